/*
 * A labeled input row: a LinearLayout that inflates a title TextView and an EditText, fills them
 * from its XML attributes and returns the typed text on request. Attributes are read once in
 * initView, which the constructor calls before inflating, so the title, hint and input mode are
 * fixed when the view is created.
 */
package com.teltavo.sxjf.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;

public class ViewPsw extends LinearLayout{
    private TextView title;
    private EditText content;
    private int titleText,hintText,inputType;
    public ViewPsw(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public ViewPsw(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attributeSet) {
        // Indexes 0, 1 and 2 follow the ViewPsw styleable order; a missing title or hint falls
        // back to the empty string resource, and a missing mode falls back to 0, which leaves the
        // layout's own input type unchanged.
        if (attributeSet!=null){
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ViewPsw,0,0);
            titleText = typedArray.getResourceId(0,R.string.empty);
            hintText = typedArray.getResourceId(1,R.string.empty);
            inputType = typedArray.getInt(2,0);
            typedArray.recycle();
        }
        inflate(context, R.layout.ui_accountpsw,this);
        title = findViewById(R.id.viewpsw_title);
        content = findViewById(R.id.viewpsw_content);
        title.setText(titleText);
        content.setHint(hintText);
        // 1: password text, 2: numbers only
        if (inputType==1)content.setInputType(129);
        else if (inputType==2)content.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Gives the current text, or an empty string when nothing has been typed.
     */
    public String getTextContent(){
        return content.getText().toString();
    }

}
