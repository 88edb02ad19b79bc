/*
 * Shows an FAQ list inside a pager page. initContentView inflates the layout, attaches a
 * FAQAdapter to the list, creates the engine and then requests the FAQs for the "yiBiShop" key, in
 * that order because the engine exists only after initNet. A response counts as successful when
 * its rcode is anything but 1, and its dataList is then parsed into FAQEntity items for the
 * adapter.
 */
package com.teltavo.sxjf.ui.discover.ecoinstore;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.FAQAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.FAQEntity;
import com.teltavo.sxjf.net.discover.NewFaqEngin;
import com.teltavo.sxjf.widget.HorizontalViewPager;
import com.teltavo.sxjf.widget.NoScrollListView;

import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * The no-argument constructor lets the framework recreate the fragment; the annotation silences
 * the lint warning about the constructor that takes a pager.
 */
@SuppressLint("ValidFragment")
public class ExchangeExplainFragment extends BaseFragment {

    @ViewInject(id = R.id.lv_faq)
    private NoScrollListView mLv_faq;

    private FAQAdapter adapter;

    private NewFaqEngin newFaqEngin;

    private HorizontalViewPager vp;

    public ExchangeExplainFragment(HorizontalViewPager vp) {
        this.vp = vp;
    }

    public ExchangeExplainFragment() {
    }

    @Override
    protected void initContentView() {
        setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.frag_exchang_explain, null));
        adapter = new FAQAdapter(getMyActivity());
        mLv_faq.setAdapter(adapter);
        getViewHight();
        initNet();
        // Focus is turned off on the list before its data loads.
        mLv_faq.setFocusable(false);
        newFaqEngin.loadFaqs("yiBiShop");
    }

    @Override
    protected void loadData() {
    }

    private void initNet() {
        newFaqEngin = new NewFaqEngin() {
            @Override
            protected void onHandleComplete(String result) {
                NetEntity netEntity = verfyState(result, getActivity());
                // Any rcode other than 1, including 0, is treated as success; a null verfyState
                // result or rcode 1 shows the network error toast.
                if (netEntity != null && netEntity.rcode != 1) {
                    List<FAQEntity> mData = JSON.parseArray(netEntity.dataList, FAQEntity.class);
                    adapter.setData(mData);
                } else {
                    showToast(R.string.net_erro);
                }
            }

            @Override
            protected void onNetError() {
                showToast(R.string.net_erro);
            }
        };
    }

    /**
     * 在控件完成布局后投递一个空任务
     */
    private void getViewHight() {
        mLv_faq.post(new Runnable() {


            @Override
            public void run() {
            }
        });
    }
}
