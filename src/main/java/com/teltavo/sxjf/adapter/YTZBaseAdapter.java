/*
 * Base for list adapters that show either content rows or a single placeholder row for the loading
 * state. setNoDataFlag records the state and sets hasNoData from whether list has items. getCount,
 * getItem and getItemViewType then switch between placeholder mode (one row, type 0) and content
 * mode (one row per item, type 1). getView inflates the subclass's layouts, passes binding to
 * onInitView or onInitNoDataView, and turns off pulling on any attached PullListView or
 * StickScrollView while the placeholder shows; placeholder taps reach onClick, which calls the
 * registered RefreshClickListener.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.StickScrollView;

public abstract class	YTZBaseAdapter<T> extends YTZFinalBaseAdapter<T> implements View.OnClickListener {


	/**
	 * Values for noDataFlag, which subclasses read in onInitNoDataView to choose the placeholder's
	 * image, text and click behaviour.
	 */
	public static final int LOADING_NODATA = 1;
	public static final int LOADING_NONET = 2;
	public static final int LOADING_FAILURE = 3;

	protected int noDataFlag;

	protected RefreshClickListener onClickListener;
	private PullListView pullListView;
	private StickScrollView pullableScrollView;

	public YTZBaseAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// In placeholder mode exactly one row is reported, whatever list holds; otherwise the
		// count is the list size, or 0 for a null or empty list.
		if (hasNoData) {
			return 1;
		}
		return ((list != null && !list.isEmpty()) ? list.size() : 0);
	}

	@Override
	public T getItem(int position) {
		// Returns null in placeholder mode, so a caller may only use the result in content mode.
		return hasNoData ? null : list.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		if (hasNoData) {
			return 0;
		}
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types let the ListView recycle placeholder and content views separately, so a
		// convertView always matches the type being drawn.
		return 2;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			if (getItemViewType(position) == 0) {
				// The placeholder is inflated against the parent for its layout params without
				// being attached; content rows are inflated with no parent.
				convertView = inflate(getNoDataView(), parent);
			} else {
				convertView = inflate(getContentView());
			}
		}

		if (getItemViewType(position) == 0) {
			onInitNoDataView(convertView);
			
            // Pulling up and down is switched off on both attached views each time the placeholder
            // is bound.
            if (pullListView != null) {
                pullListView.setPullUpEnable(false);
                pullListView.setPullDownEnable(false);

            }
            if (pullableScrollView != null) {
                pullableScrollView.setPullDownEnable(false);
                pullableScrollView.setPullUpEnable(false);
            }
		} else {
			onInitView(convertView, position);
		}
		return convertView;
	}

	private View inflate(int id) {

		return inflater.inflate(id, null);
	}

	private View inflate(int id, ViewGroup root) {

		return inflater.inflate(id, root, false);
	}

	public void setNoDataFlag(int noDataFlag) {
		this.noDataFlag = noDataFlag;
		// hasNoData follows the list at the time of the call, not the flag: a non-empty list stays
		// in content mode even with LOADING_FAILURE, so this should be called after the list has
		// been updated.
		if (list != null && !list.isEmpty()) {
			hasNoData = false;
		} else {
			hasNoData = true;
		}
		notifyDataSetChanged();
	}

	public abstract int getContentView();

	public abstract int getNoDataView();

	public abstract void onInitView(View convertView, int position);

	public abstract void onInitNoDataView(View convertView);

	  public void setPullListView(PullListView pullListView) {
	        this.pullListView = pullListView;
	    }
	
	  public void setPullableScrollView(StickScrollView pullableScrollView) {
          this.pullableScrollView = pullableScrollView;
      }

	@Override
	public void onClick(View v){
		// A tap does nothing until setOnRefreshClick has registered a listener.
		if (null != onClickListener) {
			onClickListener.onRefreshClick();
		}
	}

	public void setOnRefreshClick(RefreshClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
