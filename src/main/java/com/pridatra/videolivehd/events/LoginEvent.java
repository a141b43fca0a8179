/*
 * Holds a public error code and message set by the constructor, with LOGIN_OK giving the value 0
 * for comparison.
 */
package com.pridatra.videolivehd.events;

public class LoginEvent {
    public static final int LOGIN_OK = 0;

    public int err;
    public String msg;

    public LoginEvent(int err, String msg){
        this.err = err;
        this.msg = msg;
    }
}
