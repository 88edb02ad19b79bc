/*
 * Shows one row, inflated from a layout holding a title text, a content text and an arrow image,
 * and filled from XML attributes. The attribute-taking constructors read the attributes, inflate,
 * then set the texts and arrow visibility, and for content type 1 they add tappable auto-detected
 * links. The context-only constructor inflates without setting any text. The public setters change
 * the content text or its color, or hide the arrow, after construction.
 */
package com.teltavo.sxjf.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;

public class ViewAccount extends RelativeLayout implements View.OnClickListener {
    private TextView titleTv;
    private TextView contentTv;
    private ImageView arrowIm;

    public ViewAccount(Context context) {
        super(context);
        initView(context);
    }

    public ViewAccount(Context context, AttributeSet attrs) {
        super(context, attrs);

        initData(context, attrs);
    }

    @SuppressLint("NewApi")
    public ViewAccount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    private void initView(Context context) {
        // Inflating with this as the parent attaches the children directly, and the three fields
        // are looked up from the result.
        View view = View.inflate(context, R.layout.ui_accountinfo, this);
        titleTv = view.findViewById(R.id.tv_ui_title);
        contentTv = view.findViewById(R.id.tv_ui_content);
        arrowIm = view.findViewById(R.id.arrow);
    }

    private void initData(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ViewAccount);
        //获取属性
        int titleArr = arr.getResourceId(0, R.string.empty);
        int contentArr = arr.getResourceId(1, R.string.empty);
        // The raw int goes straight to setVisibility, so it must be 0, 4 or 8 (visible, invisible,
        // gone); the default 0 shows the arrow.
        int arrowVisible = arr.getInt(2, 0);
        int content_type = arr.getInt(3, 0);
        arr.recycle();

        //绑定布局和属性
        initView(context);

        titleTv.setText(titleArr);
        contentTv.setText(contentArr);
        contentTv.setOnClickListener(this);
        arrowIm.setVisibility(arrowVisible);

        //判断content的type
        if (content_type == 1) {
            //自动识别链接
            contentTv.setAutoLinkMask(Linkify.ALL);
            // An auto-link mask applies only when text is set, so the content is set again after
            // enabling it.
            contentTv.setText(contentArr);
            //高亮显示
            contentTv.setLinkTextColor(Color.parseColor("#2196F3"));
            // Without this movement method the detected links would be colored but would not
            // respond to taps.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * The int is treated as a string resource id, not as a view.
     */
    public void setContentView(int view) {
        contentTv.setText(view);
    }

    public void setContentView(String view) {
        contentTv.setText(view);
    }

    public void setTextColor() {
        contentTv.setTextColor(Color.RED);
    }

    public void setImArrowGone() {
        arrowIm.setVisibility(View.GONE);
    }

}
