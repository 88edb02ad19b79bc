/*
 * Activity base that injects @ViewInject fields right after each setContentView overload has
 * placed the layout, searching the window's decor view. Passing FinalActivity as the stop class
 * limits the field scan to its subclasses, so FragmentActivity and the classes above it are not
 * scanned.
 */
package net.teltavo.common.ui.afinal;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import net.teltavo.common.ui.afinal.utils.AnnotationUtils;

/**
 * 注解注入的界面基类：setContentView 之后即注入 @ViewInject 字段；
 * AnnotationUtils 从界面类向上查找字段，到这里为止。
 */
public class FinalActivity extends FragmentActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        AnnotationUtils.initInjectedView(this, FinalActivity.class);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        AnnotationUtils.initInjectedView(this, FinalActivity.class);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        AnnotationUtils.initInjectedView(this, FinalActivity.class);
    }
}
