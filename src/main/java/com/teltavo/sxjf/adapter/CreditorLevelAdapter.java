/*
 * Lists creditor levels, drawing each CreditorLevelEntity as a lettered badge, a level label, a
 * share and an amount. Entity names are shown one letter on: "AA" becomes A, "A" becomes B, and so
 * on through "E", which becomes F. Each letter has its own dot background. Any other name leaves
 * the badge and label as inflated, or as a recycled row left them.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.CreditorLevelEntity;
import com.teltavo.sxjf.util.PriceTextFormatter;

public class CreditorLevelAdapter extends YTZFinalBaseAdapter<CreditorLevelEntity> {
	private TextView tv_creditor_name_image;
	private TextView tv_creditor_name;
	private TextView tv_creditor_proportion;
	private TextView tv_creditor_money;

	public CreditorLevelAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_creditor_level, parent, false);
		}
		// The fields are rebound on every call, so they always match the row being filled.
		tv_creditor_name_image = get(convertView,R.id.tv_creditor_name_image);
		tv_creditor_name = get(convertView,R.id.tv_creditor_name);
		tv_creditor_proportion = get(convertView,R.id.tv_creditor_proportion);
		tv_creditor_money= get(convertView,R.id.tv_creditor_money);

		CreditorLevelEntity dataEntity = list.get(position);
		// Compares exact strings, so name must be non-null, and a lowercase or padded name matches
		// no branch.
		if (dataEntity.name.equals("AA")){
			tv_creditor_name_image.setBackgroundResource(R.drawable.shape_dot_blue);
			tv_creditor_name.setText("A标");
			tv_creditor_name_image.setText("A");
		}else if (dataEntity.name.equals("A")){
			tv_creditor_name_image.setBackgroundResource(R.drawable.shape_dot_a);
			tv_creditor_name.setText("B标");
			tv_creditor_name_image.setText("B");
		}else if (dataEntity.name.equals("B")){
			tv_creditor_name_image.setBackgroundResource(R.drawable.shape_dot_b);
			tv_creditor_name.setText("C标");
			tv_creditor_name_image.setText("C");
		}else if (dataEntity.name.equals("C")){
			tv_creditor_name_image.setBackgroundResource(R.drawable.shape_dot_c);
			tv_creditor_name.setText("D标");
			tv_creditor_name_image.setText("D");
		}else if (dataEntity.name.equals("D")){
			tv_creditor_name_image.setBackgroundResource(R.drawable.shape_dot_d);
			tv_creditor_name.setText("E标");
			tv_creditor_name_image.setText("E");
		}else if (dataEntity.name.equals("E")){
			tv_creditor_name.setText("F标");
			tv_creditor_name_image.setText("F");
			tv_creditor_name_image.setBackgroundResource(R.drawable.shape_dot_orange);
		}

		// scale goes to formatMoneyOneDecimal as is, while money is first turned into a string.
		// The share gets a '%' suffix and the amount a 万 suffix.
		tv_creditor_proportion.setText("占比"+ PriceTextFormatter.formatMoneyOneDecimal(dataEntity.scale)+"%");
		tv_creditor_money.setText(PriceTextFormatter.formatMoneyOneDecimal(dataEntity.money+"")+"万");
		return convertView;
	}

}
