/*
 * Builds fresh Universal Image Loader options on each call and hands the URL, view and options to
 * the shared ImageLoader singleton, which loads the image into the view.
 */
package com.pridatra.videolivehd.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class DisplayHelper {
    public static void display(ImageView view, String url, boolean withDisplayer, int placeholder){
        // Images are cached in memory and on disk and rotated by EXIF data; RGB_565 uses two bytes
        // per pixel instead of four, halving bitmap memory but dropping alpha.
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
        // A placeholder of 0 or below means none, so a resource id must be positive to appear
        // while loading, for an empty URL and on failure.
        if (placeholder > 0){
            b.showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder);
        }
        DisplayImageOptions option;
        if (withDisplayer){
            // The fade-in lasts 1000 ms.
            option = b.displayer(new FadeInBitmapDisplayer(1000)).build();
        }
        else{
            option = b.build();
        }

        ImageLoader.getInstance().displayImage(url, view, option);
    }
}
