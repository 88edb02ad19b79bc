/*
 * Serves ViewPager pages straight from the given Fragment list: getCount is the list's size and
 * getItem is its element at the requested position.
 */
package com.teltavo.sxjf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面就是 list 里的 Fragment；list 按引用保存，增加页面后调 notifyDataSetChanged
 */
public class FragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> list;

	public FragmentAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		// A position at or past the list's current size throws IndexOutOfBoundsException.
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
