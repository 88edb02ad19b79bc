/*
 * FAQ tab for a product detail, with the product read from the "productDetails" argument. getData
 * picks the FAQ source from productType and, for type 7, from whether the name contains "新手".
 * Product types other than 1, 2 and 7, or a missing product, send no request. Both engines share
 * one response pattern: rcode other than 1 fills the adapter and resizes the list to its content;
 * anything else shows a network-error toast.
 */
package com.teltavo.sxjf.ui.product;

import android.view.LayoutInflater;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.FAQAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.FAQEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.discover.NewFaqEngin;
import com.teltavo.sxjf.net.discover.NewXqianbaoFaqEngin;
import com.teltavo.sxjf.util.ListViewUtil;

import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class FaqFragment extends BaseFragment {

	@ViewInject(id = R.id.lv_faq)
	private ListView mLv_faq;

	private NewFaqEngin newFaqEngin;
	private NewXqianbaoFaqEngin newXqianbaoFaqEngin;
	private FAQAdapter adapter;
	private ProductEntity entity;

	@Override
	protected void initContentView() {
		setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.frag_faq, null));
		entity = (ProductEntity) getArguments().getSerializable("productDetails");
		initNet();
		adapter = new FAQAdapter(getMyActivity());
		mLv_faq.setAdapter(adapter);
		mLv_faq.setFocusable(false);
		// Loading is shown only for the types that getData actually requests, so a callback is
		// there to hide it.
		if (entity != null && (entity.productType == 1 || entity.productType == 2 || entity.productType == 7)) {
			showLoading();
		}
		getData();

	}

	@Override
	protected void loadData() {
	}

	private void initNet() {
		newFaqEngin = new NewFaqEngin() {

			@Override
			protected void onNetError() {
				hideLoading();
				showToast(R.string.net_erro);
			}

			@Override
			protected void onHandleComplete(String data) {
				hideLoading();
				NetEntity entity = verfyState(data, getActivity());
				if (entity != null) {
					if (entity.rcode != 1) {
						List<FAQEntity> entities = JSON.parseArray(entity.dataList, FAQEntity.class);
						adapter.setData(entities);
						// After new data, the list height is fitted to its items.
						ListViewUtil.fitListViewHeight(mLv_faq);
					} else {
						showToast(R.string.net_erro);
					}
				} else {
					showToast(R.string.net_erro);
				}
			}
		};
		newXqianbaoFaqEngin = new NewXqianbaoFaqEngin() {

			@Override
			protected void onNetError() {
				hideLoading();
				showToast(R.string.net_erro);
			}

			@Override
			protected void onHandleComplete(String data) {
				hideLoading();
				NetEntity entity = verfyState(data, getActivity());
				if (entity != null) {
					if (entity.rcode != 1) {
						List<FAQEntity> entities = JSON.parseArray(entity.dataList, FAQEntity.class);
						adapter.setData(entities);
						ListViewUtil.fitListViewHeight(mLv_faq);
					} else {
						showToast(R.string.net_erro);
					}
				} else {
					showToast(R.string.net_erro);
				}
			}
		};
	}

	private void getData() {
		if (entity != null) {
			if (entity.productType == 2) {
				// productType 2 uses key "yjh"; type 1 uses "gyl".
				newFaqEngin.loadFaqs("yjh");
			} else if (entity.productType == 7) {
				// Newcomer products of type 7 use the shared engine with "nyhq". Others use the
				// product-specific engine with "yhq" and the entity.
				if (entity.scfName.contains("新手")) {
					newFaqEngin.loadFaqs("nyhq");
				} else {
					newXqianbaoFaqEngin.loadProductFaqs("yhq",entity);
				}
			} else if (entity.productType == 1) {
				newFaqEngin.loadFaqs("gyl");
			}
		}

	}

}
