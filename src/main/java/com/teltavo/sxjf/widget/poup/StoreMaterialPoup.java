/*
 * Shows a bottom popup for redeeming a physical reward. The constructor fills the views from one
 * GoodsDetailsEntity and wires the buttons. The commit button hands that same entity, with the
 * edited delivery address written back into it, to the callback registered through
 * setClickCallBack. The callback is read at tap time, so it may be set any time after
 * construction; until it is set, commit does nothing. The popup does not dismiss itself on commit.
 */
package com.teltavo.sxjf.widget.poup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.GoodsDetailsEntity;
import com.teltavo.sxjf.util.ImageLoaderHelper;
import com.teltavo.sxjf.util.ToastUtil;

/**
 * 实体类兑换
 */

public class StoreMaterialPoup extends PopupWindow {

    private View mMenuView;
    private Context context;
    private TextView mTv_material_name;
    private TextView mTv_material_pice;
    private TextView mTv_store_name;
    private TextView mTv_store_number;
    private EditText mEd_store_adress;
    private TextView mTv_store_commit;
    private ImageView im_goods_image;
    private ImageView mIm_store_close;
    /**
     * Null until setClickCallBack is called; the commit handler checks it before doing anything
     * else.
     */
    private onClickCallBack clickCallBack;

    /**
     * Receives the very entity passed to the constructor, after its homeAddress has been replaced
     * with the edited text.
     */
    public interface onClickCallBack {
        void onClickListner(GoodsDetailsEntity goods);
    }

    public StoreMaterialPoup(final Activity context, final GoodsDetailsEntity goods) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.poup_store_material, null);
        mIm_store_close = (ImageView) mMenuView.findViewById(R.id.im_store_close);
        mTv_material_name = (TextView) mMenuView.findViewById(R.id.tv_material_name);
        mTv_material_pice = (TextView) mMenuView.findViewById(R.id.tv_material_pice);
        mTv_store_name = (TextView) mMenuView.findViewById(R.id.tv_store_name);
        mTv_store_number = (TextView) mMenuView.findViewById(R.id.tv_store_number);
        mEd_store_adress = (EditText) mMenuView.findViewById(R.id.ed_store_adress);
        mTv_store_commit = (TextView) mMenuView.findViewById(R.id.tv_store_commit);
        im_goods_image = (ImageView) mMenuView.findViewById(R.id.im_goods_image);
        // physicalUrl is read as a comma-separated list, and the image loads only when it splits
        // into exactly two parts, using the second. For example, "a,b" shows b, while "a" or
        // "a,b,c" leaves the image view as inflated.
        if (goods.physicalUrl != null) {
            if (goods.physicalUrl.contains(",")) {
                String[] imageurl = goods.physicalUrl.split(",");
                if (imageurl.length == 2) {
                    ImageLoaderHelper.displayBanner(imageurl[1], im_goods_image);
                }
            }
        }
        mTv_material_name.setText(goods.rewardName);
        // The unit suffix is appended here so that spanString can find it and style only that
        // part.
        mTv_material_pice.setText(spanString(goods.platform+"易币"));
        mTv_store_name.setText(goods.realName);
        mEd_store_adress.setText(goods.homeAddress);
        mTv_store_number.setText(goods.mobileNumber);

        this.setContentView(mMenuView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable so that the address EditText can take keyboard input inside the popup.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // Translucent black background (alpha 0x50) behind the popup content.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);

        mTv_store_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mTv_store_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a registered callback the tap is ignored entirely, including the
                // empty-address check.
                if (clickCallBack != null) {
                    if (TextUtils.isEmpty(mEd_store_adress.getText().toString())){
                        ToastUtil.showToast(context, "收获地址不能为空", 1);
                    }else {
                        // Writes into the caller's entity in place, so the caller sees the edited
                        // address on the object it passed in.
                        goods.homeAddress= mEd_store_adress.getText().toString();
                        clickCallBack.onClickListner(goods);
                    }
                }

            }
        });
        mIm_store_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    /**
     * Styles the text with store_unit from the first occurrence of the unit suffix to the end. For
     * example, "120易币" gives start 3 and a span over 3..5, so only the unit is restyled. Callers
     * must include the suffix, as the constructor does, so that indexOf finds a valid start.
     */
    private SpannableStringBuilder spanString(String value) {
        int startIndex = value.indexOf("易币");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                value);
        spannableStringBuilder.setSpan(new TextAppearanceSpan(context,
                R.style.store_unit), startIndex, value.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;

    }

    public void setClickCallBack(onClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
}
