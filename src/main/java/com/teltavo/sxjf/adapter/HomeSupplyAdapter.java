/*
 * Shows investment products in a PullListView, choosing per row between a supply-chain layout
 * (productType 1), a demand-pool layout (productType 7) and a placeholder layout used when there
 * is no data. getView inflates the layout for the row type. setView looks up that layout's child
 * views into shared fields, and setItemData or setNoData then fills those fields, so the steps
 * must run in that order for one row before the next row is bound. updateItemData swaps in a
 * changed product and, through the Handler, rebinds just that row if it is on screen.
 */
package com.teltavo.sxjf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;

import java.text.DecimalFormat;

public class HomeSupplyAdapter extends YTZFinalBaseAdapter<ProductEntity>
		implements View.OnClickListener {
	private TextView mTv_have_activity_award;//是否有红包活动

	private ImageView mIm_newDemand;//新手标

	/**
	 * Kind of placeholder to show: 1 plain empty, 2 no network, 3 load failure; any other value
	 * leaves the inflated placeholder as it is.
	 */
	protected int noDataFlag;

	protected RefreshClickListener onClickListener;

	// 投资总暂无数据
	private RelativeLayout relativeLayout;
	private ImageView imageView;
	private TextView textView;

	private ImageView mIm_myReward;

	// 投资总item
	private TextView mTv_projectName;
	private TextView mTv_projectTimes;

	private TextView mTv_projictStateFinish;
	private LinearLayout mLiner_projectStateIng; 


	private TextView mTv_projectSurplusMoney;
	private TextView mTv_projectInterestYear;
	
	private TextView mTv_projectDeadline;
	private LinearLayout mLl_safeAgency;
	private TextView mTv_safeAgency;
	private TextView mTv_projectPayMethod;
	private TextView mTv_projectMoney;

	/**
	 * Runs on the looper of the thread that built the adapter, so a row changed by updateItemData
	 * is redrawn there; arg1 carries the list index.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handle = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			int index = msg.arg1;
			updateItem(index);
		};
	};
	private PullListView mListView;

	public HomeSupplyAdapter(Context context) {
		super(context);
	}

	/**
	 * Recomputes hasNoData from the current list, so set the list before calling this; a null or
	 * empty list makes getCount report one placeholder row.
	 */
	public void setNoDataFlag(int type) {
		this.noDataFlag = type;
		if (list != null && !list.isEmpty()) {
			hasNoData = false;
		} else {
			hasNoData = true;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getCount() {
		return hasNoData ? 1 : list != null && !list.isEmpty() ? list.size()
				: 0;
	}

	@Override
	public ProductEntity getItem(int position) {
		// Returns null for the placeholder row, so callers check hasNoData before reading fields,
		// as getItemViewType does.
		return hasNoData ? null : list.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		ProductEntity pEntity = getItem(position);
		// -1 selects the placeholder layout; it is also returned for a loaded product whose
		// productType is neither 1 nor 7, which then gets that layout but no data binding in
		// getView.
		int type=-1;
		if (!hasNoData) {
			if (pEntity.productType == 1)// 供应链
				type=0;
			else if(pEntity.productType==7)//需求池
				type=1;

		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			// 获取缓存View的类型(对应每种类型,定义每个不同显示)
			int type = getItemViewType(position);
			switch (type) {
			case -1:
				convertView = inflater.inflate(R.layout.include_nodata, parent, false);
				// Pull-down refresh and pull-up loading are switched off while the placeholder is
				// shown.
				if (hasNoData && mListView != null) {
					mListView.setPullDownEnable(false);
					mListView.setPullUpEnable(false);
				}
				break;
			case 0:
				convertView = inflater.inflate(
						R.layout.item_product_supplychain, parent, false);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.item_productdemand,
						parent, false);
				break;
			}
			
		}

		// 获取引用
		setView(convertView, position);
		if (hasNoData) {
			setNoData();
		} else if (getItemViewType(position) != -1) {
			setItemData(position);
		}
		return convertView;
	}

	/**
	 * noDataFlag 2 and 3 set an icon and message and make the whole placeholder tappable, routing
	 * to onClick and the refresh listener, while 1 removes any listener left from an earlier
	 * state. The height is four fifths of the screen, e.g. 1536 px on a 1920 px screen.
	 */
	private void setNoData() {
		if (noDataFlag == 1) {
			relativeLayout.setOnClickListener(null);
		} else if (noDataFlag == 3) {
			imageView.setImageResource(R.mipmap.ic_data_failure);
			textView.setText(R.string.msg_failured);
			relativeLayout.setOnClickListener(this);
		} else if (noDataFlag == 2) {
			imageView.setImageResource(R.mipmap.ic_not_net);
			textView.setText(R.string.msg_error);
			relativeLayout.setOnClickListener(this);
		}
		AbsListView.LayoutParams llParams = new AbsListView.LayoutParams(
				ScreenUtils.getScreenWidth(context),
				ScreenUtils.getScreenHeight(context) * 4 / 5);
		relativeLayout.setLayoutParams(llParams);
	}

	private void setItemData(int position) {
		ProductEntity pEntity = list.get(position);
		
		mTv_projectName.setText(pEntity.standardTypeName);
		mTv_projectTimes.setText(pEntity.scfName);

		ViewStateHelper.setProductState(pEntity,mLiner_projectStateIng, mTv_projictStateFinish, mTv_projectSurplusMoney);

		if (pEntity.productType == 1) {// 供应链
			if (pEntity.rewardInterestRate == 0) {
				mIm_myReward.setVisibility(View.GONE);
			} else {
				mIm_myReward.setVisibility(View.VISIBLE);
			}
			mTv_projectDeadline.setText(pEntity.limitTime);

			// Displayed rate is base plus reward with one decimal, e.g. 8.0 + 1.5 gives "9.5".
			float interestRate = pEntity.annualInterestRate+ pEntity.rewardInterestRate;

			DecimalFormat df = new DecimalFormat("##0.0");
			PriceTextFormatter.setRatioOtherText(context, df.format(interestRate),
					mTv_projectInterestYear);
			String money = PriceTextFormatter.formatMoney("" + pEntity.projectMoney);
			mTv_projectMoney.setText(String.format(context.getResources()
					.getString(R.string.yuan), money));

			// 判断此产品是否有保障
			// 还款方式(付息还本--等额本息)
			
			ViewStateHelper.setTagAndRepayment(pEntity, mLl_safeAgency, mTv_safeAgency, mTv_projectPayMethod);
		}else if (pEntity.productType == 7) {// 需求池
			if (pEntity.rewardInterestRate > 0) {
				mTv_have_activity_award.setVisibility(View.VISIBLE);
			} else {
				mTv_have_activity_award.setVisibility(View.GONE);
			}


			mTv_projectInterestYear.setText(PriceTextFormatter.buildRatioSpan(context, pEntity.annualInterestRate+""));
			mTv_projectInterestYear.append("~");
			mTv_projectInterestYear.append(PriceTextFormatter.buildRatioSpan(context, pEntity.endRate+""));
			
			// Products whose scfName contains this text get the newcomer badge, no award label,
			// and only the base rate instead of the annual~endRate range.
			if(pEntity.scfName.contains("新手")){
				mIm_newDemand.setVisibility(View.VISIBLE);
				mTv_have_activity_award.setVisibility(View.GONE);
				mTv_projectInterestYear.setText("");
				mTv_projectInterestYear.setText(PriceTextFormatter.buildRatioSpan(context, pEntity.annualInterestRate+""));
			} else {
				mIm_newDemand.setVisibility(View.GONE);
			}
		}
	}

	private void rootView(View convertView) {

		mTv_projectName = (TextView) get(convertView, R.id.tv_projectName);
		mTv_projictStateFinish = (TextView) get(convertView,
				R.id.tv_projictStateFinish);
		mLiner_projectStateIng = (LinearLayout) get(convertView,
				R.id.liner_projectStateIng);
		mTv_projectSurplusMoney = (TextView) get(convertView,
				R.id.tv_projectSurplusMoney);
		mTv_projectInterestYear = (TextView) get(convertView,
				R.id.tv_projectInterestYear);
		mTv_projectDeadline = (TextView) get(convertView,
				R.id.tv_projectDeadline);

		mTv_projectMoney = (TextView) get(convertView, R.id.tv_projectMoney);

		mTv_projectTimes = (TextView) get(convertView, R.id.tv_projectTime);

	}

	/**
	 * The view type decides which fields are set; fields belonging to other types keep whatever
	 * row last set them.
	 */
	private void setView(View convertView, int pos) {
		int type = getItemViewType(pos);
		if(type==-1){
			relativeLayout = (RelativeLayout) get(convertView, R.id.include_noData);
			imageView = (ImageView) get(convertView, R.id.im_nodata);
			textView = (TextView) get(convertView, R.id.tv_noData);
		} else {
			rootView(convertView);
			switch (type) {
			case 0:
				mIm_myReward = (ImageView) convertView
						.findViewById(R.id.im_myreward);
				mLl_safeAgency = (LinearLayout) convertView
						.findViewById(R.id.ll_safeAgency);
				mTv_safeAgency = (TextView) convertView
						.findViewById(R.id.tv_safeAgency);
				mTv_projectPayMethod = (TextView) convertView
						.findViewById(R.id.tv_projectPayMethod);
				break;
			case 1:
				mTv_have_activity_award = (TextView) convertView
						.findViewById(R.id.tv_have_activity_award);
				mIm_newDemand = (ImageView) convertView
						.findViewById(R.id.im_newDemand);
				break;
			}
		}
	}

	/**
	 * Redraws one row without notifyDataSetChanged, doing nothing when no list view is attached,
	 * the row is off screen, or it is a placeholder. The child index adds one to the offset from
	 * the first visible position, e.g. position 5 with position 3 first visible reads child 3.
	 */
	private void updateItem(int position) {
		if(mListView==null){
			return;
		}
		int startPosition=mListView.getFirstVisiblePosition();
		View convertView = mListView.getChildAt(position-startPosition+1);
		if (convertView == null || getItemViewType(position) == -1)
			return;

		setView(convertView, position);
		setItemData(position);
	}

	/**
	 * Finds the product with the same standardId, the last match winning if several share it,
	 * replaces it in the list and queues a redraw of that index; an unknown id or an empty list
	 * changes nothing.
	 */
	public void updateItemData(ProductEntity pEntity) {

		Message msg = Message.obtain();
		if (list.size() > 0) {
			int index = -1;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).standardId == pEntity.standardId) {
					index = i;
				}
			}
			if (index != -1) {
				msg.arg1 = index;
				list.set(index, pEntity);
				handle.sendMessage(msg);
			}
		}
	}

	public void setmListView(PullListView mListView) {
		this.mListView = mListView;
	}

	@Override
	public void onClick(View v) {
		if (onClickListener != null) {
			onClickListener.onRefreshClick();
		}
	}

	public void setOnRefreshClick(RefreshClickListener listener) {
		onClickListener = listener;
	}
}
