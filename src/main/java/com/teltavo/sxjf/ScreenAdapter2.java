/*
 * Sizes views relative to the current display. loadMetrics reads DisplayMetrics once and caches
 * width, height, density and a scale ratio, and each getter calls it lazily while its cached value
 * is still zero or null. The ratio-based helpers turn fractions of the screen width into pixels,
 * while scaleValue, scaleSize and setScaledTextSize multiply by the scale ratio.
 */
package com.teltavo.sxjf;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;

public class ScreenAdapter2 {

    private float density;

    private int screenWidthPx, screenHeightPx;

    private Context context;

    private BigDecimal scaleRatio;

    public ScreenAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Truncates toward zero after scaling: with ratio 1.13, scaleValue(100) gives 113 and
     * scaleValue(15) gives 16, from 16.95.
     */
    public int scaleValue(int value) {
        return getScaleRatio().multiply(new BigDecimal(value)).intValue();
    }

    public BigDecimal getScaleRatio() {
        if (scaleRatio == null) {
            loadMetrics();
        }
        return scaleRatio;
    }

    /**
     * 获得屏幕的宽度
     */
    public int getScreenWidth() {
        if (0 == this.screenWidthPx)
            loadMetrics();
        return this.screenWidthPx;
    }

    /**
     * 获得屏幕高度
     */
    public int getScreenHeight() {
        if (0 == this.screenHeightPx)
            loadMetrics();
        return this.screenHeightPx;
    }

    /**
     * 获得屏幕密度
     */
    public float getDensity() {
        if (0.0F == this.density)
            loadMetrics();
        return this.density;
    }

    /**
     * Divides the screen width in dp by 320 dp (480 / 1.5), rounding each step to two decimals:
     * 1080 px at density 3 gives 360.00 / 320.00 = 1.125, stored as 1.13.
     */
    private void loadMetrics() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 以480px、1.5倍密度的屏幕宽度(dp)为基准计算缩放比例
        scaleRatio = new BigDecimal(dm.widthPixels).divide(new BigDecimal(dm.density), 2, BigDecimal.ROUND_HALF_UP)
                .divide(new BigDecimal(480)
                        .divide(new BigDecimal(1.5), 2, BigDecimal.ROUND_HALF_UP), 2,
                        BigDecimal.ROUND_HALF_UP);

        this.screenWidthPx = dm.widthPixels;
        this.screenHeightPx = dm.heightPixels;
        this.density = dm.density;
    }

    public void setLayoutSize(View view, float widthRatio, float heightRatio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // 1 means MATCH_PARENT and 0 means WRAP_CONTENT; any other value is a fraction of the
        // screen width in pixels, so 0.5 on a 1080 px screen gives 540.
        params.width = widthRatio == 1 ? ViewGroup.LayoutParams.MATCH_PARENT
                : widthRatio == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (getScreenWidth() * widthRatio);//为1则填充父组件，为零则是包裹内容
        // Height is also a fraction of the screen width, not the height: heightRatio 0.25 on a
        // 1080 x 1920 screen gives 270 px.
        params.height = heightRatio == 1 ? ViewGroup.LayoutParams.MATCH_PARENT
                : heightRatio == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (getScreenWidth() * heightRatio);
        view.setLayoutParams(params);
    }

    /**
     * 设置控件宽高并返回设置的高度
     */
    public int setLayoutSizeReturnHeight(View view, float widthRatio, float heightRatio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = widthRatio == 1 ? ViewGroup.LayoutParams.MATCH_PARENT
                : widthRatio == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (getScreenWidth() * widthRatio);//为1则填充父组件，为零则是包裹内容
        params.height = heightRatio == 1 ? ViewGroup.LayoutParams.MATCH_PARENT
                : heightRatio == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (getScreenWidth() * heightRatio);
        view.setLayoutParams(params);
        // For ratios 1 and 0 this returns the MATCH_PARENT (-1) or WRAP_CONTENT (-2) constant
        // rather than a pixel size.
        return params.height;
    }

    public void setScaledMargins(View view, float left, float top, float right, float bottom) {
        try {
            // If the view's layout params are not MarginLayoutParams this cast throws; the
            // exception is printed and the margins stay unchanged.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins((int) (getScreenWidth() * left), (int) (getScreenWidth() * top),
                    (int) (getScreenWidth() * right), (int) (getScreenWidth() * bottom));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScaledPadding(View view, float left, float top, float right, float bottom) {
        view.setPadding((int) (getScreenWidth() * left), (int) (getScreenWidth() * top),
                (int) (getScreenWidth() * right), (int) (getScreenWidth() * bottom));
    }

    public void setScaledTextSize(TextView textView, int size) {
        // The size is truncated before it is applied as dp: 14 with ratio 1.13 is 15.82, applied
        // as 15 dp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getScaleRatio().multiply(new BigDecimal(size))
                .intValue());
    }

    public int scaleSize(int value) {
        return getScaleRatio().multiply(new BigDecimal(value)).intValue();
    }

}
