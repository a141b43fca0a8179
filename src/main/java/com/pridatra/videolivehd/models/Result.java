/*
 * Serializable generic response envelope holding errno, errmsg and typed data; RESULT_OK is zero.
 */
package com.pridatra.videolivehd.models;

import java.io.Serializable;

public class Result<T> implements Serializable{
    public static final int RESULT_OK = 0;

    public int errno;
    public String errmsg;
    public T data;
}
