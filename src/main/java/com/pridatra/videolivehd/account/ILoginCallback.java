/*
 * Reports the outcome of login, logout and registration as an error code plus message.
 */
package com.pridatra.videolivehd.account;

public interface ILoginCallback {

    public void onLoginCompleted(int errCode, String errMsg);
    public void onLogoutCompleted(int errCode, String errMsg);
    public void onRegisterCompleted(int errCode, String errMsg);

}
