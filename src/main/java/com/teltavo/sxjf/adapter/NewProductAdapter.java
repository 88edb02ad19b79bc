/*
 * Binds product entities into list rows one row at a time through shared widget fields. onInitView
 * calls setView, which looks up every widget of the row and rescales it in initView, and then
 * setItemData fills those same fields from the entity at that position. Because the widget fields
 * hold only the row being bound, setView must run before setItemData for the same view.
 * Pre-release products get a countdown timer for each publish-time view, kept in leftTimeMap so a
 * recycled row cancels its old timer, and cancelAllTimers stops them all. updateItemData replaces
 * one entity and posts its position to the handler, which redraws that row if it is on screen.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.util.ProductCountDownTimer;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewProductAdapter extends YTZBaseAdapter<ProductEntity> {

    /**
     * setView reassigns every widget field below on each bind, so they point into the row most
     * recently bound, not into any fixed row.
     */
    private LinearLayout ll_financing_product_publishTime;
    private TextView tv_financing_product_publishTime;
    private TextView tv_financing_product_name, tv_financing_product_tag;
    private TextView tv_financing_product_rato;
    private TextView tv_financing_product_rewardrato;
    private TextView tv_financing_product_limittime;
    private TextView tv_financing_product_limittime_unit;
    private ProgressBar pb_financing_product_schedule;
    private TextView tv_financing_product_scheduletext, tv_financing_product_startMoney;
    private TextView tv_financing_product_projectRemain, tv_financing_product_state;
    private TextView tv_product_startbid_toast;
    private LinearLayout ll_product_state, rl_name;
    private RelativeLayout rl_tz;
    private TextView tv_tbing, tv_yuan, tv_monyshengyu;
    private TextView rato_title, tv_limittime_title;

    /**
     * Keyed by a row's publish-time TextView, so each row view holds at most one running timer;
     * setDemandTimer cancels the earlier entry before it puts a new one.
     */
    private Map<TextView, ProductCountDownTimer> leftTimeMap = new HashMap<TextView, ProductCountDownTimer>();
    /**
     * Built with the default constructor, so it delivers on the looper of the thread that created
     * the adapter; updateItemData sends the changed position in arg1 and updateItem redraws there.
     */
    private Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int arg1 = msg.arg1;
            updateItem(arg1);
        }

    };
    /**
     * Stays null until setmListView is called, and until then updateItem does nothing.
     */
    private PullListView mListView;

    /**
     * Picks the badge text for product type 7 rows in setItemData; it is false unless the
     * two-argument constructor passes true.
     */
    private Boolean xsb = false;

    public NewProductAdapter(Context context) {
        super(context);
    }

    public NewProductAdapter(Context context, Boolean xsb) {
        super(context);
        this.xsb = xsb;
    }

    @Override
    public int getContentView() {
        return R.layout.item_new_product;
    }

    @Override
    public int getNoDataView() {
        return R.layout.include_nodata;
    }

    /**
     * Only flags 2 and 3 swap the image and text and register this adapter as the click listener;
     * flag 1 removes the listener, and any other value changes only the panel size.
     */
    @Override
    public void onInitNoDataView(View convertView) {
        RelativeLayout rl_uiState = get(convertView, R.id.include_noData);
        ImageView im_nodata = get(convertView, R.id.im_nodata);
        TextView tv_noData = get(convertView, R.id.tv_noData);
        if (noDataFlag == 1) {
            rl_uiState.setOnClickListener(null);
        } else if (noDataFlag == 3) {
            im_nodata.setImageResource(R.mipmap.ic_data_failure);
            tv_noData.setText(R.string.msg_failured);
            rl_uiState.setOnClickListener(this);
        } else if (noDataFlag == 2) {
            im_nodata.setImageResource(R.mipmap.ic_not_net1);
            tv_noData.setText(R.string.msg_error);
            rl_uiState.setOnClickListener(this);
        }

        // The panel fills the screen width and five eighths of its height, e.g. a 1920 pixel tall
        // screen gives 1920 * 5 / 8 = 1200.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context), (ScreenUtils.getScreenHeight(context) * 5 / 8));
        rl_uiState.setLayoutParams(params);
    }


    /**
     * Order matters: setView points the widget fields at this row before setItemData writes into
     * them.
     */
    @Override
    public void onInitView(View convertView, int position) {
        setView(convertView);
        setItemData(position);
    }


    //数据填充
    private void setItemData(int position) {
        // Product type 7 and all other types format rate, term and badge differently; after that,
        // name, tag, remaining amount, progress, buy state and timer are set for every type.
        ProductEntity entity = this.list.get(position);
        tv_financing_product_startMoney.setText(entity.startMoney + "元起投");
        // For type 7, a name containing 新手 gets the ratio-add span alone; otherwise the quick span
        // is used, and when maxRate differs a tilde and a second span follow, e.g. rates 6 and 8
        // give two spans joined by the tilde.
        if (entity.productType == 7) {
            if (entity.scfName.contains("新手")) {
                tv_financing_product_rato.setText(PriceTextFormatter.buildRatioAddRotaSpan(YTZApplication.appContext, "" + entity.annualInterestRate));
            } else {
                tv_financing_product_rato.setText(PriceTextFormatter.buildQuickRatioSpan(YTZApplication.appContext, "" + entity.annualInterestRate));
                if(entity.maxRate != entity.annualInterestRate) {
                    tv_financing_product_rato.append("~");
                    tv_financing_product_rato.append(PriceTextFormatter.buildQuickRatioSpan(YTZApplication.appContext, "" + entity.maxRate));
                }
            }
            tv_financing_product_rewardrato.setVisibility(View.GONE);
            // A lockDays of zero hides the unit and shows the non-fixed term text under the
            // project term title; any other value shows the count with the day unit under the lock
            // period title.
            if (entity.lockDays == 0) {
                tv_financing_product_limittime_unit.setVisibility(View.GONE);
                tv_financing_product_limittime.setText("非固定期限");
                tv_limittime_title.setText("项目期限");
            } else {
                tv_financing_product_limittime_unit.setVisibility(View.VISIBLE);
                tv_financing_product_limittime_unit.setText("天");
                tv_financing_product_limittime.setText("" + entity.lockDays);
                tv_limittime_title.setText("锁定期");
            }
            tv_tbing.setVisibility(View.VISIBLE);
            if (xsb) {
                tv_tbing.setText("新手专享");
            } else {
                tv_tbing.setText("1元起投");
            }

        } else {
            tv_tbing.setVisibility(View.GONE);
            // The reward rate shows only when above zero, as " +" then the number and a percent
            // sign, e.g. 1.5 gives " +1.5%".
            if (entity.rewardInterestRate > 0) {
                tv_financing_product_rewardrato.setVisibility(View.VISIBLE);
                tv_financing_product_rewardrato.setText(" +" + entity.rewardInterestRate + "%");
            } else {
                tv_financing_product_rewardrato.setVisibility(View.GONE);
            }
            tv_financing_product_limittime_unit.setVisibility(View.VISIBLE);
            // limitRangeUnit 2 labels limitRangeOrMonth in months; every other value labels it in
            // days.
            if (entity.limitRangeUnit == 2) {
                tv_financing_product_limittime.setText("" + entity.limitRangeOrMonth);
                tv_financing_product_limittime_unit.setText("个月");
            } else {
                tv_financing_product_limittime.setText("" + entity.limitRangeOrMonth);
                tv_financing_product_limittime_unit.setText("天");
            }

            tv_financing_product_rato.setText(PriceTextFormatter.buildRatioAddRotaSpan(YTZApplication.appContext, "" + entity.annualInterestRate));
        }

        if (entity.productType == 2) {
            tv_financing_product_name.setText(entity.standardTypeName + " " + StringDateUtil.removeBracketContent(entity.scfName));
            // In both branches the tag view ends GONE, yet its text, and outside type 2 its color
            // and background, are still set from the first bracketed part of scfName.
            if (StringDateUtil.getFirstBracketContent(entity.scfName) != null) {
                tv_financing_product_tag.setVisibility(View.GONE);
                tv_financing_product_tag.setText(StringDateUtil.getFirstBracketContent(entity.scfName));
            } else {
                tv_financing_product_tag.setVisibility(View.GONE);
            }
        } else {
            tv_financing_product_name.setText(entity.standardTypeName + " " + StringDateUtil.removeBracketContent(entity.scfName));
            if (StringDateUtil.getFirstBracketContent(entity.scfName) != null) {
                if (entity.scfName.contains("新手")) {
                    tv_financing_product_tag.setBackgroundResource(R.drawable.shape_newdemand);
                    tv_financing_product_tag.setTextColor(Color.parseColor("#ffff88"));
                } else {
                    tv_financing_product_tag.setTextColor(Color.WHITE);
                    tv_financing_product_tag.setBackgroundResource(R.drawable.shape_demandtype);
                }
                tv_financing_product_tag.setVisibility(View.GONE);
                tv_financing_product_tag.setText(StringDateUtil.getFirstBracketContent(entity.scfName));
            } else {
                tv_financing_product_tag.setVisibility(View.GONE);
            }
        }

        tv_financing_product_projectRemain.setText(PriceTextFormatter.formatInteger("" + entity.projectRemain));
        pb_financing_product_schedule.setProgress((int) (entity.schedule));
        // A positive publishTime marks the product as not yet released, so the label reads as
        // pre-release; zero or less gives the buy-now label.
        if (entity.publishTime > 0) {
            tv_financing_product_scheduletext.setText("预发布");
        } else {
            tv_financing_product_scheduletext.setText("立即购买");
        }

        // Once a type 7 product is released, the push-service tag equal to its scfName is deleted,
        // and this repeats on every bind of such a row.
        if (entity.publishTime <= 0 && entity.productType == 7) {
            List<String> tags = new ArrayList<>();
            tags.add(entity.scfName);
            PushManager.delTags(context, tags);
        }

        // Only state 1 with a positive surplusTime is styled as buyable; everything else,
        // including state 1 with surplusTime at or below zero, gets the unavailable styling.
        if (entity.state == 1) {
            if (entity.surplusTime <= 0) {
                notShouldBuyState(entity);
            } else {
                shouldBuyState(entity);
            }
        } else {
            notShouldBuyState(entity);
        }
        // Runs after the buy-state styling because the timer is handed tv_product_startbid_toast
        // and ll_product_state, whose visibility those methods just set.
        setDemandTimer(entity);
    }


    //控件初始化findViewById
    private void setView(View convertView) {
        // Each field is reassigned from convertView, replacing any reference left from the
        // previous row; initView then reapplies scaling and default titles, which setItemData may
        // overwrite.
        tv_financing_product_name = get(convertView, R.id.tv_financing_product_name);
        tv_financing_product_tag = get(convertView, R.id.tv_financing_product_tag);
        ll_financing_product_publishTime = get(convertView, R.id.ll_financing_product_publishTime);
        tv_financing_product_publishTime = get(convertView, R.id.tv_financing_product_publishTime);
        tv_financing_product_rato = get(convertView, R.id.tv_financing_product_rato);
        tv_financing_product_rewardrato = get(convertView, R.id.tv_financing_product_rewardrato);
        tv_financing_product_limittime = get(convertView, R.id.tv_financing_product_limittime);
        tv_financing_product_limittime_unit = get(convertView, R.id.tv_financing_product_limittime_unit);
        pb_financing_product_schedule = get(convertView, R.id.pb_financing_product_schedule);
        tv_financing_product_scheduletext = get(convertView, R.id.tv_financing_product_scheduletext);
        tv_financing_product_startMoney = get(convertView, R.id.tv_financing_product_startMoney);
        tv_financing_product_projectRemain = get(convertView, R.id.tv_financing_product_projectRemain);
        tv_financing_product_state = get(convertView, R.id.tv_financing_product_state);
        tv_product_startbid_toast = get(convertView, R.id.tv_product_startbid_toast);
        ll_product_state = get(convertView, R.id.ll_product_state);
        rl_tz = get(convertView, R.id.rl_tz);
        tv_tbing = get(convertView, R.id.tv_tbing);
        tv_yuan = get(convertView, R.id.tv_yuan);
        tv_monyshengyu = get(convertView, R.id.tv_monyshengyu);
        rl_name = get(convertView, R.id.rl_name);
        rato_title = get(convertView, R.id.rato_title);
        tv_limittime_title = get(convertView, R.id.tv_limittime_title);
        initView();
    }


    public void setmListView(PullListView mListView) {
        this.mListView = mListView;
    }

    /**
     * An exception from a single cancel is swallowed, so the loop still reaches every entry and
     * the map is cleared at the end.
     */
    public void cancelAllTimers() {
        Iterator<Map.Entry<TextView, ProductCountDownTimer>> it = leftTimeMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<TextView, ProductCountDownTimer> entry = it.next();
            try {
                entry.getValue().cancel();
            } catch (Exception e) {

            }
        }
        leftTimeMap.clear();
    }


    //正常购买
    private void shouldBuyState(ProductEntity product) {
        // Gives the text views the active color set; a type 7 product that is still pre-release
        // hides the action row and label and shows the reminder button instead.
        tv_financing_product_name.setTextColor(Color.parseColor("#292e33"));
        tv_financing_product_limittime.setTextColor(Color.parseColor("#646669"));
        tv_financing_product_limittime_unit.setTextColor(Color.parseColor("#646669"));
        tv_financing_product_rato.setTextColor(Color.parseColor("#ff772e"));
        tv_financing_product_rewardrato.setTextColor(Color.parseColor("#ff772e"));
        tv_financing_product_startMoney.setTextColor(Color.parseColor("#646669"));
        tv_financing_product_projectRemain.setTextColor(Color.parseColor("#646669"));
        tv_financing_product_tag.setBackgroundResource(R.drawable.shape_demandtype);

        if (product.productType == 7 && product.publishTime > 0) {
            ll_product_state.setVisibility(View.GONE);
            tv_financing_product_scheduletext.setVisibility(View.GONE);
            tv_financing_product_state.setVisibility(View.GONE);
            tv_product_startbid_toast.setVisibility(View.VISIBLE);
        } else {
            ll_product_state.setVisibility(View.VISIBLE);
            tv_financing_product_scheduletext.setVisibility(View.VISIBLE);
            tv_financing_product_state.setVisibility(View.GONE);
            tv_product_startbid_toast.setVisibility(View.GONE);
        }
    }

    //不可购买
    private void notShouldBuyState(ProductEntity product) {
        // Every text view gets the same muted color and only the state view is shown, and
        // ViewStateHelper then sets that view from the product.
        tv_financing_product_name.setTextColor(Color.parseColor("#969999"));
        tv_financing_product_limittime.setTextColor(Color.parseColor("#969999"));
        tv_financing_product_limittime_unit.setTextColor(Color.parseColor("#969999"));
        tv_financing_product_rato.setTextColor(Color.parseColor("#969999"));
        tv_financing_product_rewardrato.setTextColor(Color.parseColor("#969999"));
        tv_financing_product_startMoney.setTextColor(Color.parseColor("#969999"));
        tv_financing_product_projectRemain.setTextColor(Color.parseColor("#969999"));
        tv_financing_product_tag.setBackgroundResource(R.drawable.shape_undemandtype);
        tv_financing_product_tag.setTextColor(Color.WHITE);
        ll_product_state.setVisibility(View.GONE);
        tv_financing_product_scheduletext.setVisibility(View.GONE);
        tv_financing_product_state.setVisibility(View.VISIBLE);
        tv_product_startbid_toast.setVisibility(View.GONE);
        ViewStateHelper.setInvestButton(product, tv_financing_product_state);
    }

    //预发布倒计时及开标提醒
    private void setDemandTimer(final ProductEntity product) {
        // A pre-release product hides the publish-time row, gives type 7 rows a reminder button
        // and starts a fresh timer in place of any earlier one on this row's view; a released
        // product has its stored timer removed and cancelled.
        if (product.publishTime > 0) {
            ll_financing_product_publishTime.setVisibility(View.GONE);
            if (product.productType == 7) {
                // The label reads as turning the reminder off only when the app's notifications
                // are enabled and the application history list contains scfName; a null list or
                // disabled notifications give the turn-on label.
                if (NotificationManagerCompat.from(context).areNotificationsEnabled() && YTZApplication.getInstance().getHistoryList() != null && YTZApplication.getInstance().getHistoryList().contains(product.scfName)) {
                    tv_product_startbid_toast.setText("关闭提醒");
                } else {
                    tv_product_startbid_toast.setText("开标提醒");
                }
                // The listener is replaced on every bind, and a click does nothing while no
                // callback is set through setToastCallBack.
                tv_product_startbid_toast.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (toastCallBack != null) {
                            toastCallBack.onStartBidClick(product);
                        }
                    }
                });
            }

            ProductCountDownTimer last = leftTimeMap.get(tv_financing_product_publishTime);
            if (last != null) {
                last.cancel();
            }
            // The duration passed is publishTime times 1000 with a step of 1000, e.g. publishTime
            // 90 gives 90000.
            ProductCountDownTimer dpt = new ProductCountDownTimer(product, product.publishTime * 1000, 1000, tv_financing_product_publishTime, tv_product_startbid_toast, ll_product_state, ll_financing_product_publishTime);
            dpt.start();
            leftTimeMap.put(tv_financing_product_publishTime, dpt);

        } else {                //产品已是发布状态，不需要预发布
            ProductCountDownTimer last = leftTimeMap.remove(tv_financing_product_publishTime);
            if (last != null) {
                last.cancel();
            }
            ll_financing_product_publishTime.setVisibility(View.GONE);
        }

    }


    //回调借口
    public interface startBidToastCallBack {
        /**
         * Called with the row's product when its reminder button is clicked in setDemandTimer.
         */
        public void onStartBidClick(ProductEntity productEntity);
    }

    private startBidToastCallBack toastCallBack;

    public void setToastCallBack(startBidToastCallBack startBidToastCallBack) {
        this.toastCallBack = startBidToastCallBack;
    }

    /**
     * Matches by standardId across the whole list, so with duplicate ids the last match is
     * replaced; an empty list or no match changes nothing and sends no message.
     */
    public void updateItemData(ProductEntity productEntity) {
        Message message = Message.obtain();
        if (this.list.size() > 0) {
            int position = -1;
            for (int i = 0; i < this.list.size(); i++) {
                ProductEntity item = this.list.get(i);
                if (item.standardId == productEntity.standardId) {
                    position = i;
                }
            }
            if (position < 0) {
                return;
            }
            message.arg1 = position;
            // The list entry is replaced before the message is sent, so the redraw on the
            // handler's thread reads the new entity.
            this.list.set(position, productEntity);
            handle.sendMessage(message);
        }
    }


    /**
     * The child index is position + 1 minus the first visible position, e.g. position 5 with first
     * visible 3 gives child 3; a row outside the visible range yields no child and is skipped,
     * taking the updated entity from the list the next time onInitView binds it.
     */
    private void updateItem(int position) {
        if (mListView != null) {
            //得到第一个可显示控件的位置，
            int visiblePosition = mListView.getFirstVisiblePosition();
            //只有当要更改的条目在可显示范围内才更新
            View view = mListView.getChildAt(position + 1 - visiblePosition);
            if (view != null) {
                //得到要更新的item的view
                setView(view);
                setItemData(position);
            }
        }
    }


    /**
     * A new ScreenAdapter2 is built on each bind, with margins, padding and sizes passed as
     * fractions and text sizes as plain numbers; the rate title, term title and state text are
     * reset to defaults here.
     */
    private void initView() {
        ScreenAdapter2 screenAdapter2 = new ScreenAdapter2(context);
        screenAdapter2.setScaledMargins(tv_financing_product_name, 0.027f, 0.053f, 0f, 0f);
        screenAdapter2.setScaledTextSize(tv_financing_product_name, 13);

        screenAdapter2.setScaledMargins(tv_tbing, 0.043f, 0.053f, 0f, 0f);
        screenAdapter2.setScaledTextSize(tv_tbing, 10);
        screenAdapter2.setScaledPadding(tv_tbing, 0.007f, 0.001f, 0.007f, 0.001f);

        screenAdapter2.setScaledMargins(tv_yuan, 0f, 0.055f, 0.041f, 0f);
        screenAdapter2.setScaledTextSize(tv_yuan, 11);
        screenAdapter2.setScaledMargins(tv_financing_product_projectRemain, 0f, 0f, 0.001f, 0f);
        screenAdapter2.setScaledTextSize(tv_financing_product_projectRemain, 11);
        screenAdapter2.setScaledMargins(tv_monyshengyu, 0f, 0f, 0.001f, 0f);
        screenAdapter2.setScaledTextSize(tv_monyshengyu, 11);

        screenAdapter2.setLayoutSize(rl_name, 1f, 0.233f);

        screenAdapter2.setScaledMargins(tv_financing_product_rato, 0.044f, 0f, 0f, 0.104f);
        screenAdapter2.setScaledTextSize(tv_financing_product_rato, 21);

        screenAdapter2.setScaledMargins(rato_title, 0.039f, 0f, 0f, 0.04f);
        screenAdapter2.setScaledTextSize(rato_title, 11);
        rato_title.setText("历史年化利率");
        
        screenAdapter2.setScaledMargins(tv_financing_product_limittime, 0f, 0f, 0f, 0.104f);
        screenAdapter2.setScaledTextSize(tv_financing_product_limittime, 11);

        screenAdapter2.setScaledMargins(tv_limittime_title, 0f, 0f, 0f, 0.04f);
        screenAdapter2.setScaledTextSize(tv_limittime_title, 11);
        tv_limittime_title.setText("项目期限");

        screenAdapter2.setLayoutSize(tv_financing_product_state, 0.202f, 0.085f);
        screenAdapter2.setScaledMargins(tv_financing_product_state, 0f, 0f, 0.027f, 0f);
        screenAdapter2.setScaledTextSize(tv_financing_product_state, 11);
        screenAdapter2.setScaledPadding(tv_financing_product_state, 0f, 0f, 0f, 0f);
        tv_financing_product_state.setText("抢购");

        screenAdapter2.setLayoutSize(tv_financing_product_scheduletext, 0.202f, 0.085f);
        screenAdapter2.setScaledMargins(tv_financing_product_scheduletext, 0f, 0f, 0.027f, 0f);
        screenAdapter2.setScaledTextSize(tv_financing_product_scheduletext, 11);
        screenAdapter2.setScaledPadding(tv_financing_product_scheduletext, 0f, 0f, 0f, 0f);

        screenAdapter2.setLayoutSize(tv_product_startbid_toast, 0.202f, 0.085f);
        screenAdapter2.setScaledMargins(tv_product_startbid_toast, 0f, 0f, 0.027f, 0f);
        screenAdapter2.setScaledTextSize(tv_product_startbid_toast, 11);
        screenAdapter2.setScaledPadding(tv_product_startbid_toast, 0f, 0f, 0f, 0f);
    }

}
