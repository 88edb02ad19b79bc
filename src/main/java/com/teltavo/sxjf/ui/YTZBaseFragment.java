/*
 * Base fragment that hosts a screen in the shared ytz_main frame with the common title bar.
 * setContentLayout inflates a layout into contentLl and injects annotated views against that
 * inflated view. onDetach clears the support library's child fragment manager by reflection.
 */
package com.teltavo.sxjf.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;

import java.lang.reflect.Field;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class YTZBaseFragment extends BaseFragment{

    @ViewInject(id = R.id.rl_common_title)
    public RelativeLayout titleRl;
    @ViewInject(id = R.id.common_tv_title, click = "onTitle")
    public TextView titleTv;
    @ViewInject(id = R.id.common_tv_back, click = "onBack")
    protected TextView backTv;
    @ViewInject(id = R.id.common_tv_right, click = "onRight")
    protected TextView rightTv;
    @ViewInject(id = R.id.common_ll_content)
    protected LinearLayout contentLl;
    @SuppressLint("InlinedApi")
    @Override
    protected void initContentView() {
        setContentView(R.layout.ytz_main);
    }

    @Override
    protected void loadData() {

    }

    public void setContentLayout(int paramInt) {
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(paramInt, null);
        contentLl.addView(view);

        // Injection runs against the newly inflated view, so annotated fields that point into it
        // are bound after it is added.
        initInjectedView(YTZBaseFragment.this, view);
    }

    public void setTitleView(int resId) {
        // Fragment titles show text only, with neither back nor right button.
        backTv.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);
        titleTv.setText(resId);
    }

    // 把mChildFragmentManager字段设置成了null
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            //noinspection JavaReflectionMemberAccess
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // Reflection failures are rethrown unchecked, so if the support library has no such
            // field, every detach crashes.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
