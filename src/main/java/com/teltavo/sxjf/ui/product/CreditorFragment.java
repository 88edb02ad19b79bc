/*
 * Displays the creditors of a single level inside one page of CreditorActivity. initContentView
 * inflates the layout, reads the level entity from the "creditor" argument and builds the network
 * engine. loadData then shows a spinner, sends the request and attaches a fresh adapter. The
 * engine's callbacks hide the spinner and either toast an error or push the parsed rows into that
 * adapter.
 */
package com.teltavo.sxjf.ui.product;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.CrerditorAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.CreditorEntity;
import com.teltavo.sxjf.entity.CreditorLevelEntity;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.net.mine.DemandCreditorEngin;

import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class CreditorFragment extends BaseFragment {

    @ViewInject(id = R.id.lv_creditor_list)
    private ListView lv_creditor_list;

    private CrerditorAdapter adapter;
    private CreditorLevelEntity entity;

    private DemandCreditorEngin engin;

    @Override
    protected void initContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_creditor, null);
        setContentView(view);

        entity = (CreditorLevelEntity) getArguments().getSerializable("creditor");
        // engin is created here so that loadData can use it.
        initNet();
    }


    @Override
    protected void loadData() {
        showLoading();
        DemandEntity demandEntity = new DemandEntity();
        // entity.id holds the product's standard id stamped in CreditorActivity.initIndicatior,
        // not the level's own id.
        demandEntity.standardId = entity.id;
        engin.loadDemandCreditors(100, 1, demandEntity, entity.name);

        // onHandleComplete writes into this adapter, so it must be assigned before a response is
        // handled; each loadData call replaces the adapter and drops the rows shown earlier.
        adapter = new CrerditorAdapter(getActivity(), 1);
        lv_creditor_list.setAdapter(adapter);
    }

    private void initNet() {
        engin = new DemandCreditorEngin() {

            @Override
            protected void onNetError() {
                hideLoading();
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String json) {
                hideLoading();
                NetEntity netEntity = verfyState(json, getActivity());
                // Rows are applied only when verfyState returns an entity whose rcode is not 1;
                // otherwise the list keeps its current contents.
                if (netEntity != null && netEntity.rcode != 1) {

                    List<CreditorEntity> list = null;
                    list = JSON.parseArray(netEntity.dataList, CreditorEntity.class);
                    adapter.setData(list);
                }
            }
        };
    }
}
