/*
 * Backs a ViewPager with a list of image addresses: the page count is the list size, destroyed
 * pages are removed from the container, and setPrimaryItem reports each change of the current page
 * to an optional listener. Subclasses must create and add the page view in instantiateItem and
 * return that view itself, since isViewFromObject compares by identity.
 */
package net.teltavo.common.imageviewer.origin;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以图片地址列表为数据的 PagerAdapter；子类负责 instantiateItem。
 * 当前页变化时（含第一次显示）通知 OnItemChangeListener。
 */
public class BasePagerAdapter extends PagerAdapter {

	protected Context mContext;
	protected List<String> mResources;
	/**
	 * Starts at -1, so the first primary page, even position 0, counts as a change.
	 */
	protected int mCurrentPosition = -1;
	protected OnItemChangeListener mOnItemChangeListener;

	public BasePagerAdapter(Context context, List<String> resources) {
		this.mContext = context;
		this.mResources = resources;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// ViewPager calls setPrimaryItem repeatedly for the same page, so only real changes are
		// reported.
		if (mCurrentPosition == position) {
			return;
		}
		mCurrentPosition = position;
		if (mOnItemChangeListener != null) {
			mOnItemChangeListener.onItemChange(position);
		}
	}

	@Override
	public int getCount() {
		return mResources.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		mOnItemChangeListener = listener;
	}

	public interface OnItemChangeListener {
		void onItemChange(int currentPosition);
	}
}
