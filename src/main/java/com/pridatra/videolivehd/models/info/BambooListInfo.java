/*
 * Holds the bamboo amounts as strings, starting as an empty list rather than null.
 */
package com.pridatra.videolivehd.models.info;

import java.util.ArrayList;
import java.util.List;

/**
 * The bamboo amounts a room offers as gifts.
 */
public class BambooListInfo {
    public List<String> allData = new ArrayList<>();
}
