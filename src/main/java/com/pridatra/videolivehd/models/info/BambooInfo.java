/*
 * A Gift built directly from name and price text; GiftGridAdapter shows these after the props.
 */
package com.pridatra.videolivehd.models.info;

import com.pridatra.videolivehd.models.Gift;

/**
 * An amount of bamboos offered as a gift.
 */
public class BambooInfo extends Gift {

    public BambooInfo(String name, String price) {
        this.name = name;
        this.price = price;
    }
}
