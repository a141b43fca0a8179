/*
 * Holds the quality names that VideoInfo re-exports and matches against a room's streams list.
 */
package com.pridatra.videolivehd.models.info;

/**
 * The stream qualities a room can be played in: super (SD), high (HD) and ordinary (OD).
 */
public class RtmpDispatchInfo {
    public static final String STREAM_SD = "sd";
    public static final String STREAM_HD = "hd";
    public static final String STREAM_OD = "od";
}
