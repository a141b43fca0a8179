/*
 * Serializable generic page of items with separate total and count numbers.
 */
package com.pridatra.videolivehd.models;

import java.io.Serializable;
import java.util.List;

public class ListItemsWrapper<T> implements Serializable {
    public List<T> items;
    public long total;
    public long count;
}
