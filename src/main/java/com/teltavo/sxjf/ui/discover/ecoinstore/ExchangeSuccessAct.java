/*
 * Shows the exchange result screen. It reads the GOODS_TYPE flag from the launching intent and
 * passes it on when the user opens the exchange record screen. Both the title back button and the
 * hardware back key set RESULT_OK before finishing, so the screen that started this one for a
 * result gets an OK either way.
 */
package com.teltavo.sxjf.ui.discover.ecoinstore;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.mine.activites.MaterialExchangeRecordAct;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class ExchangeSuccessAct extends YTZBaseActivity {

    @ViewInject(click = "onClickExchangeRecord", id = R.id.tv_store_exchange_record)
    private TextView mTv_store_exchange_record;

    private boolean isMaterial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("兑换结果", false, R.string.empty);
        setContentLayout(R.layout.act_exchangesuccess);
        // The launching intent must carry extras, or getExtras() returns null here; a missing
        // GOODS_TYPE key reads as false.
        isMaterial = getIntent().getExtras().getBoolean("GOODS_TYPE");
    }

    public void onClickExchangeRecord(View v) {
        getExtras().putBoolean("GOODS_TYPE", isMaterial);
        startActivity(MaterialExchangeRecordAct.class);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBack(View v) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of back is consumed, so finish runs once per press; any other
        // key returns false without passing to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return false;
    }

}
