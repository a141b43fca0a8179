/*
 * Wraps one int, bambooNum, in a public mutable field set by the constructor.
 */
package com.pridatra.videolivehd.events;

public class SelectBambooNum {
    public int bambooNum;
    public SelectBambooNum(int bambooNum){
        this.bambooNum = bambooNum;
    }
}
