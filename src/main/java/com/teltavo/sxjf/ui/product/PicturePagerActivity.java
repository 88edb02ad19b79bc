/*
 * Full-screen image pager that opens on a given index of a named picture list passed in the
 * Intent. Each KeyEntity's value becomes the URL loaded on its page, and its name becomes the
 * caption. The pager adapter reports page changes, which update the caption and the n/total
 * counter. The adapter also receives the handler, through which a CODE_SHOW_DETAIL message toggles
 * the title bar.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.KeyEntity;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.imageviewer.origin.BasePagerAdapter;
import net.teltavo.common.imageviewer.origin.ImageOriginPager;
import net.teltavo.common.imageviewer.origin.ImageOriginPagerAdapter;

public class PicturePagerActivity extends FragmentActivity {
    /**
     * Intent extra keys read in onCreate: the start index, and a serializable List of KeyEntity.
     */
    public static final String CURRENT_POSITION = "PicturePagerActivity.currentPosition";
    public static final String PRODUCT_DRAWINGS = "PicturePagerActivity.Picture";
    /**
     * The only message code the handler reacts to; other codes are ignored.
     */
    public static final int CODE_SHOW_DETAIL = 9999;
    private ImageOriginPager mPager;
    private RelativeLayout titleRl;
    private TextView backTv, nameTv, pictureSizeTv;
    private List<String> urls;
    /**
     * Title bar state; it starts visible and flips on each CODE_SHOW_DETAIL message.
     */
    private boolean isShow = true;
    private List<KeyEntity> imageList;
    private int imagePosition = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_SHOW_DETAIL:
                    isShow = !isShow;
                    setDetailVisible(isShow);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which Android enforces by
        // throwing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_picturepage);
        StatusBarUtil.a(this, Color.BLACK, 0);
        mPager = (ImageOriginPager) findViewById(R.id.vp_product_image);
        titleRl = (RelativeLayout) findViewById(R.id.rl_product_img_title);
        backTv = (TextView) findViewById(R.id.tv_product_img_back);
        nameTv = (TextView) findViewById(R.id.tv_pictureName);
        pictureSizeTv = (TextView) findViewById(R.id.tv_pictureSize);
        urls = new ArrayList<String>();
        // The extra is cast unchecked to a List of KeyEntity; the loop below requires it to be
        // present.
        imageList = (List<KeyEntity>) getIntent().getSerializableExtra(
                PRODUCT_DRAWINGS);
        // Defaults to the first image when no index is passed.
        imagePosition = getIntent().getIntExtra(CURRENT_POSITION, 0);
        for (int i = 0; i < imageList.size(); i++) {
            urls.add(imageList.get(i).value);
        }
        ImageOriginPagerAdapter pagerAdapter = new ImageOriginPagerAdapter(
                this, urls, handler);
        pagerAdapter
                .setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
                    @Override
                    public void onItemChange(int currentPosition) {
                        imagePosition = currentPosition;
                        changeDetailDesc(imagePosition);
                    }
                });
        // Keeps up to three pages on each side of the current one loaded.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(pagerAdapter);
        // Set after the adapter is attached so the pager opens at the requested image.
        mPager.setCurrentItem(imagePosition);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 切换详情文字
     */
    private void changeDetailDesc(int position) {
        nameTv.setText(imageList.get(position).name);
        // The counter is one-based: index 0 of 5 images reads (1/5).
        pictureSizeTv.setText("(" + (position + 1) + "/" + imageList.size()
                + ")");
    }

    /**
     * 设置详情的隐藏或显示
     */
    private void setDetailVisible(boolean isShowDetail) {
        if (isShowDetail) {
            titleRl.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the title bar's space, unlike INVISIBLE.
            titleRl.setVisibility(View.GONE);
        }
    }

}
