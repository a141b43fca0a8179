/*
 * Serializable column entry with image, cname, ext and ename strings, plus a factory for the two
 * built-in columns keyed by the hot-lives and all-lives ename constants.
 */
package com.pridatra.videolivehd.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Column implements Serializable{
    public final static String COLUMN_HOT_LIVES = "hotlives";
    public final static String COLUMN_ALL_LIVES = "alllives";

    public String img;
    public String cname;
    public String ext;
    public String ename;

    /**
     * Builds a new list on each call, hot lives first and then all lives; img and ext stay null in
     * both entries.
     */
    public static List<Column> getDefaultColumns(){
        List<Column> columns = new ArrayList<Column>();
        Column columnHotLives = new Column();
        columnHotLives.cname = "精选";
        columnHotLives.ename = COLUMN_HOT_LIVES;

        Column columnAllLives = new Column();
        columnAllLives.cname = "全部直播";
        columnAllLives.ename = COLUMN_ALL_LIVES;

        columns.add(columnHotLives);
        columns.add(columnAllLives);
        return columns;
    }
}
