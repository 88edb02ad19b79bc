/*
 * Shows the general FAQ list, loaded once when the screen is created. The FAQ callbacks are built
 * before the adapter is attached and the request is sent, so the reply always finds an adapter to
 * fill. A network error, an unverified reply or a nonzero rcode shows the no-data view with a
 * message. Tapping that view calls refreshData to request again.
 */
package com.teltavo.sxjf.ui.product;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.FAQAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.FAQEntity;
import com.teltavo.sxjf.net.product.FAQEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.listview.RefreshListView;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class FAQActivity extends YTZBaseActivity {

	@ViewInject(id = R.id.lv_faq)
	private RefreshListView faqlV;

	@ViewInject(id = R.id.tv_noData)
	private TextView noDataTv;

	@ViewInject(id = R.id.include_noData, click = "refreshData")
	private View noDataView;

	private FAQEngin faqEngin;
	private FAQAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.FAQ, false, R.string.empty);
		setContentLayout(R.layout.activty_faq);
		initNet();
		adapter = new FAQAdapter(this);
		// Adapter must exist before getData, because the success callback calls adapter.setData.
		faqlV.setAdapter(adapter);
		getData();

	}

	@Override
	protected void initData() {
	}

	private void initNet() {
		faqEngin = new FAQEngin() {

			@Override
			protected void onNetError() {
				hideCustomLoading();
				noDataView.setVisibility(View.VISIBLE);
				noDataTv.setText(R.string.msg_error);
			}

			@Override
			protected void onHandleComplete(String data) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(data, FAQActivity.this);
				if (netEntity == null) {
					noDataView.setVisibility(View.VISIBLE);
					noDataTv.setText(R.string.msg_failured);
				} else {
					// Here only rcode 0 counts as success; any other code shows the failure
					// message.
					if (netEntity.rcode == 0) {
						noDataView.setVisibility(View.GONE);
						List<FAQEntity> entities = JSON.parseArray(netEntity.dataList, FAQEntity.class);
						adapter.setData(entities);
					} else {
						noDataView.setVisibility(View.VISIBLE);
						noDataTv.setText(R.string.msg_failured);
					}

				}

			}
		};
	}

	private void getData() {
		// The request is sent before the loading indicator is shown; both callbacks hide it.
		faqEngin.requestFaq();
		showCustomLoading();
	}

	public void refreshData(View view) {
		getData();
	}
}
