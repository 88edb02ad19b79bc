/*
 * Backs an ExpandableListView with a two-level list of HelpEntity: each top-level entry is a group
 * titled by its typename, and the entries of its sonList are that group's children. Group rows
 * keep their three views in a holder stored as the row's tag and swap the arrow image by expansion
 * state. Child rows reuse the recycled view but look up their title view on each bind.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.HelpEntity;

import java.util.List;

/**
 * 帮助中心：一级问题为组，其sonList为子问题（sonList可为空，此时没有子项）
 */
public class HelpExpandableListViewAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<HelpEntity> list;

	public HelpExpandableListViewAdapter(Context context, List<HelpEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<HelpEntity> sonList = list.get(groupPosition).sonList;
		// A null sonList counts as zero children, so that group expands to nothing.
		return sonList == null ? 0 : sonList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).sonList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, so a group's id shifts if entries are inserted before
		// it, even though hasStableIds reports true.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group, so they are unique only together with the group
		// position.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		// The first use inflates the group layout and caches its three views in a holder set as
		// the tag; recycled rows read the holder back and skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_help_content_group, null);
			holder = new ImageViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.tv_help_title);
			holder.rightImageView = (ImageView) convertView.findViewById(R.id.im_arrow);
			holder.leftImageView = (ImageView) convertView.findViewById(R.id.iv_wenhao);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		// Up arrow when expanded, down arrow when collapsed; this is set on every bind because a
		// recycled row may still show the other state.
		holder.rightImageView.setImageResource(isExpanded ? R.mipmap.btn_top_arrow : R.mipmap.btn_down_arrow);
		holder.textView.setText(list.get(groupPosition).typename);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Child rows keep no holder, so the title TextView is found again on every bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_help_center_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_help_chaild_title))
				.setText(list.get(groupPosition).sonList.get(childPosition).typename);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
