/*
 * Shows a purchase dialog for one store item. It fills the image, name, price, receiver name,
 * phone and an editable address from a GoodsDetailsEntity. On commit it writes the edited address
 * back into that entity and passes it to onClickCallBack. The entity and context come through the
 * constructor, and onCreateView must run initView before initData because initData writes into the
 * views that initView finds. The dialog closes from the close icon, the name view, or a touch
 * released above the content layout.
 */
package com.teltavo.sxjf.widget.poup;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.GoodsDetailsEntity;
import com.teltavo.sxjf.util.ImageLoaderHelper;
import com.teltavo.sxjf.util.ToastUtil;

/**
 * 商城物品购买dialogFragment
 */
@SuppressLint("ValidFragment")
public class StoreMaterialFragment extends DialogFragment {
    private View view;
    private ImageView mIm_store_close,im_goods_image;//关闭
    private TextView mTv_material_name,mTv_material_pice,mTv_store_name;
    private TextView mTv_store_number,mTv_store_commit;
    private RelativeLayout rela_layout;

    private EditText mEd_store_adress;

    private onClickCallBack clickCallBack;
    private GoodsDetailsEntity goodsDetailsEntity;

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog title, and AnimBottom is passed as the dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AnimBottom);
    }

    @SuppressLint("ValidFragment")
    public StoreMaterialFragment(Context context,GoodsDetailsEntity goodsDetailsEntity) {
        this.goodsDetailsEntity = goodsDetailsEntity;
        this.context = context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.poup_store_material, container);
        // A fully transparent window background means only the inflated layout's own backgrounds
        // show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView(view);
        initData(goodsDetailsEntity);
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView(View view){
        mIm_store_close = (ImageView) view.findViewById(R.id.im_store_close);
        mTv_material_name = (TextView) view.findViewById(R.id.tv_material_name);
        mTv_material_pice = (TextView) view.findViewById(R.id.tv_material_pice);
        mTv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
        mTv_store_number = (TextView) view.findViewById(R.id.tv_store_number);
        mEd_store_adress = (EditText) view.findViewById(R.id.ed_store_adress);
        mTv_store_commit = (TextView) view.findViewById(R.id.tv_store_commit);
        im_goods_image = (ImageView) view.findViewById(R.id.im_goods_image);
        rela_layout = (RelativeLayout) view.findViewById(R.id.rela_layout);
    }

    /**
     * 初始化数据
     */
    private void initData(final GoodsDetailsEntity details){
        // An image is shown only when physicalUrl has exactly two comma-separated parts, and the
        // second part is loaded. For example, "a,b" shows b and "a,b,c" shows nothing. "a," splits
        // to a single part because String.split drops trailing empty strings, so it shows nothing
        // either.
        if (details.physicalUrl !=null && details.physicalUrl.contains(",")){
            String[] strings = details.physicalUrl.split(",");
            if (strings.length == 2){
                ImageLoaderHelper.displayBanner(strings[1],im_goods_image);
            }
        }
        mTv_material_name.setText(details.rewardName);
        // spanString styles the unit suffix. For platform 500 the text "500易币" gets the store_unit
        // appearance from index 3 to its end.
        mTv_material_pice.setText(spanString(details.platform + "易币"));
        mTv_store_name.setText(details.realName);
        mEd_store_adress.setText(details.homeAddress);
        mTv_store_number.setText(details.mobileNumber);
        mTv_store_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A tap on the receiver name also closes the dialog.
               dismiss();
            }
        });
        mTv_store_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit does nothing without a callback. TextUtils.isEmpty counts an address made
                // only of spaces as filled, so only a truly empty field shows the toast.
                if (clickCallBack != null){
                    if (TextUtils.isEmpty(mEd_store_adress.getText().toString())){
                        ToastUtil.showToast(context,"收获地址不能为空",Toast.LENGTH_LONG);
                    }else {
                        // details is the same object the constructor stored, so the caller's
                        // entity now holds the edited address. The dialog stays open unless the
                        // callback dismisses it.
                        details.homeAddress = mEd_store_adress.getText().toString();
                        clickCallBack.onClickListner(details);
                    }
                }
            }
        });
        mIm_store_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        //点击内容区域上方时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top edge of rela_layout marks where the content starts. A touch released
                // with y above it closes the dialog, and returning true consumes every touch that
                // reaches the root view.
                int height= view.findViewById(R.id.rela_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * 处理字符串
     * @return
     */
    private SpannableStringBuilder spanString(String content){
        // indexOf finds the first occurrence, and the span runs from there to the end of content.
        // For calls from initData, content always ends with the unit, so start is never -1.
        int start = content.indexOf("易币");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context,R.style.store_unit);
        spannableStringBuilder.setSpan(textAppearanceSpan, start, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * 设置提交回调
     */
    public void setClickCallBack(onClickCallBack clickCallBack){
        this.clickCallBack = clickCallBack;
    }

    public interface  onClickCallBack{
        void onClickListner(GoodsDetailsEntity details);
    }

}
