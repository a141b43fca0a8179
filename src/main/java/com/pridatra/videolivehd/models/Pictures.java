/*
 * Serializable wrapper around a single img string, nested in LiveItem and Task.
 */
package com.pridatra.videolivehd.models;

import java.io.Serializable;

public class Pictures implements Serializable {
    public String img;
}
