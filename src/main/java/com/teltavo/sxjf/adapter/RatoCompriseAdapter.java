/*
 * Fills a list of rate-period rows through the hooks of YTZBaseAdapter, which takes the row and
 * placeholder layouts from getContentView and getNoDataView. onInitNoDataView configures the
 * placeholder from the inherited noDataFlag, and onInitView writes each entry's holding date and
 * rate text.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.RatoCompriseEntity;
import com.teltavo.sxjf.util.ScreenUtils;

public class RatoCompriseAdapter extends YTZBaseAdapter<RatoCompriseEntity> {
    private TextView tv_rato_time, tv_ratos;

    public RatoCompriseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView() {
        return R.layout.item_ratocomprise;
    }

    @Override
    public int getNoDataView() {
        return R.layout.include_nodata;
    }

    @Override
    public void onInitNoDataView(View convertView) {
        RelativeLayout relativeLayout = get(convertView, R.id.include_noData);
        ImageView imageView = get(convertView, R.id.im_nodata);
        TextView textView = get(convertView, R.id.tv_noData);
        // 1：无数据 2：网络错误 3：加载失败
        if (noDataFlag == 1) {
            relativeLayout.setOnClickListener(null);
        } else if (noDataFlag == 3) {
            imageView.setImageResource(R.mipmap.ic_data_failure);
            textView.setText(R.string.msg_failured);
            // Only the network-error and load-failure states make the placeholder tappable, with
            // the adapter as listener; the empty state clears any listener.
            relativeLayout.setOnClickListener(this);
        } else if (noDataFlag == 2) {
            imageView.setImageResource(R.mipmap.ic_not_net);
            textView.setText(R.string.msg_error);
            relativeLayout.setOnClickListener(this);
        }
        // The placeholder takes the full screen width and seven eighths of the height, e.g. 1680
        // pixels on a 1920-pixel-high screen.
        relativeLayout.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context) * 7 / 8));
    }

    @Override
    public void onInitView(View convertView, int pos) {
        tv_rato_time = get(convertView, R.id.tv_rato_time);
        tv_ratos = get(convertView, R.id.tv_ratos);
        // Reads the entry from getList() at pos, so pos must lie within that list.
        RatoCompriseEntity bean = getList().get(pos);
        tv_rato_time.setText("持有至" + bean.rateDay + "可享受");
        tv_ratos.setText(bean.rateMake);
    }
}
