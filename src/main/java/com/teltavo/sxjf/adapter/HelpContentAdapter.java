/*
 * Feeds an expandable help list where each HelpContentEntity is a group titled by its noun and
 * each element of its contentList is a child whose typename is rendered as HTML in a WebView.
 * Group and child rows keep view holders in the view tag, so their views are found once per
 * inflated row and reused when recycled. The list passed in is kept by reference, and its size and
 * each contentList size drive the group and child counts.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.entity.HelpContentEntity;

import java.util.List;

public class HelpContentAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<HelpContentEntity> list;

	public HelpContentAdapter(Context context, List<HelpContentEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).contentList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).contentList.get(childPosition);
	}

	/**
	 * IDs are plain positions reported as stable; child IDs repeat across groups, so they are only
	 * unique within one group.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ImageViewHolder groupViewHolder = null;

		// Scaling of the left icon's size and margin runs only when a row is first inflated, since
		// a recycled row already carries it.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_help_content_group, null);
			groupViewHolder = new ImageViewHolder();
			groupViewHolder.textView = (TextView) convertView.findViewById(R.id.tv_help_title);
			groupViewHolder.rightImageView = (ImageView) convertView.findViewById(R.id.im_arrow);
			groupViewHolder.leftImageView = (ImageView) convertView.findViewById(R.id.iv_wenhao);
			ScreenAdapter2 screenAdapter = new ScreenAdapter2(context);
			screenAdapter.setLayoutSize(groupViewHolder.leftImageView, 0.041f, 0.041f);
			screenAdapter.setScaledMargins(groupViewHolder.leftImageView, 0.041f, 0, 0, 0);

			convertView.setTag(groupViewHolder);
		}
		else
		{
			groupViewHolder = (ImageViewHolder) convertView.getTag();
		}
		// The arrow is reset on every bind from isExpanded, because a recycled group row may come
		// from a group in the other state.
		if (isExpanded) {
			groupViewHolder.rightImageView.setImageResource(R.mipmap.btn_top_arrow);
		} else {
			groupViewHolder.rightImageView.setImageResource(R.mipmap.btn_down_arrow);
		}
		groupViewHolder.textView.setText(list.get(groupPosition).noun);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		WebViewHolder childViewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_help_content_item, null);
			childViewHolder = new WebViewHolder();
			childViewHolder.textView = (TextView) convertView.findViewById(R.id.tv_help_chaild_title);
			childViewHolder.webView = (WebView) convertView.findViewById(R.id.webView);
			convertView.setTag(childViewHolder);
		}
		else
		{
			childViewHolder = (WebViewHolder) convertView.getTag();
		}
		// The child's HTML is reloaded on every bind as UTF-8 text/html with no base URL,
		// replacing what the recycled WebView showed before.
		childViewHolder.webView.loadDataWithBaseURL(null,list.get(groupPosition).contentList.get(childPosition).typename,"text/html", "utf-8", null);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
