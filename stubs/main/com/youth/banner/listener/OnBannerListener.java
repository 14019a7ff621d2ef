/*
 * Stand-in for youth banner (com.youth.banner:banner) 1.4.10, which no registry serves: only the
 * members this app calls. Told the position (in setImages order) of the page tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
