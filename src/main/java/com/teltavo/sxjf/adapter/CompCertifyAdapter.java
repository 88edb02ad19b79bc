/*
 * Lists CreditorEntity items, showing each item's fileName in one TextView. The item_compcertify
 * layout is inflated only when no recycled view is given, and the TextView field is looked up
 * again on every getView call.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.CreditorEntity;

public class CompCertifyAdapter extends YTZFinalBaseAdapter<CreditorEntity> {
	private TextView tv_certifyName;

	public CompCertifyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false lets the row take its layout params from
			// the list without attaching it.
			convertView = inflater.inflate(R.layout.item_compcertify, parent,
					false);
		}
		
		tv_certifyName = get(convertView, R.id.tv_certifyName);
		
		CreditorEntity dataEntity = (CreditorEntity) getItem(position);
		tv_certifyName.setText(dataEntity.fileName);

		return convertView;
	}

}
