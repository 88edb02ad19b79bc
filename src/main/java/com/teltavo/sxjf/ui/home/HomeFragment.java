/*
 * Builds the home screen as one pull-to-refresh list: a header with a banner gallery, a notice
 * ticker and three shortcut links, and a footer with a flipper of plan rates, its tab buttons and
 * a three-item info grid. getHomePageData starts the banner, notice, new-hand demand and plan
 * requests. The new-hand response starts the current-demand request, and that one starts the
 * supply-chain request, which merges both demand products into the list adapter. The banner,
 * notice, supply-chain and plan callbacks each set a flag, and only when all four are set is the
 * list revealed; onPause clears them again. The static child index keeps the displayed flipper
 * page, the checked tab and the plan labels in step.
 */
package com.teltavo.sxjf.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.adapter.HomeSupplyAdapter;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.util.ViewUtil;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.BannerEntity;
import com.teltavo.sxjf.entity.NoticeEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.account.AppAnnualReportEngin;
import com.teltavo.sxjf.net.home.BannerEngin;
import com.teltavo.sxjf.net.home.HomeDemandEngin;
import com.teltavo.sxjf.net.home.HomeEPlanEngin;
import com.teltavo.sxjf.net.home.HomeNewDemandEngin;
import com.teltavo.sxjf.net.home.HomeSupplyChainEngin;
import com.teltavo.sxjf.net.home.NoticeEngin;
import com.teltavo.sxjf.ui.YTZBaseFragment;
import com.teltavo.sxjf.ui.main.AboutUsAct;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.ui.main.SplashDetailsAct;
import com.teltavo.sxjf.ui.product.DemandDetailAct;
import com.teltavo.sxjf.ui.product.ProductFragment;
import com.teltavo.sxjf.ui.product.RegulaerDetailAct;
import com.teltavo.sxjf.widget.GuideGallery;
import com.teltavo.sxjf.widget.NoScrollGridView;
import com.teltavo.sxjf.widget.NoticeView;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class HomeFragment extends YTZBaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, PullToRefreshLayout.OnRefreshListener {
    private GuideGallery banner;

    private HomeNewDemandEngin homeNewDemandEngin;
    private HomeDemandEngin homeDemandEngin;
    private BannerEngin bannerEngin;
    private NoticeEngin noticeEngin;
    @ViewInject(id = R.id.view_noticeView)
    private NoticeView noticeView;
    private HomeEPlanEngin homeEPlanEngin;
    private HomeSupplyChainEngin homeSupplyChainEngin;

    private RadioButton radioButton;
    /**
     * Static, so every instance shares it. It holds the position of the displayed flipper page and
     * of the checked tab, and it is reset to 0 whenever plan data arrives.
     */
    private static int child;

    private View ePlanView;
    private RelativeLayout ePlanTitle;

    private TextView demandTv;
    private ViewFlipper viewFlipper;
    private RelativeLayout imagePrevious, imageNext;
    private TextView eplanTv, supplyChain;
    private NoScrollGridView aboutCompView;

    private TextView mTv_EplanName;
    private TextView mTv_EplanTimes;
    private RadioGroup rgsView;
    private List<ProductEntity> productEplanList;
    private LinearLayout mLiner_EplanStateIng;
    private TextView mTv_EplanSurplusMoney;
    private TextView mTv_EplanStateFinish;

    /**
     * Completion flags for the four branches that gate isCallBackSucceed. The demand flag is set
     * only at the end of the new-hand, current-demand and supply-chain chain.
     */
    private boolean isDemandLoad, isEPlanLoad, isBannerLoad, isNoticeLoad;

    @ViewInject(id = R.id.refreshlayout_home)
    private PullToRefreshLayout refreshLayoutHome;

    @ViewInject(id = R.id.listView_home, itemClick = "onListItemClick")
    private PullListView listView;
    private HomeSupplyAdapter productAdapter;
    /**
     * Filled by the new-hand and current-demand callbacks and read later by the supply-chain
     * callback, which runs after both of them in the request chain.
     */
    private ProductEntity productNewDemend;
    private ProductEntity productDemend;

    @ViewInject(id = R.id.im_nodata)
    private ImageView noDataIm;
    @ViewInject(id = R.id.include_noData, click = "refreshData")
    private View noDataView;
    @ViewInject(id = R.id.tv_noData)
    private TextView noDataTv;

    /**
     * Used only after a request-code 1800 result in onActivityResult.
     */
    private AppAnnualReportEngin appAnnualReportEngin;

    @SuppressLint("InflateParams")
    @Override
    protected void initContentView() {
        super.initContentView();
        setTitleView(R.string.app_name);
        setContentLayout(R.layout.fragment_home);
        // Views are wired before the engines exist. getHomePageData dereferences every engine
        // field, so it must not run until initNet has completed.
        initView();
        initNet();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the views are attached later as list header and
        // footer, not to a container.
        final View headerView = inflater.inflate(R.layout.home_headerview, null);
        final View footerView = inflater.inflate(R.layout.home_footerview, null);
        // Both stay hidden until isCallBackSucceed sees all four load flags. Until then the
        // loading state or the no-data view is what shows.
        listView.setVisibility(View.GONE);
        refreshLayoutHome.setVisibility(View.GONE);
        // Header and footer are added before setAdapter near the end of this method, the order
        // that older ListView versions require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        aboutCompView = (NoScrollGridView) footerView.findViewById(R.id.gv_home);
        // 与onItemClick的位置对应：关于我们、荣誉资质、安全保障
        aboutCompView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new String[]{
                getString(R.string.home_about_us), getString(R.string.home_honor), getString(R.string.home_safety)}));
        aboutCompView.setOnItemClickListener(this);
        banner = (GuideGallery) headerView.findViewById(R.id.guideGallery_banner);
        // This overwrites the injected field with the header's notice view, so every later call
        // goes to the copy inside the list header.
        noticeView = (NoticeView) headerView.findViewById(R.id.view_noticeView);

        ePlanView = footerView.findViewById(R.id.layout_eplan);
        imagePrevious = (RelativeLayout) ePlanView.findViewById(R.id.im_pre);
        imageNext = (RelativeLayout) ePlanView.findViewById(R.id.im_next);
        viewFlipper = (ViewFlipper) ePlanView.findViewById(R.id.viewFlipper);
        rgsView = (RadioGroup) ePlanView.findViewById(R.id.rgs);

        eplanTv = (TextView) headerView.findViewById(R.id.tv_Eplan);
        supplyChain = (TextView) headerView.findViewById(R.id.tv_Supply_Chain);
        demandTv = (TextView) headerView.findViewById(R.id.tv_Demand_Deposit);

        mTv_EplanName = (TextView) ePlanView.findViewById(R.id.tv_projectName);
        mTv_EplanTimes = (TextView) ePlanView.findViewById(R.id.tv_projectTime);
        mTv_EplanStateFinish = (TextView) ePlanView.findViewById(R.id.tv_projictStateFinish);
        mLiner_EplanStateIng = (LinearLayout) ePlanView.findViewById(R.id.liner_projectStateIng);
        mTv_EplanSurplusMoney = (TextView) ePlanView.findViewById(R.id.tv_projectSurplusMoney);
        ePlanTitle = (RelativeLayout) ePlanView.findViewById(R.id.rela_eplanTitle);

        imageNext.setOnClickListener(this);
        imagePrevious.setOnClickListener(this);
        viewFlipper.setOnClickListener(this);
        eplanTv.setOnClickListener(this);
        supplyChain.setOnClickListener(this);
        ePlanTitle.setOnClickListener(this);
        refreshLayoutHome.setOnRefreshListener(this);
        demandTv.setOnClickListener(this);
        productAdapter = new HomeSupplyAdapter(getActivity());
        listView.setAdapter(productAdapter);
        // Only pull-down refresh is used, which is why onLoadMore is left empty.
        listView.setPullUpEnable(false);
        rgsView.setOnCheckedChangeListener(this);
    }

    @Override
    protected void loadData() {
        showLoading();
        getHomePageData();
    }

    /**
     * Bound through the click attribute on the injected no-data view, so tapping the error
     * placeholder retries the full load.
     */
    public void refreshData(View view) {
        showLoading();
        getHomePageData();
    }

    /**
     * Starts four requests. Current demand and supply chain are not started here; each is started
     * from the callback before it in the chain.
     */
    private void getHomePageData() {
        bannerEngin.loadBanner();
        noticeEngin.loadNotice();
        homeNewDemandEngin.loadNewHandDemand();
        homeEPlanEngin.loadEPlan();
    }

    /**
     * Nothing happens until all four flags are true, so the last callback to arrive reveals the
     * list. For example, if the plan response comes back after the other three branches, its
     * callback ends loading, finishes the refresh and shows the list. Callbacks set their flag
     * before checking the response, so a rejected response still counts as complete.
     */
    private void isCallBackSucceed() {
        if(isBannerLoad && isDemandLoad && isEPlanLoad && isNoticeLoad){
            hideLoading();
            noDataView.setVisibility(View.GONE);
            refreshLayoutHome.refreshFinish(true);
            listView.setVisibility(View.VISIBLE);
            refreshLayoutHome.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the host activity is MainActivity; any other host throws
        // ClassCastException on the first click.
        MainActivity ayAct = (MainActivity)getActivity();
        switch (v.getId()) {
            case R.id.tv_Eplan:
                // The static ProductFragment.productflag is set before restFragment is called: 3
                // for the plan link, 2 for supply chain, 1 for demand.
                ProductFragment.productflag = 3;
                ayAct.restFragment();
                break;
            case R.id.tv_Supply_Chain:
                ProductFragment.productflag = 2;
                ayAct.restFragment();
                break;
            case R.id.tv_Demand_Deposit:
                ProductFragment.productflag = 1;
                ayAct.restFragment();
                break;
            case R.id.im_pre:
                viewFlipper.showPrevious();
                // Re-reads the flipper position after the flip so the checked tab and the plan
                // labels follow it.
                setViewFilter();
                break;
            case R.id.im_next:
                viewFlipper.showNext();
                setViewFilter();
                break;
            case R.id.rela_eplanTitle:
            case R.id.viewFlipper:
                // The checked button id is used directly as a list index. The bounds check and the
                // non-zero standardId check keep an unchecked group (id -1) or a placeholder entry
                // from opening the detail screen.
                int index = rgsView.getCheckedRadioButtonId();
                if (productEplanList != null && index >= 0 && index < productEplanList.size() && productEplanList.get(index).standardId != 0) {
                    getExtras().putInt("ProductEntity", productEplanList.get(index).standardId);
                    startActivity(RegulaerDetailAct.class);
                }
                break;
            default:
                break;
        }
    }

    private void initNet() {
        bannerEngin = new BannerEngin() {

            @Override
            protected void onNetError() {
                ViewUtil.showNetError(getActivity(), 1, noDataView, noDataTv, noDataIm);
            }

            @Override
            protected void onHandleComplete(String response) {
                // The flag is set and the gate checked before parsing, so the banner branch counts
                // as done even when the response is rejected or empty.
                isBannerLoad = true;
                isCallBackSucceed();
                NetEntity entity = verfyState(response, getActivity());
                // An rcode of 1 is treated as unusable and every other code as usable; a null
                // entity is skipped. The same rule is used throughout this file.
                if (entity != null && entity.rcode != 1) {
                    List<BannerEntity> banners = new ArrayList<BannerEntity>();
                    banners.clear();
                    // The parsed list replaces the empty list created just above.
                    banners = JSON.parseArray(entity.dataList, BannerEntity.class);
                    setBannerData(banners);
                }
            }
        };
        noticeEngin = new NoticeEngin() {

            @Override
            protected void onNetError() {
                ViewUtil.showNetError(getActivity(), 1, noDataView, noDataTv, noDataIm);
            }

            @Override
            protected void onHandleComplete(String response) {
                isNoticeLoad = true;
                isCallBackSucceed();
                NetEntity entity = verfyState(response, getActivity());
                if (entity != null && entity.rcode != 1) {
                    List<NoticeEntity> notices = new ArrayList<NoticeEntity>();
                    notices.clear();
                    notices = JSON.parseArray(entity.dataList, NoticeEntity.class);
                    setSystemNotice(notices);
                }
            }
        };

        homeNewDemandEngin = new HomeNewDemandEngin() {

            @Override
            protected void onHandleComplete(String response) {
                NetEntity entity = verfyState(response, getActivity());
                // The current-demand request is started before this response is checked. It
                // therefore runs even when the new-hand result is null or rejected, leaving
                // productNewDemend unchanged.
                homeDemandEngin.loadCurrentDemand();
                if (entity != null && entity.rcode != 1) {
                    productNewDemend = JSON.parseObject(entity.data, ProductEntity.class);
                }

            }

            @Override
            protected void onNetError() {
                ViewUtil.showNetError(getActivity(), 1, noDataView, noDataTv, noDataIm);
            }
        };

        homeDemandEngin = new HomeDemandEngin() {

            @Override
            protected void onNetError() {
                ViewUtil.showNetError(getActivity(), 1, noDataView, noDataTv, noDataIm);
            }

            @Override
            protected void onHandleComplete(String response) {
                NetEntity entity = verfyState(response, getActivity());
                // Neither failure branch starts the supply-chain request, so isDemandLoad stays
                // false and the list stays hidden until a later load succeeds.
                if (entity == null) {
                    ViewUtil.showLoadError(getActivity(), 1, noDataView, noDataTv, noDataIm);
                    hideLoading();
                } else {
                    if (entity.rcode != 1) {
                        // Stored for the supply-chain callback, which is started only after this
                        // assignment.
                        productDemend = JSON.parseObject(entity.data, ProductEntity.class);
                        homeSupplyChainEngin.loadSupplyChain();
                    } else {
                        ViewUtil.showLoadError(getActivity(), 1, noDataView, noDataTv, noDataIm);
                        hideLoading();
                    }
                }
            }
        };

        homeSupplyChainEngin = new HomeSupplyChainEngin() {

            @Override
            protected void onNetError() {
                ViewUtil.showNetError(getActivity(), 1, noDataView, noDataTv, noDataIm);
            }

            @Override
            protected void onHandleComplete(String response) {
                // This flag stands for the whole new-hand, current-demand and supply-chain chain.
                isDemandLoad = true;
                isCallBackSucceed();
                NetEntity entity = verfyState(response, getActivity());
                if (entity == null) {
                    ViewUtil.showLoadError(getActivity(), 1, noDataView, noDataTv, noDataIm);
                } else {
                    if (entity.rcode != 1) {
                        List<ProductEntity> productlistEntities = new ArrayList<ProductEntity>();
                        productlistEntities.clear();
                        // The adapter is emptied before new data is parsed, so a refresh replaces
                        // rows rather than appending to them.
                        productAdapter.clearData();
                        productlistEntities = JSON.parseArray(entity.dataList, ProductEntity.class);
                        // A productType of 0 means the product is left out. With a new-hand
                        // product the rows are [new-hand, current demand, supply items…]; with
                        // only current demand they are [current demand, supply items…]; otherwise
                        // only supply items appear.
                        if (productNewDemend != null && productNewDemend.productType != 0) {
                            productlistEntities.add(0, productNewDemend);
                            productlistEntities.add(1, productDemend);
                        } else if (productDemend != null && productDemend.productType != 0) {
                            productlistEntities.add(0, productDemend);
                        }
                        productAdapter.setData(productlistEntities);
                    } else {
                        ViewUtil.showLoadError(getActivity(), 1, noDataView, noDataTv, noDataIm);
                    }

                }
            }
        };

        homeEPlanEngin = new HomeEPlanEngin() {

            @Override
            protected void onNetError() {
                ViewUtil.showNetError(getActivity(), 1, noDataView, noDataTv, noDataIm);
            }

            @Override
            protected void onHandleComplete(String response) {
                // The plan branch counts as complete even when the plan panel is hidden because of
                // a null or rejected response.
                isEPlanLoad = true;
                isCallBackSucceed();
                NetEntity entity = verfyState(response, getActivity());
                if (entity == null) {
                    ePlanView.setVisibility(View.GONE);
                } else {
                    if (entity.rcode != 1) {
                        ePlanView.setVisibility(View.VISIBLE);
                        productEplanList = new ArrayList<ProductEntity>();
                        productEplanList.clear();
                        // The index resets and the old tabs and pages are removed before
                        // rebuilding, so a refresh does not leave duplicate pages or tabs.
                        child = 0;
                        rgsView.removeAllViews();
                        viewFlipper.removeAllViews();
                        productEplanList = JSON.parseArray(entity.dataList, ProductEntity.class);
                        setEplanDataView(productEplanList, child);

                    } else {
                        ePlanView.setVisibility(View.GONE);
                    }
                }
            }
        };

        // Opens the report screen with HTML taken from a nested data object. Both callbacks hide
        // the loading started in onActivityResult.
        appAnnualReportEngin = new AppAnnualReportEngin() {
            @Override
            protected void onNetError() {
                hideLoading();
            }

            @Override
            protected void onHandleComplete(String response) {
                hideLoading();
                if (null != response) {
                    NetEntity entity = verfyState(response, getActivity());
                    if (entity != null && entity.rcode != 1) {
                        // The data payload is parsed as a second NetEntity, and its result string
                        // is passed on as htmlData.
                        entity = JSON.parseObject(entity.data, NetEntity.class);
                        getExtras().putString("htmlData", entity.result);
                        startActivity(SplashDetailsAct.class);
                    }
                }
            }
        };
    }

    /**
     * For each entry with a non-zero standardId, one rate page and one tab are added, with the tab
     * given the entry's list index. Entries with standardId 0 get neither. Re-checking the tab at
     * child after each addition keeps the tab at the current index checked once it exists. An
     * empty or null list changes nothing.
     */
    private void setEplanDataView(List<ProductEntity> list, int number) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).standardId != 0){
                    TextView textView = ViewUtil.createLargeText(YTZApplication.appContext);
                    PriceTextFormatter.setPercentText(YTZApplication.appContext, ViewStateHelper.getTotalRate(getActivity(), list.get(i)), textView);
                    viewFlipper.addView(textView);
                    RadioButton radioButton = ViewUtil.createTabButton(YTZApplication.appContext, list.get(i).limitTime, i);
                    rgsView.addView(radioButton);
                    getButtonCheck();
                }
            }
            setEplanData(list, number);
        }
    }

    private void setEplanData(List<ProductEntity> list, int number) {
        // The caller must pass an index within the list, otherwise get throws. An entry with
        // standardId 0 leaves the previous labels in place.
        ProductEntity product = list.get(number);
        if (product.standardId != 0) {
            mTv_EplanName.setText(ViewStateHelper.getPlanLabel(product.scfName, getActivity()));
            mTv_EplanTimes.setText(ViewStateHelper.stripPlanLabel(product.scfName, getActivity()));
            ViewStateHelper.setProductState(product,mLiner_EplanStateIng,mTv_EplanStateFinish,mTv_EplanSurplusMoney);
        }
    }

    /**
     * Checks the tab at the shared index. When the check changes the selection, onCheckedChanged
     * fires and moves the flipper and labels to match. A missing tab is ignored.
     */
    private void getButtonCheck() {
        radioButton = (RadioButton) rgsView.getChildAt(child);
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }

    /**
     * 计算开始显示的视图
     */
    private void setViewFilter() {
        // Takes the index from the flipper rather than the tabs because this runs after a previous
        // or next flip.
        child = viewFlipper.getDisplayedChild();
        setEplanData(productEplanList, child);
        getButtonCheck();
    }

    private void setBannerData(final List<BannerEntity> banners) {
        // Null or empty input keeps the current images and listeners instead of clearing the
        // gallery.
        if (banners == null || banners.size() == 0) return;
        banner.imageUrls.clear();
        banner.imageViewClickListener.clear();
        for (int i = 0; i < banners.size(); i++) {
            banner.imageUrls.add(banners.get(i).url);
            // A final copy of the loop index, because the anonymous listener cannot capture the
            // changing loop variable.
            final int idx = i;
            banner.imageViewClickListener.add(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    banner.stopPlay();
                    // Autoplay always stops on a tap, but the web view opens only when both title
                    // and jump URL are non-empty.
                    if (!TextUtils.isEmpty(banners.get(idx).title) && !TextUtils.isEmpty(banners.get(idx).jumpurl)) {
                        getExtras().putString("titleName", banners.get(idx).title);
                        getExtras().putString("htmlData", banners.get(idx).jumpurl);
                        startActivity(BannerWebViewAct.class);
                    }
                }
            });
        }
        banner.startPlay();
    }

    private void setSystemNotice(final List<NoticeEntity> notices) {
        // Null or empty input leaves the previous notices and the previous click listener in
        // place.
        if (notices == null || notices.size() == 0) return;
        noticeView.setNoticeList(notices);
        noticeView.setOnItemClickListener(new NoticeView.OnItemClickListener() {
            @Override
            public void onItemClick(TextView view, int position) {
                // Notices pass their content URL under isHtml and 0 under htmlData. The info grid
                // instead passes its position plus one under htmlData, which keeps the two uses of
                // AboutUsAct apart.
                getExtras().putString("titleName", "公告");
                getExtras().putString("isHtml", notices.get(position).coutentUrl);
                getExtras().putInt("htmlData", 0);
                startActivity(AboutUsAct.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both views are looked up in initView, so they are null-checked in case resume comes
        // before that.
        if (noticeView != null) {
            noticeView.start();
        }
        if (banner != null) {
            banner.startPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        noticeView.pause();
        // Clearing the flags makes the next full load wait for all four branches again before
        // revealing the list.
        isBannerLoad = false;
        isDemandLoad = false;
        isEPlanLoad = false;
        isNoticeLoad = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String title = "";
        switch (position) {
            case 0:
                title = "关于我们";
                break;

            case 1:
                title = "荣誉资质";
                break;

            case 2:
                title = "安全保障";
                break;
            default:
                break;
        }
        getExtras().putString("titleName", title);
        getExtras().putInt("htmlData", position + 1);
        startActivity(AboutUsAct.class);
    }

    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so the product index is position minus one. With 5 products,
        // positions 1 to 5 map to items 0 to 4, while position 6 (the footer) and 0 are rejected.
        if (position < 1 || position > productAdapter.getCount()) return;
        ProductEntity product = productAdapter.getItem(position - 1);
        getExtras().putInt("ProductEntity", product.standardId);
        // Type 7 opens the demand detail with its name as an extra; every other type opens the
        // regular detail. Both use request code 1300 so the result can update this row.
        if (product.productType == 7) {
            getExtras().putString("SCFNAME", product.scfName);
            startActivityForResult(DemandDetailAct.class, 1300);
        } else {
            startActivityForResult(RegulaerDetailAct.class, 1300);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned PRODUCT replaces its matching row through the adapter, so the list is not
        // reloaded.
        if (requestCode == 1300 && data != null) {
            ProductEntity product = (ProductEntity) data.getExtras().getSerializable("PRODUCT");
            if (product != null) {
                productAdapter.setmListView(listView);
                productAdapter.updateItemData(product);
            }
        } else if (requestCode == 1800 && resultCode == Activity.RESULT_OK) {
            showLoading();
            appAnnualReportEngin.requestAnnualReport(AccountHelper.loadAccount(getActivity()));
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        // No loading view and no flag reset happen here. After an earlier complete load, the flags
        // are still true, so the first callback to return ends the refresh.
        getHomePageData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The child index comes from the checked button's position in the group, and the flipper
        // is moved to match it. The tab and the page then agree whether the change came from a tap
        // or from getButtonCheck.
        child = group.indexOfChild(group.findViewById(checkedId));
        setEplanData(productEplanList, checkedId);
        viewFlipper.setDisplayedChild(child);
    }
}
