/*
 * Shows an order-confirmation screen for exchanging one store item, whose id comes from the
 * launching intent. Each time the screen resumes, it requests the item details and the user's
 * delivery address together. The details callback fills in the item image, name, star-diamond
 * price and totals. The address callback chooses between the filled-address panel and the
 * add-address panel. The confirm button submits the exchange once at a time, and the exchange
 * callbacks release that guard and either open a success dialog or reload the screen and show the
 * server message.
 */
package com.teltavo.sxjf.ui.discover.ecoinstoreqx;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.GoodsDetailsEntity;
import com.teltavo.sxjf.entity.GoodsDetailsEntityQx;
import com.teltavo.sxjf.entity.LuckyDrawEntity;
import com.teltavo.sxjf.entity.SaveAddressEntity;
import com.teltavo.sxjf.entity.StoreGoodsEntity;
import com.teltavo.sxjf.net.discover.ExchangeRewardEnginQx;
import com.teltavo.sxjf.net.discover.GetStoreUserInfoEngin;
import com.teltavo.sxjf.net.discover.GoodsDetailsEnginQx;
import com.teltavo.sxjf.net.mine.GetAddressEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.account.ShouHuoAct;
import com.teltavo.sxjf.util.CountdownTimer;
import com.teltavo.sxjf.util.ImageLoaderHelper;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.GoodsDetailSuccessDialog;
import com.teltavo.sxjf.widget.dialog.StoreDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 商品兑换提交订单
 */


public class GoodsDetailadresssAct extends YTZBaseActivity implements BaseDialog.OnFinishedListener {

    @ViewInject(id = R.id.rl_shop)
    private RelativeLayout rl_shop;
    @ViewInject(id = R.id.rl_img_shopbg)
    private RelativeLayout rl_img_shopbg;
    @ViewInject(id = R.id.im_goods_image)
    private ImageView im_goods_image;
    @ViewInject(id = R.id.im_adddizhi)
    private ImageView im_adddizhi;

    @ViewInject(id = R.id.tv_physical_name)
    private TextView tv_physical_name;                    //商品名称
    @ViewInject(id = R.id.tv_physical_amount)
    private TextView tv_physical_amount;
    @ViewInject(id = R.id.tv_physical_unit_price)
    private TextView tv_physical_unit_price;            //商品积分

    @ViewInject(id = R.id.tv_value)
    private TextView tv_value;                            //金额
    @ViewInject(id = R.id.tv_valuetype)
    private TextView tv_valuetype;                        //金额值
    @ViewInject(id = R.id.tv_valuetypename)
    private TextView tv_valuetypename;                  //金额值name

    @ViewInject(id = R.id.ll_type)
    private LinearLayout ll_type;
    @ViewInject(id = R.id.tv_duihuanvalue)
    private TextView tv_duihuanvalue;

    @ViewInject(id = R.id.tv_duihuanvalue1)
    private TextView tv_duihuanvalue1;                //总价

    /**
     * Both address panels send taps to addAdressClick through the annotation's click attribute.
     * Only one of them is visible at a time, chosen by the address response.
     */
    @ViewInject(id = R.id.rl_hasadress, click = "addAdressClick")
    private RelativeLayout rl_hasadress;            //提交订单收获地址

    @ViewInject(id = R.id.rl_huoquadress, click = "addAdressClick")
    private RelativeLayout rl_huoquadress;            //获取收获地址

    /**
     * 已经有地址的提交订单
     */
    @ViewInject(id = R.id.tv_persionvalue)
    private TextView tv_persionvalue;                //收获人名字

    @ViewInject(id = R.id.tv_adressvalue)
    private TextView tv_adressvalue;                //收获地址

    @ViewInject(id = R.id.tv_iphonevalue)
    private TextView tv_iphonevalue;                //收货人电话


    @ViewInject(id = R.id.rl_commit)
    private RelativeLayout rl_commit;                //本行内容 按钮的父view

    /**
     * Taps go to addtijiaoClick, named in the annotation's click attribute.
     */
    @ViewInject(id = R.id.tv_duihuanCommit, click = "addtijiaoClick")
    private TextView tv_duihuanCommit;                //确认兑换


    @ViewInject(id = R.id.tv_adress)
    private TextView tv_adress;

    @ViewInject(id = R.id.tv_jiahao)
    private TextView tv_jiahao;                //加号


    /**
     * Read only in onClickToExchange. refreshData and addtijiaoClick each load their own local
     * account instead.
     */
    private Account account;
    private GetAddressEngin getAddressEngin;//请求获得收货地址的网络数据

    private LuckyDrawEntity luckdraw;


