/*
 * A ViewPager that shows one image page for each entry in the public imageUrls list. Once
 * startPlay is called, it moves forward one page every INTERVAL milliseconds and wraps from the
 * last page back to the first. Callers fill imageUrls and imageViewClickListener directly, then
 * call startPlay, which refreshes the adapter and posts playRunnable on the view's queue. The
 * runnable posts itself again on each run until stopPlay or detaching from the window removes it.
 */
package com.teltavo.sxjf.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltavo.sxjf.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片广告：调用方填好 imageUrls（图片地址）和 imageViewClickListener（同位置图片的点击），
 * startPlay() 开始每3秒翻一页（到最后一页回到第一页），stopPlay() 停止。
 */
public class GuideGallery extends ViewPager {
    private static final long INTERVAL = 3000;

    /**
     * The adapter reads this list directly. After changing it, call startPlay so
     * notifyDataSetChanged runs before the pager sees a new count.
     */
    public List<String> imageUrls = new ArrayList<String>();
    public List<View.OnClickListener> imageViewClickListener = new ArrayList<View.OnClickListener>();

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHelper.displayBanner(imageUrls.get(position), image);
            // Listeners are matched to pages by index; pages past the end of the listener list get
            // no click handler.
            if (position < imageViewClickListener.size()) {
                image.setOnClickListener(imageViewClickListener.get(position));
            }
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 数据更新后重建全部页面
            return POSITION_NONE;
        }
    };

    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            // With zero or one page nothing moves, but the runnable keeps posting itself.
            // Otherwise the modulo wraps: with 4 pages, page 3 goes to (3 + 1) % 4 = 0.
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public GuideGallery(Context context) {
        this(context, null);
    }

    public GuideGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /** 按当前 imageUrls 刷新页面并开始轮播 */
    public void startPlay() {
        adapter.notifyDataSetChanged();
        // Removing first keeps a repeated startPlay from leaving two runnables pending at once.
        removeCallbacks(playRunnable);
        postDelayed(playRunnable, INTERVAL);
    }

    public void stopPlay() {
        removeCallbacks(playRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }
}
