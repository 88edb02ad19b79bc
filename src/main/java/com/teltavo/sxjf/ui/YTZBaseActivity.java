/*
 * Base activity that hosts every screen inside the shared ytz_main frame: a common title bar, a
 * content area and a full-screen loading overlay. onCreate builds the frame and caches the overlay
 * views, so subclasses call setContentLayout only after super.onCreate. That inflates their layout
 * into contentLl, runs annotation injection and then initData. The overlay is shown with an
 * animation or as a plain translucent mask. Touch dispatch hides the soft keyboard when a touch
 * goes outside the focused input.
 */
package com.teltavo.sxjf.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.util.ActivityStack;
import com.teltavo.sxjf.util.NetworkUtils;
import com.teltavo.sxjf.util.StatusBarHelper;

import net.teltavo.common.ui.BaseActivity;
import net.teltavo.common.ui.afinal.FinalActivity;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.teltavo.common.ui.afinal.utils.AnnotationUtils;
import net.teltavo.common.util.FormatUtil;

@SuppressLint("Registered")
public abstract class YTZBaseActivity extends BaseActivity {

    @ViewInject(id = R.id.rl_common_title)
    protected RelativeLayout titleRl;
    @ViewInject(id = R.id.common_tv_title)
    protected TextView titleTv;
    @ViewInject(id = R.id.common_tv_back, click = "onBack")
    protected TextView backTv;
    @ViewInject(id = R.id.common_tv_right, click = "onRight")
    protected TextView rightTv;
    @ViewInject(id = R.id.common_ll_content)
    protected LinearLayout contentLl;
    @ViewInject(id = R.id.frame_content)
    protected FrameLayout contentFram;
    private Activity mActivity;
    private int layoutResID;
    private View mProgressContainer;
    @ViewInject(id = R.id.include_noData, click = "refreshData")
    private View noDataView;
    private ImageView animationIv;
    private AnimationDrawable anim;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Registers the activity in the shared ActivityStack.
        ActivityStack.getInstance().push(this);
        setContentView(R.layout.ytz_main);
        //设置状态栏颜色
        StatusBarUtil.a(this, -14575885, 0);
        StatusBarHelper.setStatusBarDark(this, false);
        mProgressContainer = findViewById(R.id.progress_container);
        animationIv = (ImageView) findViewById(R.id.img_animation_progress_bar);
        anim = (AnimationDrawable) animationIv.getBackground();
        // Returning true consumes every touch on the overlay, so views underneath can't be tapped
        // while it is visible.
        mProgressContainer.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
    }

    public void setContentLayout(int paramInt) {
        // layoutResID is stored here and not read anywhere in this class.
        layoutResID = paramInt;
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(paramInt, null);
        // addView gives the inflated view default layout params because it was inflated without a
        // parent. This makes getLayoutParams non-null below, where the params are widened to fill
        // contentLl.
        contentLl.addView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
        // Injection runs only after the child is attached, so annotated views in the subclass
        // layout can be found. initData runs last, so subclasses can use those fields in it.
        AnnotationUtils.initInjectedView(YTZBaseActivity.this, FinalActivity.class);
        initData();
    }

    abstract protected void initData();

    /**
     * rightStr is a string resource id and is used only when hasRightBtn is true. Otherwise the
     * right button is hidden.
     */
    public void setTitleView(int resId, boolean hasRightBtn, int rightStr) {
        titleTv.setText(resId);
        if (hasRightBtn) {
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(rightStr);
        } else {
            rightTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右图标
     */
    public void setRightIcon(int rightStr) {
        Drawable drawable = getResources().getDrawable(rightStr);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so its intrinsic
        // minimum size is applied. The icon goes to the left of the right button's text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置头部文字
     */
    public void setTitleView(String resId, boolean hasRightBtn, int rightStr) {
        titleTv.setText(resId);
        if (hasRightBtn) {
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(rightStr);
        } else {
            rightTv.setVisibility(View.GONE);
        }
    }

    public void onBack(View paramView) {
        finish();
    }

    /**
     * Unlike showCustomLoading, this touches views directly, so it must be called on the UI
     * thread.
     */
    protected void hideCustomLoading() {
        if (mProgressContainer != null) {
            mProgressContainer.setVisibility(View.GONE);
            anim.stop();
        }
    }

    protected void showCustomLoading() {
        // When the network is down the overlay is never shown. The caller's request is expected to
        // fail fast, so it does not block the screen.
        if (!NetworkUtils.isNetworkConnected(this))
            return;
        if (mProgressContainer != null) {
            // Posting to the UI thread lets request code call this from background threads.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressContainer.setVisibility(View.VISIBLE);
                    anim.start();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On touch down the keyboard is hidden when FormatUtil decides the touch falls outside the
        // focused input. The event is still dispatched normally afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (FormatUtil.isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Other events go straight to the window's view hierarchy, and the activity's own dispatch
        // runs only when no view handled them.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * 显示透明的加载遮罩，不显示动画
     */
    protected void showTranslucent() {
        // The container stays visible and keeps blocking touches, but the animated image is hidden
        // and the animation is not started.
        if (mProgressContainer != null) {
            mProgressContainer.setVisibility(View.VISIBLE);
            animationIv.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏透明的正在加载框
     */
    protected void hideTranslucent() {
        if (mProgressContainer != null) {
            mProgressContainer.setVisibility(View.GONE);
            // The image is made visible again so a later showCustomLoading shows its animation.
            animationIv.setVisibility(View.VISIBLE);
        }
    }
}