    private static final String[] CHANNELS = new String[]{"商品介绍", "兑换问题"};
    /**
     * Arrays.asList returns a fixed-size list backed by CHANNELS, so adding to or removing from
     * mDataList throws.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    private List<Fragment> fragmentList = new ArrayList<>();

    private StoreGoodsEntity storGoodsEntity;
    private String id;

    private GoodsDetailsEnginQx goodsDetailsEngin;//请求商品详情的网络数据
    private GoodsDetailsEntityQx ecionStoreGoodsEntityqx;
    private CountdownTimer secKillTimer;

    /**
     * When true, onClickToExchange sends the user to LoginAct instead of exchanging. onDestroy
     * clears it.
     */
    private boolean isToLogin;    //是否未登录状态下请求登录

    private ExchangeRewardEnginQx exchangeRewardEngin;//请求兑换商品的网络数据


    private GoodsDetailsEntity ecionStoreGoodsEntity;

    private StoreDialog storeDialog;
    private boolean tijiao = true;// 如果tijiao 为true 可以 访问 网络  false 为 已经提交 过 提交订单
    private GetStoreUserInfoEngin getStoreUserInfoEngin;

    /**
     * Only the value "1" changes anything: initView uses it to pick the smaller ll_type margin.
     */
    private String tixianyangshi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView(R.string.goods_duihjuan, false, R.string.empty);
        setContentLayout(R.layout.act_goods_detailsadress);

