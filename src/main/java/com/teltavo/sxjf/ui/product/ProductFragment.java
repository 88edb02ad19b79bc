/*
 * Shows a paged product list whose category is chosen from a drop-down under the title. The static
 * productflag indexes both the display names and the R.array.productType values, so the two arrays
 * must stay parallel. Picking a category resets PageNum and sets the title text. onTextChange,
 * registered on the title view in onResume, resets the page to 1 and requests it. Pull-down
 * refresh also reloads page 1, and pull-up requests the next page unless the last page came back
 * empty. Responses for page 1 replace the adapter contents or show a no-data state. A later page
 * either adds rows through setData or shows a toast. A detail screen opened with request code 1300
 * can return an updated entity, which is written back into its row.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.DataProvider;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.ProductAdapter;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.listener.TextChangeListener;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.product.ProductListEngin;
import com.teltavo.sxjf.util.ViewUtil;
import com.teltavo.sxjf.widget.ChangeListenerTextView;
import com.teltavo.sxjf.widget.poup.ProductPoupwindow;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 项目
 * 
 */
@SuppressLint("InflateParams")
public class ProductFragment extends BaseFragment implements
		TextChangeListener, RefreshClickListener,
		ProductPoupwindow.OnCallBack, PullToRefreshLayout.OnRefreshListener {
	/** 当前页 */
	private int PageNum = 1;
	/**
	 * Set when a page after the first returns no rows, and cleared on every successful load. While
	 * true, pull-up only closes its indicator and does not request anything.
	 */
	private boolean isNoloading;

	@ViewInject(id = R.id.lv_productList, itemClick = "onItemClick")
	private PullListView productLv;
	private ProductAdapter adapter;
	private ProductListEngin productListEngin;
	/** 标题栏 */
	@ViewInject(id = R.id.rl_common_title)
	public RelativeLayout titleRl;
	@ViewInject(id = R.id.common_tv_title, click = "onTitle")
	public ChangeListenerTextView titleTv;
	/**
	 * Reloaded in onResume and OnItemClick, and always indexed by productflag.
	 */
	public String[] productName;
	/** 当前选中的项目类别下标 */
	public static int productflag = 0;
	/** 弹出框 */
	private ProductPoupwindow productPoupwindow;

	@ViewInject(id = R.id.refreshlayout_product)
	private PullToRefreshLayout refreshlayoutProduct;// 下拉刷新布局

	@SuppressLint("InlinedApi")
	@Override
	protected void initContentView() {
		setContentView(LayoutInflater.from(getActivity()).inflate(
				R.layout.frag_profuct, null));
		adapter = new ProductAdapter(getActivity());
		productLv.setAdapter(adapter);
		// The adapter keeps a reference to the list view; onActivityResult sets it again before
		// updating a row.
		adapter.setmListView(productLv);
		adapter.setOnRefreshClick(this);
		refreshlayoutProduct.setOnRefreshListener(this);

		initNet();
	}

	@Override
	public void onResume() {
		super.onResume();
		// productflag is static, so the selected category survives this fragment being recreated
		// within the same process.
		productName = DataProvider.getProductNames(getActivity());
		titleTv.setChangeListenner(this);
		titleTv.setText(productName[productflag]);

	}

	public void onTitle(View view) {
		// A new popup is built on each tap, starting with the current selection. The title arrow
		// points up while it is shown, and the dismiss listener resets it to down.
		productPoupwindow = new ProductPoupwindow(getActivity(), productflag);
		productPoupwindow
				.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						ViewUtil.setDrawableRight(getActivity(), titleTv,
								R.mipmap.ic_nav_down);
					}
				});
		productPoupwindow.setOnItemClick(this);
		productPoupwindow.showAsDropDown(titleRl);
		ViewUtil.setDrawableRight(getActivity(), titleTv, R.mipmap.ic_nav_top);
	}

	@Override
	public void OnItemClick(int position) {
		// Resets to page 1 before the title changes, so the reload triggered from the title starts
		// at the first page.
		PageNum = 1;
		productflag = position;
		productName = DataProvider.getProductNames(getActivity());
		titleTv.setText(productName[productflag]);
		productPoupwindow.dismiss();
	}

	@Override
	protected void loadData() {

	}

	/**
	 * 获取项目列表
	 */
	private void getProductList() {
		String[] types = getActivity().getResources().getStringArray(
				R.array.productType);

		// Sends the category string at the same index as the title. For example, productflag 2
		// pairs productName[2] with types[2].
		productListEngin.requestProductList(PageNum, types[productflag], 0);
	}

	/**
	 * 初始化网络请求
	 */
	private void initNet() {
		productListEngin = new ProductListEngin() {
			@Override
			protected void onNetError() {
				// On page 1 the stale rows are cleared and no-data flag 2 is set. On later pages
				// the loaded rows stay and only a toast is shown. Both finish calls run so that
				// whichever indicator is active stops.
				if (PageNum == 1) {
					adapter.clearData();
					adapter.setNoDataFlag(2);
				} else {
					showToast(R.string.net_error);
				}
				/** 网络连接异常 */
				refreshlayoutProduct.loadMoreFinish(true);
				refreshlayoutProduct.refreshFinish(true);
			}

			@Override
			protected void onHandleComplete(String jsonStr) {
				hideLoading();
				NetEntity netEntity = verfyState(jsonStr, getActivity());

				if (null != netEntity && netEntity.rcode != 1) {
					// 请求数据成功
					if (netEntity.rcode != 1) {

						// Turns dataList into rows. Paging and the empty-list checks are handled
						// in loadingMoreData.
						List<ProductEntity> productList = JSON.parseArray(
								netEntity.dataList, ProductEntity.class);
						loadingMoreData(productList);
					}

				} else {
					// 请求失败或数据异常
					if (PageNum == 1) {
						// A failure on page 1 clears the list and sets flag 3. On later pages the
						// rows already shown are kept.
						adapter.clearData();
						adapter.setNoDataFlag(3);
					} else {
						showToast(R.string.error_data);
					}

				}
			}
		};
	}

	private void loadingMoreData(List<ProductEntity> productList) {
		// 加载成功，可以上下拉
		productLv.setPullDownEnable(true);
		productLv.setPullUpEnable(true);
		isNoloading = false;
		// Page 1 replaces the list and sets flag 1 when it has no rows. On a later page an empty
		// result only sets isNoloading. For example, if page 3 returns [], the next pull-up makes
		// no request.
		if (PageNum == 1) {
			adapter.clearData();
			if (productList.size() == 0)
				adapter.setNoDataFlag(1);
		} else {
			if (productList.size() == 0) {
				isNoloading = true;
			}
		}
		adapter.setData(productList);
		/** 加载成功 */
		refreshlayoutProduct.loadMoreFinish(true);
		refreshlayoutProduct.refreshFinish(true);

	}

	@Override
	public void onTextChange() {
		// 标题切换后重新加载
		PageNum = 1;
		showLoading();
		getProductList();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ProductEntity entity = adapter.getItem(position);
		// Every detail screen receives standardId. Type 7 also receives scfName and opens
		// DemandDetailAct; all other types open RegulaerDetailAct. Both use request code 1300,
		// which onActivityResult checks.
		getExtras().putInt("ProductEntity", entity.standardId);
		if (entity.productType == 7) {
			// 需求方
			getExtras().putString("SCFNAME", entity.scfName);
			startActivityForResult(DemandDetailAct.class, 1300);
		} else {
			startActivityForResult(RegulaerDetailAct.class, 1300);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a 1300 result with non-null data and a "PRODUCT" entity updates a row; any other
		// result leaves the list unchanged.
		if (requestCode == 1300) {
			if (null != data) {
				Bundle extra = data.getExtras();
				ProductEntity entity = (ProductEntity) extra
						.getSerializable("PRODUCT");
				if (null != entity) {
					adapter.setmListView(productLv);
					adapter.updateItemData(entity);
				}
			}
		}

	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		PageNum = 1;
		getProductList();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (isNoloading) {
			// Closes the load-more indicator after 1000 ms instead of at once, so the pull gesture
			// still gets a visible response.
			productLv.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshlayoutProduct.loadMoreFinish(true);
				}
			}, 1000);

		} else {
			// 加载操作
			PageNum++;
			getProductList();
		}
	}

	@Override
	public void onRefreshClick() {
		// Retry from the adapter's error row restarts at page 1 and shows the loading indicator
		// while the request runs.
		PageNum = 1;
		getProductList();
		showLoading();
	}
}
