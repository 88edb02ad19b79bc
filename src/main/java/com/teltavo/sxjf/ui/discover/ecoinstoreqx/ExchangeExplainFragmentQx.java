/*
 * Shows a list of FAQ entries fetched from NewFaqEnginQx and reports touches on that list to a
 * host callback. All setup happens in initContentView: it inflates the layout, attaches the
 * adapter, builds the engine in initNet and then asks it for the questions, so initNet must come
 * before the request. A successful response fills the adapter, while a failure of any kind only
 * shows a network-error toast.
 */
package com.teltavo.sxjf.ui.discover.ecoinstoreqx;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.FAQAdapterQx;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.FAQEntityQx;
import com.teltavo.sxjf.net.discover.NewFaqEnginQx;
import com.teltavo.sxjf.ui.discover.ecoinstore.GoodsIntroduceFragment;
import com.teltavo.sxjf.widget.NoScrollListView;

import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/*****************************************************************************
 * 兑换说明
 *
 */
@SuppressLint("ValidFragment")
public class ExchangeExplainFragmentQx extends BaseFragment {
	@ViewInject(id = R.id.lv_faq)
	private NoScrollListView mLv_faq;
	private ViewPager vp;
	private FAQAdapterQx adapter;
	private NewFaqEnginQx newFaqEngin;

	/**
	 * Keeps the ViewPager it is given; the no-argument constructor leaves vp null.
	 */
	public ExchangeExplainFragmentQx(ViewPager vp) {
		this.vp = vp;
	}

	public ExchangeExplainFragmentQx() {
	}

	@Override
	protected void initContentView() {
		setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.frag_exchang_explain, null));
		adapter = new FAQAdapterQx(getMyActivity());
		mLv_faq.setAdapter(adapter);
		getViewHight();
		initNet();
		mLv_faq.setFocusable(false);
		newFaqEngin.loadShopQuestions();
		// Each touch is reported through onWebviewCallBack, so setonWebviewCallBack must be called
		// before the list is touched.
		mLv_faq.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onWebviewCallBack.oncallback();
				// Returning false leaves the touch unconsumed, so the list still handles it
				// normally.
				return false;
			}
		});
	}

	@Override
	protected void loadData() {
	}

	private void initNet() {
		newFaqEngin = new NewFaqEnginQx() {
			@Override
			protected void onHandleComplete(String result) {
				NetEntity netEntity = verfyState(result, getActivity());
				// A null entity or rcode 1 is treated as an error; every other rcode is parsed as
				// a list of FAQ entries.
				if (netEntity == null || netEntity.rcode == 1) {
					showToast(R.string.net_erro);
				} else {
					List<FAQEntityQx> list = JSON.parseArray(netEntity.dataList, FAQEntityQx.class);
					adapter.setData(list);
				}
			}

			@Override
			protected void onNetError() {
				showToast(R.string.net_erro);
			}
		};
	}

	/**
	 * 获取listhight
	 *
	 */
	private void getViewHight() {
		mLv_faq.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	GoodsIntroduceFragment.onWebviewCallBack onWebviewCallBack;

	public void setonWebviewCallBack(GoodsIntroduceFragment.onWebviewCallBack listener) {
		this.onWebviewCallBack = listener;
	}

}