        // Precondition: the intent must carry extras, with GOODS_DETAILS holding a String. With no
        // extras at all, getExtras() returns null and this line throws.
        id = (String) getIntent().getExtras().getSerializable("GOODS_DETAILS");
        tixianyangshi =getIntent().getExtras().getString("tixianyangshi");
        // initView must run after setContentLayout so the injected views exist. initNet must run
        // here because onResume, which always follows onCreate, calls refreshData, and that uses
        // the engines.
        initView();
        initNet();
    }

    @Override
    protected void initData() {

    }

    //网络请求

    private void initNet() {
        // Handles the saved-address reply. A null result from verfyState is ignored; any other
        // nonzero rcode only shows the server message.
        getAddressEngin = new GetAddressEngin() {
            @Override
            protected void onNetError() {
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String json) {
                hideCustomLoading();

                NetEntity netEntity = verfyState(json, GoodsDetailadresssAct.this);
                if (netEntity != null && netEntity.rcode == 0) {
                    SaveAddressEntity sEntity = JSON.parseObject(netEntity.data, SaveAddressEntity.class);
                    // The filled-address panel is shown only when both address and name are
                    // non-empty. If either one is "", the user is offered the add-address panel.
                    if (sEntity.getAddress().equals("") || sEntity.getName().equals("")) {
                        rl_hasadress.setVisibility(View.GONE);
                        rl_huoquadress.setVisibility(View.VISIBLE);
                    } else {
                        rl_hasadress.setVisibility(View.VISIBLE);
                        rl_huoquadress.setVisibility(View.GONE);
                        tv_persionvalue.setText("收货人： " + sEntity.getName());
                        tv_adressvalue.setText("收货地址： " + sEntity.getAddress());
                        tv_iphonevalue.setText(sEntity.getPhone());
                    }
                } else if (netEntity != null) {
                    showToast(netEntity.resultMsg);
                }
            }
        };


        goodsDetailsEngin = new GoodsDetailsEnginQx() {
            @Override
            protected void onHandleComplete(String json) {
                hideCustomLoading();
                NetEntity netEntity = verfyState(json, GoodsDetailadresssAct.this);
                // Unlike the address and exchange callbacks, which test for rcode 0, this one
                // accepts any rcode except 1 as usable data.
                if (netEntity != null && netEntity.rcode != 1) {
                    ecionStoreGoodsEntityqx = JSON.parseObject(netEntity.data, GoodsDetailsEntityQx.class);

                    if (ecionStoreGoodsEntityqx != null) {
                        setData();
                        setButtonState();
                    }
                }
            }

            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }
        };

        // Handles the result of submitting the exchange. Every branch that reaches the user sets
        // tijiao back to true so the button works again.
        exchangeRewardEngin = new ExchangeRewardEnginQx() {
            @Override
            protected void onHandleComplete(String json) {
                hideCustomLoading();
                NetEntity netEntity = verfyState(json, GoodsDetailadresssAct.this);
                if (netEntity != null) {
                    if (netEntity.rcode == 0) {
                        tijiao = true;
                        new GoodsDetailSuccessDialog(GoodsDetailadresssAct.this).show();
                    } else {
                        tijiao = true;
                        // After a rejected exchange, the item and address are reloaded so the
                        // screen reflects the current server state before the message appears.
                        refreshData();
                        showToast(netEntity.resultMsg);
                    }
                }
            }

            @Override
            protected void onNetError() {
                tijiao = true;
                hideCustomLoading();
                showToast(R.string.net_erro);
            }
        };
    }


    /**
     * Picks the picture by type. Types "1", "2" and "4" use bundled images and fill the value,
     * value-type and type-name texts. Type "3" and any unknown type load img from the network and
     * hide the value and value-type views, leaving tv_valuetypename untouched.
     */
    private void setData() {
        if (ecionStoreGoodsEntityqx != null) {
            if (ecionStoreGoodsEntityqx.type.equals("1")) {
                im_goods_image.setBackgroundResource(R.mipmap.jifen_xiangqingquan);
                tv_value.setText(ecionStoreGoodsEntityqx.value);
                tv_valuetype.setText(ecionStoreGoodsEntityqx.value_type);
                tv_valuetypename.setText(ecionStoreGoodsEntityqx.type_name);
            } else if (ecionStoreGoodsEntityqx.type.equals("2")) {
                im_goods_image.setBackgroundResource(R.mipmap.jifen_xiangqingxianjin);
                tv_value.setText(ecionStoreGoodsEntityqx.value);
                tv_valuetype.setText(ecionStoreGoodsEntityqx.value_type);
                tv_valuetypename.setText(ecionStoreGoodsEntityqx.type_name);
            } else if (ecionStoreGoodsEntityqx.type.equals("3")) {
                ImageLoaderHelper.displayShopImage(ecionStoreGoodsEntityqx.img, im_goods_image);
                tv_value.setVisibility(View.GONE);
                tv_valuetype.setVisibility(View.GONE);
            } else if (ecionStoreGoodsEntityqx.type.equals("4")) {
                im_goods_image.setBackgroundResource(R.mipmap.tixian_mony);
                tv_value.setText(ecionStoreGoodsEntityqx.value);
                tv_valuetype.setText(ecionStoreGoodsEntityqx.value_type);
                tv_valuetypename.setText(ecionStoreGoodsEntityqx.type_name);
            } else {
                ImageLoaderHelper.displayShopImage(ecionStoreGoodsEntityqx.img, im_goods_image);
                tv_value.setVisibility(View.GONE);
                tv_valuetype.setVisibility(View.GONE);
            }

            tv_physical_name.setText(ecionStoreGoodsEntityqx.name);
            // For example, a point of 500 shows as "500星钻".
            tv_physical_unit_price.setText(ecionStoreGoodsEntityqx.point+"星钻");
            // The mark "1" is at index 1, so spanString colours exactly the character at index 1,
            // the item count.
            tv_duihuanvalue.setText(spanString("共1件商品  合计：", "1"));
            // For "500星钻", "星钻" starts at index 3, so spanString1 colours "500" (indices 0 to 3)
            // orange and leaves the unit in the default colour.
            tv_duihuanvalue1.setText(spanString1("" + ecionStoreGoodsEntityqx.point + "星钻", "星钻"));
        }
    }

    private void setButtonState() {


    }

    /**
     * With a reward type of 0, it asks for the store user info and shows the loading indicator.
     * Otherwise it opens a StoreDialog with the item's platform, and this activity is its finish
     * listener.
     */
    public void onClickToExchange(View v) {//点击请求领取按钮的点击

        if (isToLogin) {
            getExtras().putBoolean("isLogin", true);
            startActivity(LoginAct.class);

        } else {
            if (ecionStoreGoodsEntity != null && ecionStoreGoodsEntity.rewardType == 0) {
                getStoreUserInfoEngin.loadStoreUserInfo(account);
                showCustomLoading();
            } else {
                storeDialog = new StoreDialog(this, ecionStoreGoodsEntity.platform, this);
                storeDialog.show();
            }

        }
    }


    /**
     * Reloading on every resume is what makes an address added in ShouHuoAct appear when the user
     * comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Sends two requests at once under one loading indicator. Each callback hides it, so the first
     * reply to arrive removes it.
     */
    private void refreshData() {

        Account account = AccountHelper.loadAccount(this);
        goodsDetailsEngin.loadShopGoodsDetails(id, account);
        getAddressEngin.loadAddress(account);//请求 收获地址
        showCustomLoading();

    }

    /**
     * Result code 2001 with RESULT_OK closes this screen. Any other request code, or a cancelled
     * result, keeps it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2001:

                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    /**
     * The span runs from 1 up to, but not including, start+1. It therefore covers index 1 through
     * the mark's index, and when the mark is at index 1 that is only the mark itself.
     */
    private SpannableStringBuilder spanString(String value, String mark) {//两种颜色
        int start = value.indexOf(mark);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(value);
        strBuilder.setSpan(new ForegroundColorSpan(Color.parseColor ("#ff772e")), 1, start+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return strBuilder;
    }

    /**
     * Colours everything before the first occurrence of mark, from index 0 up to start.
     */
    private SpannableStringBuilder spanString1(String value, String mark) {//两种颜色
        int start = value.indexOf(mark);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(value);
        strBuilder.setSpan(new ForegroundColorSpan(Color.parseColor ("#ff772e")), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return strBuilder;
    }

    /**
     * Styles the text from "星钻" to the end with R.style.store_unit. For "500星钻", start is 3 and
     * the span covers indices 3 to 5. INCLUSIVE_EXCLUSIVE makes text inserted at index 3 take the
     * style too.
     */
    private SpannableStringBuilder spanStringGray(String value) {//灰色
        int start = value.indexOf("星钻");
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(value);
        strBuilder.setSpan(new TextAppearanceSpan(this, R.style.store_unit), start, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return strBuilder;
    }

    /**
     * Callback for BaseDialog.OnFinishedListener, which the StoreDialog opened in
     * onClickToExchange receives. Here it does nothing with the result.
     */
    @Override
    public void onFinish(String result) {

    }

    /**
     * Cancels the countdown and dismisses the store dialog, so neither keeps running or showing
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isToLogin = false;
        if (secKillTimer != null) {
            secKillTimer.cancel();
            secKillTimer = null;
        }

        if (storeDialog != null) {
            storeDialog.dismiss();
            storeDialog = null;
        }

    }


    /**
     * Sizes and margins are given as fractions to ScreenAdapter2. The two address panels get
     * identical values because they occupy the same spot and only one is visible.
     */
    private void initView() {//适配
        ScreenAdapter2 s = new ScreenAdapter2(this);
        s.setLayoutSize(tv_jiahao, 0.056f, 0.056f);
        s.setScaledMargins(tv_jiahao, 0.0f, 0.058f, 0f, 0f);

        s.setScaledMargins(tv_adress, 0.0f, 0.04f, 0f, 0f);
        s.setLayoutSize(rl_huoquadress, 1.0f, 0.287f);
        s.setScaledMargins(rl_huoquadress, 0.0f, 0.026f, 0f, 0.062f);

        s.setLayoutSize(rl_hasadress, 1.0f, 0.287f);
        s.setScaledMargins(rl_hasadress, 0.0f, 0.026f, 0f, 0.062f);


        s.setScaledMargins(im_adddizhi, 0.04f, 0.026f, 0f, 0.062f);

        s.setScaledMargins(tv_persionvalue, 0.04f, 0.044f, 0f, 0f);//收获人名字
        s.setScaledMargins(tv_adressvalue, 0.0f, 0.034f, 0f, 0f);//收获地址
        s.setScaledMargins(tv_iphonevalue, 0.0f, 0f, 0.04f, 0f);//电话


        s.setLayoutSize(rl_shop, 1f, 0.3f);
        s.setScaledMargins(rl_shop, 0.0f, 0.36f, 0.0f, 0f);

        s.setScaledMargins(rl_img_shopbg, 0.04f, 0.029f, 0f, 0.029f);
        s.setLayoutSize(rl_img_shopbg, 0.226f, 0.226f);

        s.setScaledMargins(tv_physical_name, 0.042f, 0.065f, 0.0f, 0f);
        s.setScaledMargins(tv_physical_unit_price, 0.042f, 0.07f, 0.0f, 0f);


        // A missing extra and any value other than "1" both give the 0.054 margin. Only "1"
        // selects 0.039.
        if (tixianyangshi == null || !tixianyangshi.equals("1")) {
            s.setScaledMargins(ll_type, 0.0f, 0f, 0.0f, 0.054f);
        } else {
            s.setScaledMargins(ll_type, 0.0f, 0f, 0.0f, 0.039f);
        }

        s.setLayoutSize(rl_commit, 1.0f, 0.128f);
        s.setLayoutSize(tv_duihuanCommit, 0.333f, 1.0f);
    }


    /**
     * ShouHuoAct is started without asking for a result. The new address is picked up by the
     * onResume refresh instead.
     */
    public void addAdressClick(View v) {//添加 和领取收获地址点击
        startActivity(ShouHuoAct.class);
    }


    public void addtijiaoClick(View v) {//确定兑换点击


            // tijiao blocks a second submit while one is in flight. It is set back to true when
            // the exchange response carries a parsed result or the request fails on the network.
            if (tijiao) {
               // Loads the account again at each submit, so the current login is used rather than
               // a cached one.
               Account account = AccountHelper.loadAccount(this);
                 exchangeRewardEngin.submitShopExchange(id, account);
                 // Cleared right after the submit is handed to the engine. Taps before the reply
                 // arrives therefore send nothing.
                 tijiao = false;
            }



    }


}
