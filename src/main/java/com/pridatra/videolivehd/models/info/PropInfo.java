/*
 * Holds the list of props and, for each prop, its gid and pictures; the list, img and both picture
 * strings start empty, while gid starts null.
 */
package com.pridatra.videolivehd.models.info;

import com.pridatra.videolivehd.models.Gift;

import java.util.ArrayList;
import java.util.List;

/**
 * The props a room offers; a prop costs maobi.
 */
public class PropInfo {
    public List<PropData> allData = new ArrayList<>();

    public static class PropData extends Gift {
        public String gid;
        /**
         * Created with each prop, so img.ext and img.effect read as empty text until filled.
         */
        public PropImage img = new PropImage();
    }

    /** The prop's picture (ext, a path under the image host) and its sending effect picture. */
    public static class PropImage {
        public String ext = "";
        public String effect = "";
    }
}
