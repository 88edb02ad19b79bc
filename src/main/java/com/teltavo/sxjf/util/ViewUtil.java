/*
 * Builds and styles views in code and switches a screen to its error or empty-data placeholder.
 * The error helpers take a mode: 1 fills the placeholder layout, text and image passed in, and any
 * other value leaves the layout alone and shows a long toast through ToastUtil. The status-bar
 * helper edits the window attributes of an activity, or of a fragment's activity when no activity
 * is given.
 */
package com.teltavo.sxjf.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.sxjf.R;

public class ViewUtil {

    public static void setDrawableRight(Context c,TextView textView,int resourcesId){
        Drawable drawable= c.getResources().getDrawable(resourcesId);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here to its
        // minimum size; without bounds the drawable would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }
	
	@SuppressLint("ResourceAsColor")
	public static TextView createLargeText(Context ctx){
		TextView tv = new TextView(ctx);
		// The single-argument setTextSize uses scaled pixels, so this is 60sp.
		tv.setTextSize(60);
		tv.setTextColor(Color.parseColor("#FF772E"));
		return tv;
	}
	
	/**
	 * 创建切换按钮
	 * @param ctx
	 * @param label 标签文本
	 * @param id 按钮ID
	 * @return 按钮对象
	 */
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	public static RadioButton createTabButton(Context ctx,String label,int id){
		RadioButton btn = new RadioButton(ctx);

		btn.setId(id);
        // setBackground exists from API 16 on; older versions use setBackgroundDrawable for the
        // same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			btn.setBackground(null);
        }  else {
			btn.setBackgroundDrawable(null);
        }
		// A drawable that wraps no bitmap hides the radio circle and leaves only the text.
		btn.setButtonDrawable(new BitmapDrawable((Bitmap) null));

		// If the colour resource cannot be read or parsed, the exception is ignored and the button
		// keeps its default text colour.
		try {
			XmlResourceParser xml = ctx.getResources().getXml(R.color.eplan_tab_textcolor);
            ColorStateList csl = ColorStateList.createFromXml(ctx.getResources(), xml);
            btn.setTextColor(csl);
		} catch(Exception e){
		}
		
		btn.setTextSize(11);
		btn.setText(label);
        // setPadding takes raw pixels, not dp.
        btn.setPadding(20,0,0,0);
		return btn;
	}
	
	/**
	 * 使状态栏和视图融为一体
	 * @param on 激活开关
	 */
    @SuppressLint("InlinedApi")
	private static void setTranslucentStatus(boolean on,Activity a,Fragment f) {
        Window win;
        if(a==null){
        	// When no activity is given the fragment's activity window is used, so f must be
        	// attached to an activity at that point.
        	win=f.getActivity().getWindow();
        }else{
        	win=a.getWindow();
        }
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared; all other window flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    
    public static void showNetError(Context ctx,int mode,View netErrorLayout,TextView netErrorText,ImageView netErrorImage){
    	if(mode == 1){
    		netErrorLayout.setVisibility(View.VISIBLE);
        	netErrorText.setText(R.string.msg_error);
        	netErrorImage.setImageResource(R.mipmap.ic_not_net);
    	}else{
    		ToastUtil.showToastResource(ctx, R.string.net_error,Toast.LENGTH_LONG);
    	}
    }
    
    public static void showLoadError(Context ctx,int mode,View netErrorLayout,TextView netErrorText,ImageView netErrorImage){
    	if(mode == 1){
    		netErrorLayout.setVisibility(View.VISIBLE);
        	netErrorText.setText(R.string.msg_failured);
        	netErrorImage.setImageResource(R.mipmap.ic_data_failure);
    	}else{
    		int lowerMode = mode - 1;
    		// Unlike showNetError, this toast uses a literal string rather than a string resource.
    		ToastUtil.showToast(ctx, "数据加载失败", Toast.LENGTH_LONG);
    	}
    }
    
    public static void showNoData(View netErrorLayout,TextView netErrorText,ImageView netErrorImage){

		netErrorLayout.setVisibility(View.VISIBLE);
    	netErrorText.setText(R.string.msg_noData);
    	netErrorImage.setImageResource(R.mipmap.ic_nodata);

    }
	
	
}
