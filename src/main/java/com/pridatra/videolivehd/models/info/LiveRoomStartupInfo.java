/*
 * Bundles a room id, room link, image link and stream address, all four set together by the one
 * constructor.
 */
package com.pridatra.videolivehd.models.info;

public class LiveRoomStartupInfo {
    public String idRoom = "0";
    public String urlRoom = "";
    public String urlImage = "";
    public String addrStream = "";

    public LiveRoomStartupInfo(String strId, String strUrlRoom, String strUrlImg, String strStreamAddr) {
        idRoom = strId;
        urlRoom = strUrlRoom;
        urlImage = strUrlImg;
        addrStream = strStreamAddr;
    }
}
