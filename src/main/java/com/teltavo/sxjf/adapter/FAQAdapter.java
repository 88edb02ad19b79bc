/*
 * Shows FAQ entries as title and content rows and fills a near-full-screen placeholder when there
 * is nothing to show. For load failure and no network the placeholder becomes clickable with the
 * adapter itself as listener, so taps go to the base adapter's onClick.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.FAQEntity;
import com.teltavo.sxjf.util.ScreenUtils;

import java.util.List;

public class FAQAdapter extends YTZBaseAdapter<FAQEntity> {

    private TextView tv_title;

    private TextView tv_content;

    public FAQAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView() {
        return R.layout.item_faq;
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
        // Flag 1 keeps the layout's default image and text and only clears the handler; values
        // outside 1 to 3 change nothing but the size.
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
        // Multiplying before dividing keeps precision: 1920 gives 13440 / 8 = 1680 pixels.
        layout.setLayoutParams(new AbsListView.LayoutParams(
                ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context) * 7 / 8));
    }

    @Override
    public void onInitView(View v, int position) {

        tv_title = get(v, R.id.tv_faq_title);

        tv_content = get(v, R.id.tv_faq_content);

        List<FAQEntity> list = getList();
        FAQEntity entity = list.get(position);
        tv_title.setText(entity.title);
        tv_content.setText(entity.content);

    }

}
