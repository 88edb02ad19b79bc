/*
 * Shows the details of one transfer record, identified by the int extra "DEPOSIT". onCreate builds
 * the engine, starts the request and shows the loading indicator. The reply then swaps the content
 * for the detail layout, an empty-data layout or a no-network layout. setData fills the detail
 * views and picks the status icon, text, colour and arrival line from createUserId.
 */
package com.teltavo.sxjf.ui.mine.acc;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.TransEntity;
import com.teltavo.sxjf.net.mine.DepositDetailEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ViewStateHelper;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class DepositDetailsAct extends YTZBaseActivity {

    /**
     * 转出银行卡时间
     */
    @ViewInject(id = R.id.tv_out_bankcard_time)
    private TextView outBankcardTimeTv;

    /**
     * 到款时间
     */
    @ViewInject(id = R.id.tv_deposit_time)
    private TextView depositTimeTv;

    /**
     * 到款金额
     */
    @ViewInject(id = R.id.tv_out_money)
    private TextView outMoneyTv;

    /**
     * 到款银行卡银行名称
     */
    @ViewInject(id = R.id.tv_deposit_bank_name)
    private TextView depositBankNameTv;

    /**
     * 到款银行卡号码
     */
    @ViewInject(id = R.id.tv_deposit_bank_number)
    private TextView depositBankNumberTv;

    /**
     * 到款时间
     */
    @ViewInject(id = R.id.tv_deposit_succeed_time)
    private TextView depositSucceedTimeTv;

    /**
     * 到款状态
     */
    @ViewInject(id = R.id.tv_deposit_result)
    private TextView depositResultTv;

    @ViewInject(id = R.id.im_deposit_state)
    private ImageView depositStateIm;

    @ViewInject(id = R.id.im_nodata)
    private ImageView noDataIm;

    @ViewInject(id = R.id.tv_noData)
    private TextView noDataTv;

    private DepositDetailEngin depositDetailEngin;

    private int transId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView(R.string.deposit_details, false, R.string.empty);
        // getExtras() must not be null here. getInt returns 0 when the "DEPOSIT" key is absent,
        // and that 0 is then sent as the id.
        transId = getIntent().getExtras().getInt("DEPOSIT");
        initNet();
        depositDetailEngin.loadDepositDetail(transId, AccountHelper.loadAccount(this));
        showCustomLoading();

    }

    /**
     * Left empty; the request is started from onCreate right after initNet.
     */
    @Override
    protected void initData() {
    }

    private void initNet() {
        depositDetailEngin = new DepositDetailEngin() {

            @Override
            protected void onNetError() {
                // A network failure swaps the whole content for the no-network layout. This
                // callback also hides the loading indicator.
                hideCustomLoading();
                setContentLayout(R.layout.include_nonet);
            }

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity entity = verfyState(result, DepositDetailsAct.this);
                // A null result from verfyState shows the empty-data layout with no message.
                if (entity == null) {
                    setContentLayout(R.layout.include_nulldata);
                } else {
                    // Any rcode other than 1 is handled as data to show. rcode 1 shows the
                    // empty-data layout with the server's resultMsg.
                    if (entity.rcode != 1) {
                        TransEntity depositDetail = JSON.parseObject(entity.data, TransEntity.class);
                        setData(depositDetail);
                    } else {
                        setContentLayout(R.layout.include_nulldata);
                        noDataTv.setText(entity.resultMsg);
                    }
                }
            }

        };

    }

    private void setData(TransEntity transEntity) {

        // Empties contentLl before the detail layout is set, so no earlier content stays alongside
        // it.
        contentLl.removeAllViews();
        setContentLayout(R.layout.act_deposit_details);
        // Both the transfer-out time and the deposit time show transCreateTime. transTime appears
        // only in the arrived state.
        outBankcardTimeTv.setText(transEntity.transCreateTime);
        depositTimeTv.setText(transEntity.transCreateTime);
        outMoneyTv.setText(PriceTextFormatter.formatMoneyYen(transEntity.teansMoney));
        depositBankNameTv.setText(transEntity.bankName);
        depositBankNumberTv.setText("(" + transEntity.bankCard + ")");
        // createUserId picks the status. A value of 1 gives the arrived icon, 已到账 in blue and
        // transTime. A value of 3 gives the in-progress icon, grey status text from
        // ViewStateHelper and a 2–48 hour arrival note. Any other value, for example 2, gives the
        // in-progress style and hides the completion-time line.
        if (transEntity.createUserId == 1) {
            depositStateIm.setImageResource(R.mipmap.ic_deposit_state);
            depositResultTv.setText("已到账");
            depositResultTv.setTextColor(Color.parseColor("#3793e0"));
            depositSucceedTimeTv.setText(transEntity.transTime);
        } else if (transEntity.createUserId == 3) {
            depositStateIm.setImageResource(R.mipmap.ic_depositing);
            depositResultTv.setText(ViewStateHelper.getTransStatusText(transEntity));
            depositResultTv.setTextColor(Color.parseColor("#929294"));
            depositSucceedTimeTv.setText("2-48小时内到账");
        } else {
            depositStateIm.setImageResource(R.mipmap.ic_depositing);
            depositResultTv.setText(ViewStateHelper.getTransStatusText(transEntity));
            depositResultTv.setTextColor(Color.parseColor("#929294"));
            depositSucceedTimeTv.setVisibility(View.GONE);
        }

    }

}
