/*
 * Fills three detail sections from the ProductEntity passed under "productDetails", without any
 * network request. initContentView inflates the layout, reads the entity and calls initData, which
 * fills the platform evaluation, then the project introduction, then the company qualification.
 * Each list section parses a JSON string field of the entity into KeyEntity items and splits them
 * into parallel name and value lists for a MultiTextRowView. A section hides itself when its data
 * is null or empty.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.KeyEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.widget.MultiTextRowView;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class ProductEplanFragment extends BaseFragment {

	/** 平台评估 */
	@ViewInject(id = R.id.im_agree)
	private ImageView im_agree;
	@ViewInject(id = R.id.tv_platform_measureTitle)
	private TextView platformMeasureTitleTv;
	@ViewInject(id = R.id.tv_platform_measure)
	private TextView platformMeasureTv;
	/** 项目介绍 */
	@ViewInject(id = R.id.view_projectIntroduce)
	private MultiTextRowView projectIntroductionView;
	@ViewInject(id = R.id.view_comp_aptitude)
	private MultiTextRowView comp_aptitudeView;
	private ProductEntity netEntity;

	@SuppressLint("InflateParams")
	@Override
	protected void initContentView() {
		setContentView(LayoutInflater.from(getActivity()).inflate(
				R.layout.frag_eplanproject, null));
		// The entity must be present, because each setter reads its fields without a null check.
		netEntity = (ProductEntity) getArguments().getSerializable(
				"productDetails");
		initData();
	}

	@Override
	protected void loadData() {

	}

	private void initData() {
		setPlatformMeasure(netEntity);
		// 项目介绍
		setprojectIntroduceData(netEntity);
		// 公司资质
		setCompAptitudeViewData(netEntity);
	}

	private void setprojectIntroduceData(ProductEntity netEntity) {
		List<String> textnames = new ArrayList<>();
		List<String> textmoneys = new ArrayList<>();
		// A null parse result hides the whole section. An empty JSON array still reaches initView,
		// with empty lists.
		List<KeyEntity> keys = JSON.parseArray(netEntity.projectScriptionList, KeyEntity.class);
		if (keys == null) {
			projectIntroductionView.setVisibility(View.GONE);
		} else {
			// Keeps names and values aligned by index. For example, [{name:"A",value:"1"}] gives
			// names ["A"] and values ["1"].
			for ( int i = 0;i < keys.size(); i ++) {
				textnames.add(keys.get(i).name);
				textmoneys.add(keys.get(i).value);
			}
			projectIntroductionView.initView(R.layout.include_detail, textnames, textmoneys, R.id.tv_projectDetailsTitle,R.id.tv_project_projectDetailsContount);
		}
		
	}

	private void setCompAptitudeViewData(ProductEntity netEntity) {
		List<String> textnames = new ArrayList<>();
		List<String> textmoneys = new ArrayList<>();

		// Uses the same parse-split-or-hide pattern, applied to smScriptionList.
		List<KeyEntity> keys = JSON.parseArray(netEntity.smScriptionList, KeyEntity.class);
		if (keys == null) {
			comp_aptitudeView.setVisibility(View.GONE);
		} else {
			for ( int i = 0;i < keys.size(); i ++) {
				textnames.add(keys.get(i).name);
				textmoneys.add(keys.get(i).value);
			}
			comp_aptitudeView.initView(R.layout.include_detail, textnames,
					textmoneys, R.id.tv_projectDetailsTitle,
					R.id.tv_project_projectDetailsContount);
		}
		
	}

	private void setPlatformMeasure(ProductEntity netEntity) {
		// isEmpty is true for null as well as "". In that case the title, the text and the icon
		// are all hidden together, so no empty heading is left behind.
		if (!TextUtils.isEmpty(netEntity.contrEvalu)) {
			platformMeasureTv.setText(netEntity.contrEvalu);
			im_agree.setVisibility(View.VISIBLE);
		} else {
			platformMeasureTitleTv.setVisibility(View.GONE);
			platformMeasureTv.setVisibility(View.GONE);
			im_agree.setVisibility(View.GONE);
		}
	}
}
