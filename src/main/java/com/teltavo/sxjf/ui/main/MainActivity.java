/*
 * Hosts the four bottom tabs. PageControl shows the Fragment for the checked RadioButton inside
 * fl_main_content, starting at index 0. After each switch the extra listener executes pending
 * transactions, and on the mine tab it calls the callback set through setRefreshDataCallBack.
 * onResume brings the RadioGroup back in line with PageControl's current tab, applies the static
 * justDoBanner request and then clears it. showTab is the switching path for the other callers.
 */
package com.teltavo.sxjf.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.android.pushservice.PushManager;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.PageControl;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.discover.DiscoverFragment;
import com.teltavo.sxjf.ui.home.NewHomeFragment;
import com.teltavo.sxjf.ui.mine.AccountFragment;
import com.teltavo.sxjf.ui.product.NewProductFragment;

import net.teltavo.common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：底部标签栏（首页、产品、发现、我的），由PageControl切换各标签的Fragment。
 * 其他页面返回前可设置justDoBanner选择返回后显示的标签：1 产品，2 我的。
 */
public class MainActivity extends BaseActivity {

    /** 其他页面设置，onResume时读取后清零：1 产品标签，2 我的标签 */
    public static int justDoBanner;

    public interface OnRefreshDataCallBack {
        void refreshData();
    }

    private RadioGroup tabGroup;
    private PageControl pageControl;
    private OnRefreshDataCallBack refreshDataCallBack;
    /**
     * Same order as the fragments list, so PageControl's tab index maps to a RadioButton id
     * through this array; index 1 is tab_product.
     */
    private final int[] tabIds = {R.id.tab_home, R.id.tab_product, R.id.tab_discover, R.id.tab_mine};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 标签Fragment由本页面创建，不从保存的状态中恢复（AccountFragment只有带参构造）
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        // 启动推送：绑定结果交给YTZPushMessageReceiver.onBind，已登录时上报channel id
        PushManager.startWork(getApplicationContext(), 0, getString(R.string.push_api_key));
        tabGroup = (RadioGroup) findViewById(R.id.rg_main_tab);
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new NewHomeFragment());
        fragments.add(new NewProductFragment());
        fragments.add(new DiscoverFragment());
        fragments.add(new AccountFragment(this));
        // The order of the fragments list fixes each tab's index.
        pageControl = new PageControl(this, fragments, R.id.fl_main_content, tabGroup, 0);
        pageControl.setOnRgsExtraCheckedChangedListener(new PageControl.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                // 显示“我的”时加载账户数据；首次显示时先让Fragment建好视图，它才登记回调
                getSupportFragmentManager().executePendingTransactions();
                if (checkedId == R.id.tab_mine && refreshDataCallBack != null) {
                    refreshDataCallBack.refreshData();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return the newest one rather than
        // the one that first started the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A justDoBanner request takes precedence over bringing the tabs back in line.
        if (justDoBanner == 1) {
            showTab(R.id.tab_product);
        } else if (justDoBanner == 2) {
            showTab(R.id.tab_mine);
        } else if (tabGroup.getCheckedRadioButtonId() != tabIds[pageControl.getCurrentTab()]) {
            // 未登录时点“我的”会去登录页而不切换：回来后若已登录则显示“我的”，否则恢复原标签
            if (tabGroup.getCheckedRadioButtonId() == R.id.tab_mine
                    && AccountHelper.loadAccount(this).id != 0) {
                // The button is already checked, so setting it again would not notify;
                // PageControl's handler is called directly instead.
                pageControl.onCheckedChanged(tabGroup, R.id.tab_mine);
            } else {
                ((RadioButton) findViewById(tabIds[pageControl.getCurrentTab()])).setChecked(true);
            }
        }
        // Cleared on every resume, so each request is applied once.
        justDoBanner = 0;
    }

    private void showTab(int tabId) {
        // setChecked on the button that is already checked fires no change, so PageControl is told
        // directly.
        if (tabGroup.getCheckedRadioButtonId() == tabId) {
            pageControl.onCheckedChanged(tabGroup, tabId);
        } else {
            // 与点击一样只通知一次；RadioGroup.check会多次通知，PageControl会重复添加Fragment
            ((RadioButton) findViewById(tabId)).setChecked(true);
        }
    }

    public void setRefreshDataCallBack(OnRefreshDataCallBack callBack) {
        // Holds a single callback; a later call replaces the earlier one.
        this.refreshDataCallBack = callBack;
    }

    /** 首页新手标入口：显示产品标签 */
    public void OnCtrren() {
        showTab(R.id.tab_product);
    }

    /** 旧首页设置ProductFragment.productflag后：显示产品标签 */
    public void restFragment() {
        showTab(R.id.tab_product);
    }

    /**
     * super is not called, so back never pops a fragment back stack; the activity just closes.
     */
    @Override
    public void onBackPressed() {
        // 返回键直接退出主页面
        finish();
    }
}
