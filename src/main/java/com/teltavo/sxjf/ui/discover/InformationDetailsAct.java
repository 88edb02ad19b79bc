/*
 * Shows the HTML body of one information item, which the caller passes in as a Serializable extra.
 */
package com.teltavo.sxjf.ui.discover;

import android.os.Bundle;
import android.webkit.WebView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.InformationEntity;
import com.teltavo.sxjf.ui.YTZBaseActivity;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * Description : 资讯详情
 */
public class InformationDetailsAct extends YTZBaseActivity {

    /**
     * WebView
     */
    @ViewInject(id = R.id.webView)
    private WebView mWebview;
    private InformationEntity informationEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("资讯详情", false, R.string.empty);
        setContentLayout(R.layout.act_information_details);
    }


    @Override
    protected void initData() {

        // Expects an InformationEntity under "INFORMATION". Its content is rendered directly as
        // HTML with a null base URL, so relative links have no base to resolve against.
        informationEntity = (InformationEntity) getIntent().getExtras().getSerializable("INFORMATION");
        mWebview.loadDataWithBaseURL(null, informationEntity.content, "text/html", "UTF-8", null);


    }

}
