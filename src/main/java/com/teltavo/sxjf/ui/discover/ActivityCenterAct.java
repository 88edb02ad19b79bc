/*
 * Shows a paged list of activities with pull-to-refresh, load-more and a scroll-to-top button, and
 * opens a tapped activity's page. initData wires the list, adapter and listeners, then builds the
 * network engine and requests the first page. Refresh, load-more and both engine callbacks share
 * PageNum and isNoloading. Those two fields decide whether a response replaces the list, extends
 * it, or ends paging. The scroll listener estimates how far the list has moved and shows the
 * button only past a threshold.
 */
package com.teltavo.sxjf.ui.discover;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.ActivityCenterAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.ActivityEntity;
import com.teltavo.sxjf.net.discover.ActivityCenterEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.AboutUsAct;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 活动中心
 */
public class ActivityCenterAct extends YTZBaseActivity implements AbsListView.OnScrollListener, PullToRefreshLayout.OnRefreshListener {

    @ViewInject(id = R.id.lv_activity_center, itemClick = "onItemClick")
    private PullListView mLv_activity_center;
    @ViewInject(id = R.id.refreshlayout_activity)
    private PullToRefreshLayout refreshLayout_activity;
    @ViewInject(id = R.id.fab_up)
    private FloatingActionButton fabUp;
    private ActivityCenterAdapter adapter;
    private ActivityCenterEngin activityCenterEngin;
    /**
     * Page sent with each request. It starts at 1 and refresh resets it to 1. Load-more raises it
     * before the request, and a failed later page lowers it again. Both callbacks test it to tell
     * a first page from a later one.
     */
    private int PageNum = 1;
    /**
     * Set to true only when a later page comes back empty. While it is true, onLoadMore shows a
     * toast and ends the spinner without sending a request.
     */
    private boolean isNoloading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("活动专区", false, R.string.empty);
        setContentLayout(R.layout.act_activity_center);
    }

    @Override
    protected void initData() {
        adapter = new ActivityCenterAdapter(this);
        refreshLayout_activity.setOnRefreshListener(this);
        mLv_activity_center.setAdapter(adapter);
        mLv_activity_center.setOnScrollListener(this);
        initNet();
        getData();
        // The request is sent before the loader is shown, and each engine callback hides the
        // loader as its first step.
        showCustomLoading();
        fabUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting to the list's message queue runs the scroll after the current click has
                // been handled.
                mLv_activity_center.post(new Runnable() {
                    @Override
                    public void run() {
                        mLv_activity_center.smoothScrollToPositionFromTop(0, 0);
                    }
                });
            }
        });
    }

    private void initNet() {
        activityCenterEngin = new ActivityCenterEngin() {
            @Override
            protected void onHandleComplete(String result) {
                ActivityCenterAct.this.hideCustomLoading();
                NetEntity rst = verfyState(result, ActivityCenterAct.this);
                // A response counts as data only when verfyState returns an entity whose rcode is
                // not 1. Its dataList is then parsed into ActivityEntity objects.
                if (rst != null && rst.rcode != 1) {
                    List<ActivityEntity> tempList;
                    tempList = JSON.parseArray(rst.dataList, ActivityEntity.class);
                    loadingMoreData(tempList);
                } else if (PageNum == 1) {
                    adapter.clearData();
                    adapter.setNoDataFlag(3);
                    refreshLayout_activity.refreshFinish(true);
                } else {
                    refreshLayout_activity.loadMoreFinish(true);
                }
            }

            @Override
            protected void onNetError() {
                // This tests PageNum != 1. A failed later page keeps what is shown and only stops
                // the load-more spinner. A failed first page clears the list and shows flag 2.
                // A failed later page steps PageNum back so that page is requested again.
                ActivityCenterAct.this.hideCustomLoading();
                if (0 != PageNum - 1) {
                    PageNum--;
                    ActivityCenterAct.this.showToast(R.string.net_error);
                    refreshLayout_activity.loadMoreFinish(true);
                } else {
                    adapter.clearData();
                    adapter.setNoDataFlag(2);
                    refreshLayout_activity.refreshFinish(true);
                }
            }
        };
    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        PageNum = 1;
        getData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        if (isNoloading) {
            showToast("没有更多数据");
            refreshLayout_activity.loadMoreFinish(true);
        } else {
            // PageNum is raised before the request so the callback sees the page being loaded.
            PageNum++;
            getData();
        }
    }

    private void getData() {
        activityCenterEngin.loadBannerActivities(PageNum);
    }

    private void loadingMoreData(List<ActivityEntity> list) {
        // Cleared on every usable response, so a refresh after the last page lets load-more
        // request again.
        isNoloading = false;//表示还有数据，可以加载。
        if (PageNum == 1) {
            adapter.clearData();
            // An empty first page puts a new adapter with flag 1 on the list. The setData and
            // load-more steps that follow then act on that new adapter.
            if (list.size() == 0) {
                adapter = new ActivityCenterAdapter(this);
                adapter.setNoDataFlag(1);
                mLv_activity_center.setAdapter(adapter);
                adapter.setPullListView(mLv_activity_center);
            }
        } else {
            if (list.size() == 0) {
                isNoloading = true;//表示已经加载完全部数据
            }
        }
        adapter.setData(list);
        // Both finish calls run, so whichever gesture started the request has its spinner stopped.
        refreshLayout_activity.loadMoreFinish(true);
        refreshLayout_activity.refreshFinish(true);
    }

    /**
     * 活动界面点击
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the index into the adapter's list.
        ActivityEntity data = adapter.getList().get(position);
        // A tap is ignored unless the entry has both a title and a jumpurl.
        if (data != null && !TextUtils.isEmpty(data.title)
                && !TextUtils.isEmpty(data.jumpurl)) {
            getExtras().putString("titleName", data.title);
            getExtras().putString("isHtml", data.jumpurl+"?deviceType='app'");
            getExtras().putInt("htmlData", 0);
            startActivity(AboutUsAct.class);
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleitem, int visibleitemCount, int totalitemCount) {
        //判断该按钮是否显示：
        if (getScrollY() > 2000) {
            fabUp.setVisibility(View.VISIBLE);
        } else {
            fabUp.setVisibility(View.GONE);
        }
    }

    /**
     * 获取 listview 滑到的距离
     *
     * @return listview 竖向滑动距离
     */
    public int getScrollY() {
        int height = 0;
        View c = mLv_activity_center.getChildAt(0);
        if (c != null) {
            // Assumes every row is as tall as the first visible child. For example, position 10,
            // height 220 and top -40 give 2200 + 40 = 2240. An empty list gives 0.
            int scrollY = mLv_activity_center.getFirstVisiblePosition() * c.getHeight() - c.getTop();
            height = scrollY;
        }
        return height;
    }

}
