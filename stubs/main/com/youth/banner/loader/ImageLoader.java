/*
 * Stand-in for youth banner (com.youth.banner:banner) 1.4.10, which no registry serves: only the
 * members this app calls. Makes each page's view and loads one entry of setImages into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
