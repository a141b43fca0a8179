/*
 * Tracks the outcome of entering one room: its id, a success flag, message info and extended enter
 * info.
 */
package com.pridatra.videolivehd.models.info;

public class EnterRoomState {
    public String mRoomId = "0";
    public boolean mResult = false;
    public ResultMsgInfo mInfo = new ResultMsgInfo();
    public EnterRoomInfo mInfoExtend = new EnterRoomInfo();

    public EnterRoomState(String strRoomId) {
        mRoomId = strRoomId;
    }

    /**
     * Replaces all three result fields together; the references are stored as given, so a null
     * argument replaces the default object.
     */
    public void update(boolean bResult, ResultMsgInfo msgInfo, EnterRoomInfo enterInfo) {
        mResult = bResult;
        mInfo = msgInfo;
        mInfoExtend = enterInfo;
    }
}
