/*
 * Builds the discover tab as a pull-to-refresh list. Its header holds the banner, four platform
 * figures and six entry buttons, and its rows are pages of news items. loadData creates the
 * adapter, wires the listeners and three request engines, then getData fires the banner, figures
 * and current news page requests together. Each engine fills its own part of the screen, and only
 * the news engine stops the refresh and load-more indicators. pageNum and isNoloading hold the
 * shared paging state: refresh resets to page 1, load-more increments first, and a failed page
 * steps back.
 */
package com.teltavo.sxjf.ui.discover;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.InformationAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.BannerEntity;
import com.teltavo.sxjf.entity.InformationEntity;
import com.teltavo.sxjf.net.discover.DiscoverBannerEngin;
import com.teltavo.sxjf.net.discover.DiscoverMoneyInfoEngin;
import com.teltavo.sxjf.net.discover.NewestInformationEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.account.SignatureAct;
import com.teltavo.sxjf.ui.discover.ecoinstoreqx.NewEcoinStoreAct;
import com.teltavo.sxjf.ui.main.AboutSuoAct;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.widget.bannerview.BannerLayout;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 发现标签：轮播图、平台数据、各专区入口、最新资讯（分页）
 */
public class DiscoverFragment extends BaseFragment implements BannerLayout.OnBannerItemClickListener,
        AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {

    @ViewInject(id = R.id.refreshlayout_discover)
    private PullToRefreshLayout refreshLayout;
    @ViewInject(id = R.id.lv_discover_information)
    private PullListView mLv_information;

    // 列表头部（header_discover）中的控件
    private BannerLayout mView_banner;
    /**
     * Filled from the figures response keys sumMoney, userCount, sumIncome and runDays.
     */
    private TextView tv_sumMoney, tv_userCount, tv_sumIncome, tv_runDays;

    /**
     * Replaced by each banner response, so banner clicks index the list the banner currently
     * shows.
     */
    private List<BannerEntity> banners = new ArrayList<BannerEntity>();
    private InformationAdapter adapter;
    private DiscoverBannerEngin bannerEngin;
    private DiscoverMoneyInfoEngin moneyInfoEngin;
    private NewestInformationEngin informationEngin;
    /**
     * The news page currently requested. Refresh sets it to 1, and load-more raises it before the
     * request goes out.
     */
    private int pageNum = 1;
    /**
     * Set when a later page comes back empty, which stops load-more from asking the server. Every
     * other handled news result clears it.
     */
    private boolean isNoloading = false;

    @Override
    protected void initContentView() {
        setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_discover, null));
        // The header is inflated on its own and added to the list below, so list click positions
        // include it.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_discover, null);
        mView_banner = (BannerLayout) header.findViewById(R.id.view_banner);
        tv_sumMoney = (TextView) header.findViewById(R.id.tv_discover_sumMoney);
        tv_userCount = (TextView) header.findViewById(R.id.tv_discover_userCount);
        tv_sumIncome = (TextView) header.findViewById(R.id.tv_discover_sumIncome);
        tv_runDays = (TextView) header.findViewById(R.id.tv_discover_runDays);
        int[] entries = {R.id.tv_discover_activity, R.id.tv_discover_calculator, R.id.tv_discover_help,
                R.id.tv_discover_sign, R.id.tv_discover_store, R.id.tv_discover_about};
        // All six entries share entryClick, which dispatches on the view id.
        for (int id : entries) {
            header.findViewById(id).setOnClickListener(entryClick);
        }
        // The header scrolls with the news rows as the list's first item.
        mLv_information.addHeaderView(header);
    }

    @Override
    protected void loadData() {
        adapter = new InformationAdapter(getMyActivity());
        mLv_information.setAdapter(adapter);
        mLv_information.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        mView_banner.setOnBannerItemClickListener(this);
        // initNet must run before getData, since getData calls the three engines it creates.
        initNet();
        getData();
    }

    private void initNet() {
        bannerEngin = new DiscoverBannerEngin() {
            @Override
            protected void onHandleComplete(String result) {
                NetEntity rst = verfyState(result, getMyActivity());
                // A null result or rcode 1 leaves the previous banners in place.
                if (rst == null || rst.rcode == 1) return;
                banners = JSON.parseArray(rst.dataList, BannerEntity.class);
                mView_banner.setViewUrls(banners);
            }

            @Override
            protected void onNetError() {
            }
        };
        moneyInfoEngin = new DiscoverMoneyInfoEngin() {
            @Override
            protected void onHandleComplete(String result) {
                NetEntity rst = verfyState(result, getMyActivity());
                // A failed or empty response keeps the figures already shown.
                if (rst == null || rst.rcode == 1 || rst.data == null) return;
                JSONObject info = JSON.parseObject(rst.data);
                tv_sumMoney.setText(info.getString("sumMoney"));
                tv_userCount.setText(info.getString("userCount"));
                tv_sumIncome.setText(info.getString("sumIncome"));
                tv_runDays.setText(info.getString("runDays"));
            }

            @Override
            protected void onNetError() {
            }
        };
        informationEngin = new NewestInformationEngin() {
            @Override
            protected void onHandleComplete(String result) {
                NetEntity rst = verfyState(result, getMyActivity());
                // A good page goes to loadingMoreData. A failed first page empties the list with
                // no-data flag 3. A failed later page steps pageNum back, so the next load-more
                // asks for the same page again: a load-more that raised 3 to 4 and failed returns
                // it to 3.
                if (rst != null && rst.rcode != 1) {
                    loadingMoreData(JSON.parseArray(rst.dataList, InformationEntity.class));
                } else if (pageNum == 1) {
                    adapter.clearData();
                    adapter.setNoDataFlag(3);
                } else {
                    pageNum--;
                }
                // Both finishers run on every outcome, so whichever gesture started the request
                // gets its indicator stopped.
                refreshLayout.loadMoreFinish(true);
                refreshLayout.refreshFinish(true);
            }

            @Override
            protected void onNetError() {
                // Network errors follow the same split: a later page shows a toast and rolls
                // pageNum back, and the first page clears the list with flag 2.
                if (pageNum != 1) {
                    showToast(R.string.net_error);
                    pageNum--;
                } else {
                    adapter.clearData();
                    adapter.setNoDataFlag(2);
                }
                refreshLayout.loadMoreFinish(true);
                refreshLayout.refreshFinish(true);
            }
        };
    }

    /**
     * Refresh reloads all three parts, not only the news list.
     */
    private void getData() {
        bannerEngin.loadIndexBanners();
        moneyInfoEngin.loadIndexMoneyInfo();
        informationEngin.loadNewestInformation(pageNum);
    }

    private void loadingMoreData(List<InformationEntity> list) {
        isNoloading = false;
        // On page 1 the old rows are cleared before setData, so a refresh does not keep the
        // previous rows; an empty page 1 sets no-data flag 1.
        if (pageNum == 1) {
            adapter.clearData();
            if (list.size() == 0) {
                adapter.setNoDataFlag(1);
            }
        } else if (list.size() == 0) {
            // An empty later page marks the end; the next load-more shows a toast instead of
            // sending a request.
            isNoloading = true;
        }
        adapter.setData(list);
    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        // With pageNum back at 1, the news response clears the old rows.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        if (isNoloading) {
            showToast("没有更多数据");
            refreshLayout.loadMoreFinish(true);
        } else {
            // Incremented before the request; the response handlers undo it if the page fails.
            pageNum++;
            informationEngin.loadNewestInformation(pageNum);
        }
    }

    /**
     * 资讯点击：打开资讯详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the header views, so the header count is subtracted: with one
        // header, the first news row arrives as position 1 and maps to item 0.
        InformationEntity entity = adapter.getItem(position - mLv_information.getHeaderViewsCount());
        if (entity == null) return;
        getExtras().putSerializable("INFORMATION", entity);
        startActivity(InformationDetailsAct.class);
    }

    /**
     * 轮播图点击：标题和链接都有时打开网页
     */
    @Override
    public void onItemClick(int position) {
        // Guards against a null list and a position past its end before indexing.
        if (banners == null || position >= banners.size()) return;
        BannerEntity banner = banners.get(position);
        if (TextUtils.isEmpty(banner.title) || TextUtils.isEmpty(banner.jumpurl)) return;
        // Autoplay stops before leaving, and onResume starts it again when the fragment comes
        // back.
        mView_banner.stopAutoPlay();
        getExtras().putString("titleName", banner.title);
        getExtras().putString("htmlData", banner.jumpurl);
        startActivity(BannerWebViewAct.class);
    }

    /**
     * 各专区入口
     */
    private final View.OnClickListener entryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_discover_activity:
                    startActivity(ActivityCenterAct.class);
                    break;
                case R.id.tv_discover_calculator:
                    startActivity(CalculatorTransAct.class);
                    break;
                case R.id.tv_discover_help:
                    startActivity(HelpCenterAct.class);
                    break;
                case R.id.tv_discover_sign:
                    // 签到需要登录
                    if (AccountHelper.loadAccount(getMyActivity()).id == 0) {
                        getExtras().putBoolean("isLogin", true);
                        startActivity(LoginAct.class);
                    } else {
                        startActivity(SignatureAct.class);
                    }
                    break;
                case R.id.tv_discover_store:
                    startActivity(NewEcoinStoreAct.class);
                    break;
                case R.id.tv_discover_about:
                    startActivity(AboutSuoAct.class);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay runs only while the fragment is resumed; onPause stops it.
        if (mView_banner != null) mView_banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mView_banner != null) mView_banner.stopAutoPlay();
    }
}
