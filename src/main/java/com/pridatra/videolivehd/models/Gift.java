/*
 * Shared base for gift types: a display name and a price kept as text.
 */
package com.pridatra.videolivehd.models;

/**
 * Something that can be sent in a room: its name and price.
 */
public class Gift {
    public String name;
    public String price;
}
