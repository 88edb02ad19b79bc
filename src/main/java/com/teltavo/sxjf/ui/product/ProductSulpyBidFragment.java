/*
 * Shows the detail sections of a product passed in the fragment arguments under "productDetails".
 * JSON strings on the ProductEntity are parsed with fastjson into KeyEntity lists. Two lists of
 * name/value pairs fill two MultiTextRowViews, the platform measure text is shown or hidden, and
 * image sections with no entries are hidden. The two image lists are kept in fields and handed to
 * their adapters only when the matching checkbox is checked. Tapping an image opens
 * PicturePagerActivity with that whole list and the tapped index.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.ShowImageAdapter;
import com.teltavo.sxjf.adapter.recyclerview.SpaceItemDecoration;
import com.teltavo.sxjf.core.KeyEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.widget.MultiTextRowView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 *
 * 供应链项目
 *
 */
public class ProductSulpyBidFragment extends BaseFragment implements
        CompoundButton.OnCheckedChangeListener {
    @ViewInject(id = R.id.view_projectIntroduce)
    private MultiTextRowView projectIntroductionView;
    @ViewInject(id = R.id.tv_platform_measureTitle)
    private TextView platformMeasureTitleTv;
    @ViewInject(id = R.id.tv_platform_measure)
    private TextView platformMeasureTv;

    @ViewInject(id = R.id.ll_company_image)
    private LinearLayout companyImagell;
    @ViewInject(id = R.id.gv_company_image)
    private RecyclerView companyImageGv;
    @ViewInject(id = R.id.cb_company_image)
    private CheckBox companyImageCb;
    private ShowImageAdapter companyImageAdapter;

    @ViewInject(id = R.id.ll_comp_aptitude)
    private LinearLayout comp_aptitudell;
    @ViewInject(id = R.id.gv_comp_aptitude)
    private RecyclerView comp_aptitudeGv;
    @ViewInject(id = R.id.cb_comp_aptitude)
    private CheckBox comp_aptitudeCb;
    private ShowImageAdapter comp_aptitudeAdapter;
    @ViewInject(id = R.id.view_comp_aptitude)
    private MultiTextRowView comp_aptitudeView;
    @ViewInject(id = R.id.ll_fengping)
    private LinearLayout ll_fengping;

    @ViewInject(id = R.id.im_agree)
    private ImageView im_agree;
    private boolean isSetCompanyImage;
    private boolean isSetAptitude;

    /**
     * Parsed from entity.fileList in parseCompanyImage and read later by setCompanyImage and the
     * attachment click listener; it may be null when parsing yields null.
     */
    private List<KeyEntity> fileList;
    /**
     * Parsed from entity.smImgsList in parseCompAptitude and read later by setCompAptitude and the
     * qualification-image click listener; it may be null.
     */
    private List<KeyEntity> smImgsList;
    private ProductEntity entity;

    @SuppressLint("InflateParams")
    @Override
    protected void initContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.frag_supplyproject, null);
        setContentView(view);
        // initData reads fields of this entity directly, so the "productDetails" argument must
        // hold a ProductEntity before this fragment builds its view.
        entity = (ProductEntity) getArguments()
                .getSerializable("productDetails");
        companyImageCb.setOnCheckedChangeListener(this);
        comp_aptitudeCb.setOnCheckedChangeListener(this);
        companyImageAdapter = new ShowImageAdapter(getActivity());
        comp_aptitudeAdapter = new ShowImageAdapter(getActivity());
        // Each grid gets its horizontal layout manager and spacing here, before its adapter is
        // attached.
        initRecyclerView(companyImageGv);
        initRecyclerView(comp_aptitudeGv);

        companyImageGv.setAdapter(companyImageAdapter);
        comp_aptitudeGv.setAdapter(comp_aptitudeAdapter);
        // Runs after both adapters are attached, but the adapters stay empty: images are loaded
        // only from onCheckedChanged.
        initData(entity);
        companyImageAdapter
                .setOnItemClickLitener(new ShowImageAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The intent carries the full attachment list plus the tapped position, so
                        // the pager opens on the image the user touched.
                        Intent intent = new Intent(getActivity(),
                                PicturePagerActivity.class);
                        intent.putExtra("PicturePagerActivity.Picture",
                                (Serializable) fileList);
                        intent.putExtra("PicturePagerActivity.currentPosition",
                                position);
                        startActivity(intent);
                    }
                });
        comp_aptitudeAdapter
                .setOnItemClickLitener(new ShowImageAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(),
                                PicturePagerActivity.class);
                        intent.putExtra("PicturePagerActivity.Picture",
                                (Serializable) smImgsList);
                        intent.putExtra("PicturePagerActivity.currentPosition",
                                position);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Text sections are filled first, then the two image lists are parsed into fields; the fields
     * must be set before any checkbox callback calls setCompanyImage or setCompAptitude.
     */
    private void initData(ProductEntity entity) {
        setprojectIntroduceData(entity);
        setCompAptitudeViewData(entity);
        setPlatformMeasure(entity);
        parseCompAptitude(entity);
        parseCompanyImage(entity);
    }

    /**
     * 项目介绍
     */
    private void setprojectIntroduceData(final ProductEntity entity) {
        List<String> titles = new ArrayList<>();
        List<String> contents = new ArrayList<>();
        List<KeyEntity> list = JSON.parseArray(entity.projectScriptionList,
                KeyEntity.class);
        // Only a null parse result hides the view; an empty JSON array still reaches initView with
        // two empty lists.
        if (list == null) {
            projectIntroductionView.setVisibility(View.GONE);
        } else {
            // Titles and contents are built in step, so index i of each comes from the same
            // KeyEntity; {name:"A", value:"B"} gives titles[0]="A" and contents[0]="B".
            for (int i = 0; i < list.size(); i++) {
                titles.add(list.get(i).name);
                contents.add(list.get(i).value);
            }
            projectIntroductionView
                    .initView(R.layout.include_detail, titles, contents,
                            R.id.tv_projectDetailsTitle,
                            R.id.tv_project_projectDetailsContount);

        }

    }

    /**
     * 公司资质说明，不包含平台衡量
     */
    private void setCompAptitudeViewData(final ProductEntity entity) {
        List<String> titles = new ArrayList<>();
        List<String> contents = new ArrayList<>();
        List<KeyEntity> list = JSON.parseArray(entity.smScriptionList,
                KeyEntity.class);
        // Same null rule as the project introduction: null hides the view, while an empty array
        // still calls initView with empty lists.
        if (list == null) {
            comp_aptitudeView.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < list.size(); i++) {
                titles.add(list.get(i).name);
                contents.add(list.get(i).value);
            }
            comp_aptitudeView
                    .initView(R.layout.include_detail, titles, contents,
                            R.id.tv_projectDetailsTitle,
                            R.id.tv_project_projectDetailsContount);
        }
    }

    // 平台衡量
    private void setPlatformMeasure(ProductEntity entity) {
        // With text present, the ll_fengping container, the text and the agree icon are made
        // visible. With no text, the title, the text and the icon are hidden, and ll_fengping is
        // left as it was.
        if (!TextUtils.isEmpty(entity.contrEvalu)) {
            ll_fengping.setVisibility(View.VISIBLE);
            platformMeasureTv.setText(entity.contrEvalu);
            im_agree.setVisibility(View.VISIBLE);
        } else {
            platformMeasureTitleTv.setVisibility(View.GONE);
            platformMeasureTv.setVisibility(View.GONE);
            im_agree.setVisibility(View.GONE);
        }
    }

    /**
     * 解析附件
     */
    private void parseCompanyImage(final ProductEntity entity) {
        fileList = JSON.parseArray(entity.fileList, KeyEntity.class);
        // With no attachments, both the section container and its grid are hidden. Otherwise the
        // grid keeps its layout visibility until the checkbox toggles it.
        if (fileList == null || fileList.size() == 0) {
            companyImagell.setVisibility(View.GONE);
            companyImageGv.setVisibility(View.GONE);
        }
    }

    private void setCompanyImage() {
        // The guard makes checking the box load nothing when there are no attachments.
        if (fileList == null || fileList.size() == 0)
            return;
        // Called on every check, so toggling the box off and on sets the same list on the adapter
        // again.
        companyImageAdapter.setData(fileList);
    }

    /**
     * 公司资质图
     */
    private void parseCompAptitude(final ProductEntity entity) {
        smImgsList = JSON.parseArray(entity.smImgsList, KeyEntity.class);
        if (smImgsList == null || smImgsList.size() == 0) {
            comp_aptitudell.setVisibility(View.GONE);
            comp_aptitudeGv.setVisibility(View.GONE);
        }
    }

    private void setCompAptitude() {
        // Same guard as setCompanyImage: an absent or empty qualification-image list loads
        // nothing.
        if (smImgsList == null || smImgsList.size() == 0)
            return;
        comp_aptitudeAdapter.setData(smImgsList);
    }

    /**
     * Nothing is fetched here; all content comes from the arguments read in initContentView.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both checkboxes share this listener, so the branch is chosen by the id of the checkbox
        // that changed.
        switch (buttonView.getId()) {
            case R.id.cb_company_image:
                // Unchecking only hides the grid; the adapter keeps its data.
                if (isChecked == false) {
                    companyImageGv.setVisibility(View.GONE);
                } else {
                    // The grid is made visible first, and then the adapter is filled from the
                    // parsed list.
                    companyImageGv.setVisibility(View.VISIBLE);
                    setCompanyImage();
                }
                break;
            case R.id.cb_comp_aptitude:
                if (isChecked == false) {
                    comp_aptitudeGv.setVisibility(View.GONE);
                } else {
                    comp_aptitudeGv.setVisibility(View.VISIBLE);
                    setCompAptitude();
                }
                break;
            default:
                break;
        }
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getActivity());
        // Images scroll horizontally in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each call adds another decoration, so this should run once per RecyclerView;
        // initContentView calls it once for each grid.
        recyclerView.addItemDecoration(new SpaceItemDecoration(8));
    }
}
