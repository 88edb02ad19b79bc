package com.teltavo.sxjf.ui.main;

import android.os.Bundle;

import com.jaeger.library.StatusBarUtil;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.widget.shapeloadingview.LoadingView;

import net.teltavo.common.ui.BaseActivity;

/**
 * @Description: 活动进度
 */
public class LoadingAct extends BaseActivity {
    private LoadingView gift_rain_view;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_loadingupdata);
        StatusBarUtil.a(LoadingAct.this, 0xff2196f3,0);

        // Looked up after setContentView, since findViewById searches the layout set just above.
        gift_rain_view = (LoadingView) findViewById(R.id.loadView);
    }
}
