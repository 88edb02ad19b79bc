/*
 * Stacks an image gallery filling the frame with a row of dot indicators centered near the bottom.
 * setViewUrls fills the gallery's url list and click-listener list in step, builds one dot per
 * banner, then starts auto play and selects page 0. A page-change listener on the gallery keeps
 * the highlighted dot matching the shown page, and item clicks go to the single
 * OnBannerItemClickListener with the banner's index.
 */
package com.teltavo.sxjf.widget.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.teltavo.sxjf.entity.BannerEntity;
import com.teltavo.sxjf.widget.GuideGallery;

import java.util.List;

/**
 * 首页、商城的轮播广告：图片轮播（GuideGallery）加底部圆点指示，点击回调图片位置。
 */
public class BannerLayout extends FrameLayout {
    private final GuideGallery gallery;
    private final LinearLayout dots;
    private OnBannerItemClickListener onBannerItemClickListener;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gallery = new GuideGallery(context);
        addView(gallery, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        // Each page selection repaints the dots so the current one is white.
        gallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** 设置广告（显示每项的 url 图片）并开始轮播 */
    public void setViewUrls(List<BannerEntity> banners) {
        // Clears the previous urls, listeners and dots first, so repeated calls replace the
        // banners rather than append; a null list leaves the banner empty.
        gallery.imageUrls.clear();
        gallery.imageViewClickListener.clear();
        dots.removeAllViews();
        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                gallery.imageUrls.add(banners.get(i).url);
                // Copied into a final local so each listener reports its own index; the listener
                // field is read at click time, so a listener set after setViewUrls still receives
                // clicks.
                final int position = i;
                gallery.imageViewClickListener.add(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBannerItemClickListener != null) {
                            onBannerItemClickListener.onItemClick(position);
                        }
                    }
                });
                View dot = new View(getContext());
                // Each dot is 6dp square with 3dp on each side, so dot centers are 12dp apart.
                LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
                dotLp.leftMargin = dotLp.rightMargin = dp(3);
                dots.addView(dot, dotLp);
            }
        }
        startAutoPlay();
        // Resets to the first page without animation and highlights dot 0 to match.
        gallery.setCurrentItem(0, false);
        selectDot(0);
    }

    private void selectDot(int position) {
        // Builds a fresh oval for every dot: white for the selected index, half-transparent white
        // for the rest; an index outside the dot range leaves every dot dimmed.
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            dots.getChildAt(i).setBackgroundDrawable(d);
        }
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        onBannerItemClickListener = listener;
    }

    public void startAutoPlay() {
        gallery.startPlay();
    }

    public void stopAutoPlay() {
        gallery.stopPlay();
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
