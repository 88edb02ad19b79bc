/*
 * Loads the FAQ list for the product passed in the arguments under "productDetails". A category
 * code is picked from productType (and, for type 7, from scfName) and requested through a
 * NewFaqEngin subclass. That subclass fills FAQAdapter with the parsed FAQEntity list. The loader
 * shown before the request is hidden on a network error, on completion, or in getData when no
 * request is sent.
 */
package com.teltavo.sxjf.ui.product;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.FAQAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.FAQEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.discover.NewFaqEngin;

import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 *
 * 常见问题
 *
 */
public class RegulaFaqFragment extends BaseFragment {
    @ViewInject(id = R.id.lv_faq)
    private ListView mLv_faq;

    private FAQAdapter adapter;
    /**
     * Built in initNet, which must run before getData calls loadFaqs on it.
     */
    private NewFaqEngin newFaqEngin;
    private ProductEntity entity;

    @Override
    protected void initContentView() {
        View mFindAllView = LayoutInflater.from(getActivity()).inflate(
                R.layout.frag_faq, null);
        setContentView(mFindAllView);
        entity = (ProductEntity) getArguments()
                .getSerializable("productDetails");
        initNet();

        adapter = new FAQAdapter(getMyActivity());
        mLv_faq.setAdapter(adapter);
        mLv_faq.setFocusable(false);
        // The loader shown here is hidden in onHandleComplete, or in getData when no request is sent.
        showLoading();
        getData();
    }

    @Override
    protected void loadData() {
    }

    private void initNet() {
        newFaqEngin = new NewFaqEngin() {
            @Override
            protected void onNetError() {
                RegulaFaqFragment.this.hideLoading();
                RegulaFaqFragment.this.showToast(R.string.net_erro);
            }

            @Override
            protected void onHandleComplete(String json) {
                RegulaFaqFragment.this.hideLoading();
                // This local entity shadows the product field. A null result or an rcode of 1 is
                // handled as a failure with the network error toast.
                NetEntity entity = verfyState(json, getActivity());
                if (entity == null || entity.rcode == 1 ) {
                    RegulaFaqFragment.this.showToast(R.string.net_erro);
                    return;
                }
                // The parsed list goes to the adapter as returned, with no check for null or
                // empty.
                List<FAQEntity> list = JSON.parseArray(entity.dataList,
                        FAQEntity.class);
                adapter.setData(list);
            }
        };
    }

    private void getData() {
        // With no product there is nothing to request, so only the loader is hidden.
        if (entity == null) {
            hideLoading();
            return;
        }
        // productType 2, 1 and 3 each map to one code. Type 7 uses "nyhq" when scfName contains
        // "新手" and "yhq" otherwise, so scfName must be non-null for that type.
        if (entity.productType == 2) {
            newFaqEngin.loadFaqs("yjh");
        } else if (entity.productType == 7) {
            if (entity.scfName.contains("新手")) {
                newFaqEngin.loadFaqs("nyhq");
            } else {
                newFaqEngin.loadFaqs("yhq");
            }
        } else if (entity.productType == 1) {
            newFaqEngin.loadFaqs("gyl");
        } else if (entity.productType == 3) {
            newFaqEngin.loadFaqs("xx");
        } else {
            // Any other product type sends no request and leaves the list empty.
            hideLoading();
        }
    }
}
