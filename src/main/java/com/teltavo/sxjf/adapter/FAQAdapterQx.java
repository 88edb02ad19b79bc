/*
 * Shows FAQEntityQx question and answer pairs in item_faqx rows, and fills and sizes the
 * empty-state placeholder from noDataFlag. Failure and no-network states set their own image and
 * message and make the placeholder clickable with the adapter as listener, so a tap reaches the
 * base adapter's onClick.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.FAQEntityQx;
import com.teltavo.sxjf.util.ScreenUtils;

import java.util.List;

public class FAQAdapterQx extends YTZBaseAdapter<FAQEntityQx> {

    private TextView tv_title;

    private TextView tv_content;

    public FAQAdapterQx(Context context) {
        super(context);
    }

    @Override
    public int getContentView() {
        return R.layout.item_faqx;
    }

    @Override
    public int getNoDataView() {
        return R.layout.include_nodata;
    }

    @Override
    public void onInitNoDataView(View view) {
        RelativeLayout layout = get(view, R.id.include_noData);
        ImageView imageView = get(view, R.id.im_nodata);
        TextView textView = get(view, R.id.tv_noData);
        // With flag 1 the inflated image and text stay as they are and only the click handler is
        // removed.
        if (noDataFlag == 1){
            layout.setOnClickListener(null);
        }else if (noDataFlag == 3){
            imageView.setImageResource(R.mipmap.ic_data_failure);
            textView.setText(R.string.msg_failured);
            layout.setOnClickListener(this);
        }else if(noDataFlag == 2){
            imageView.setImageResource(R.mipmap.ic_not_net);
            textView.setText(R.string.msg_error);
            layout.setOnClickListener(this);
        }
        // The placeholder takes 7/8 of the screen height; with integer math a 2340-pixel screen
        // gives 16380 / 8 = 2047 pixels.
        layout.setLayoutParams(new AbsListView.LayoutParams(
                ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context) * 7 / 8));
    }

    @Override
    public void onInitView(View v, int position) {

        tv_title = get(v, R.id.tv_faq_title);

        tv_content = get(v, R.id.tv_faq_content);

        // Rows are read from getList() by position, so position must lie inside that list.
        List<FAQEntityQx> list = getList();
        FAQEntityQx entity = list.get(position);
        tv_title.setText(entity.question);
        tv_content.setText(entity.answer);

    }

}
