package com.pridatra.videolivehd.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.b.c.b_2;
import com.b.a.b.c_2;
import com.b.a.b.d_2;

public class DisplayHelper {
    /**
     * Options are built fresh on every call, and the chained flags and RGB_565 config are applied
     * before any placeholder.
     */
    public static void display(ImageView view, String url, boolean withDisplayer, int placeholder){
        c_2.a_2 b = new c_2.a_2().a(true).b(true).c(true).a(Bitmap.Config.RGB_565);
        // Only a positive placeholder id is passed on; zero or a negative value skips all three
        // calls.
        if (placeholder > 0){
            b.a(placeholder).b(placeholder).c(placeholder);
        }
        c_2 option;
        if (withDisplayer){
            // The displayer is built with 1000 and only when withDisplayer is true.
            option = b.a(new b_2(1000)).a();
        }
        else{
            option = b.a();
        }

        d_2.a().a(url, view, option);
    }
}
