/*
 * Stand-in for youth banner (com.youth.banner:banner) 1.4.10, which no registry serves: only the
 * members this app calls. The page animations that Banner.setBannerAnimation takes.
 */
package com.youth.banner;

import androidx.viewpager.widget.ViewPager.PageTransformer;

import com.youth.banner.transformer.DepthPageTransformer;

public class Transformer {

    public static Class<? extends PageTransformer> DepthPage = DepthPageTransformer.class;
}
