/*
 * Adds a fixed gap of space pixels before every RecyclerView item except adapter position 0. The
 * gap goes on the left for a horizontal LinearLayoutManager and on top for any other layout.
 */
package com.teltavo.sxjf.adapter.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目之间留 space 像素的间隔（横向列表留在左边，竖向列表留在上边，第一条不留）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	private int space;

	public SpaceItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Skipping position 0 puts the gap only between items; three items with space 8 get
		// offsets 0, 8 and 8.
		if (parent.getChildAdapterPosition(view) == 0) {
			return;
		}
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		if (manager instanceof LinearLayoutManager
				&& ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
			outRect.left = space;
		} else {
			// Any other manager, including a vertical LinearLayoutManager, gets the gap on top.
			outRect.top = space;
		}
	}
}
