/*
 * Stand-in for youth banner (com.youth.banner:banner) 1.4.10, which no registry serves: only the
 * members this app calls. A ViewPager of images with a row of dots: start() builds one page per
 * entry of setImages through the ImageLoader, and auto-play moves to the next page (the last wraps
 * to the first) every delay while no finger is on it.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.PageTransformer;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Each setter only stores its value, so nothing shows until start() builds one page per setImages
 * entry. Auto-play steps through the pages using a main-looper Handler and pauses while a finger
 * is down.
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<View> imageViews = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private List<?> imageUrls = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private Class<? extends PageTransformer> transformer;
    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int indicatorGravity = BannerConfig.CENTER;
    private int delayTime = BannerConfig.TIME;
    private boolean isAutoPlay = BannerConfig.IS_AUTO_PLAY;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (imageViews.size() > 1 && isAutoPlay) {
                // In this stub, going from the last page to page 0 with smooth scrolling slides
                // back across every page. The library's banner keeps an extra page at each end, so
                // its loop keeps moving forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size(), true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(10);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls = imageUrls;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends PageTransformer> transformer) {
        this.transformer = transformer;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    /** Milliseconds each page stays before auto-play moves on. */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        this.indicatorGravity = type;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages from the settings made so far; call it after them. */
    public Banner start() {
        stopAutoPlay();
        Context context = getContext();
        imageViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView view = imageLoader != null ? imageLoader.createImageView(context) : null;
            if (view == null) {
                view = new ImageView(context);
            }
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(context, imageUrls.get(i), view);
            }
            final int position = i;
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            imageViews.add(view);
        }
        if (transformer != null) {
            try {
                viewPager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no public no-argument constructor: " + transformer, e);
            }
        }
        viewPager.setAdapter(new BannerPagerAdapter());
        buildIndicator();
        viewPager.setCurrentItem(0, false);
        if (isAutoPlay) {
            startAutoPlay();
        }
        return this;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // the finger holds the page; auto-play goes on when it lifts
        if (isAutoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        if (bannerStyle != BannerConfig.CIRCLE_INDICATOR || imageViews.size() < 2) {
            indicator.setVisibility(GONE);
            return;
        }
        indicator.setVisibility(VISIBLE);
        indicator.setGravity(indicatorGravity == BannerConfig.LEFT ? Gravity.START | Gravity.CENTER_VERTICAL
                : indicatorGravity == BannerConfig.RIGHT ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        int size = dp(8);
        for (int i = 0; i < imageViews.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, lp);
        }
        selectDot(0);
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private final class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = imageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
