/*
 * Binds each ProductEntity row into one shared set of view fields and styles the row by product
 * type, release time and buy state. onInitView calls setView, which looks up the row's views,
 * stores them in the fields and runs initView for screen scaling. setItemData then fills the texts
 * and hands off to shouldBuyState or notShouldBuyState. Those call setButtonState2 or
 * setButtonState3, which pick a background image by searching scfName for substrings in a fixed
 * order. updateItemData replaces one list entry by standardId and posts a message, so the handler
 * redraws only that visible row through the same setView and setItemData pair.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ProductCountDownTimer;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description:新版标的列表
*/
public class NewProductAdapter1 extends YTZBaseAdapter<ProductEntity> {
    /**
     * These row view fields do not belong to any one row. setView overwrites all of them with the
     * views of whichever row is being bound, so every later write lands on that row until the next
     * setView call.
     */
    private TextView tv_financing_product_name;
    //标的标签标识
    private TextView tv_financing_product_tag;
    //基础利率
    private TextView tv_financing_product_rato;
    //奖励利率
    private TextView tv_financing_product_rewardrato;
    //借款期限
    private TextView tv_financing_product_limittime;
    /**
     * Unit beside the term value. It is hidden for type 7 rows with lockDays 0; otherwise it is
     * set to days or months.
     */
    private TextView tv_financing_product_limittime_unit;
    //满标进度
    private ProgressBar pb_financing_product_schedule;
    /**
     * Plain buy text, paired with the image-backed tv_financing_product_scheduletext1. When
     * setButtonState2 runs, it leaves exactly one of the two visible.
     */
    private TextView tv_financing_product_scheduletext;
    /**
     * Image-backed twin of the text above. Its background is a mipmap chosen from scfName.
     */
    private TextView tv_financing_product_scheduletext1;
    //起投金额
    private TextView tv_financing_product_startMoney;
    //标的剩余可投
    private TextView tv_financing_product_projectRemain;
    //购买按钮
    private TextView tv_financing_product_state;
    /**
     * Twin of tv_financing_product_state for rows that can't be bought. setButtonState3 leaves
     * exactly one of the pair visible.
     */
    private TextView tv_financing_product_state1;
    /**
     * Container for the buyable texts. It is visible only on the shouldBuyState path when the row
     * is not a type 7 row with publishTime > 0.
     */
    private LinearLayout ll_product_state;
    /**
     * Shown instead of every button when a type 7 row still has publishTime > 0.
     */
    private TextView tv_product_startbid_toast;
    private RelativeLayout rl_tz;
    /**
     * tv_tbing carries the type 7 badge text. tv_yuan and tv_monyshengyu are only scaled in
     * initView.
     */
    private TextView tv_tbing,tv_yuan,tv_monyshengyu;
    private LinearLayout rl_name;
    /**
     * Rate caption; initView resets its text on every bind.
     */
    private TextView rato_title;
    /**
     * Term caption. initView sets a default on every bind, and setItemData overwrites it for type
     * 7 rows, so initView must run first.
     */
    private TextView tv_limittime_title;
    //发布时间
    private LinearLayout ll_financing_product_publishTime;
    private TextView tv_financing_product_publishTime;
    private NewProductAdapter.startBidToastCallBack toastCallBack;
    
    /**
     * The list hosting these rows. updateItem needs it to find a row's on-screen child and does
     * nothing while it is null, so setmListView must be called before single-row updates can
     * appear.
     */
    private PullListView mListView;
    /**
     * Timers keyed by the text view each one drives. cancelAllTimers cancels every entry and then
     * empties the map.
     */
    private Map<TextView, ProductCountDownTimer> leftTimeMap = new HashMap<>();
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the adapter. updateItemData posts through it so the row redraw runs on that
     * thread.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the list index found in updateItemData.
            updateItem(msg.arg1);
        }
    };
    /**
     * Chooses the type 7 badge text in setItemData. It stays false unless the two-argument
     * constructor sets it.
     */
    private Boolean xsb=false;

    /**
     * Leaves xsb false, so type 7 rows show the "1元起投" badge.
     */
    public NewProductAdapter1(Context context) {
        super(context);
    }

    /**
     * Lets the caller switch the type 7 badge to the "新手专享" text.
     */
    public NewProductAdapter1(Context context, Boolean xsb) {
        super(context);
        this.xsb=xsb;
    }


    /**
     * Layout inflated for each product row.
     */
    @Override
    public int getContentView() {
        return R.layout.item_new_product1;
    }

    /**
     * Layout shown in place of rows when the list holds no data.
     */
    @Override
    public int getNoDataView() {
        return R.layout.include_nodata;
    }

    @Override
    public void onInitNoDataView(View view) {
        // Looks up the parts of the empty view with the base adapter's get helper.
        RelativeLayout rl_noData = get(view, R.id.include_noData);
        ImageView im_nodata = get(view, R.id.im_nodata);
        TextView tv_noData = get(view, R.id.tv_noData);

        // noDataFlag comes from the base adapter. Flag 1 is a plain empty state, so the click
        // listener is cleared and tapping does nothing. A flag other than 1, 2 or 3 leaves the
        // image, text and listener as they already are.
        if (noDataFlag == 1) {
            rl_noData.setOnClickListener(null);
        } else if (noDataFlag == 3) {//数据请求失败
            // Request failure: show the failure image and message, and route taps to this
            // adapter's onClick.
            im_nodata.setImageResource(R.mipmap.ic_data_failure);
            tv_noData.setText(R.string.msg_failured);
            rl_noData.setOnClickListener(this);
        } else if (noDataFlag == 2) {//网络异常
            // Network error: same wiring as flag 3, but with the no-network image and message.
            im_nodata.setImageResource(R.mipmap.ic_not_net1);
            tv_noData.setText(R.string.msg_error);
            rl_noData.setOnClickListener(this);
        }
        //设置布局高
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) * 5 / 8);
        // The params built just above give the empty view full screen width and five eighths of
        // screen height. For example, a 1920 px tall screen gives 1920 * 5 / 8 = 1200 px, and
        // integer division drops any remainder. AbsListView.LayoutParams is needed because the
        // view sits inside a list.
        rl_noData.setLayoutParams(params);
    }

    @Override
    public void onInitView(View convertView, int position) {
        // Must come before setItemData, which writes through the fields this call assigns.
        setView(convertView);
        setItemData(position);
    }

    private void setItemData(int position) {
        // Reads the entity at this position; position must be a valid index into list.
        final ProductEntity productEntity = list.get(position);
        //起投金额
        tv_financing_product_startMoney.setText(productEntity.startMoney+"元起投");
        // Type 7 rows may show a rate range, take their term from lockDays, hide the reward rate
        // and show the tv_tbing badge. Every other type shows the reward rate, takes its term from
        // limitRangeOrMonth and shows a single rate.
        if(productEntity.productType==7) {
            // A type 7 name containing "新手" gets the same single-rate span used for other types.
            // Any other type 7 name gets the quick span, possibly followed by a range.
            if(productEntity.scfName.contains("新手")){
                tv_financing_product_rato.setText(PriceTextFormatter.buildRatioAddRotaSpan(
                        YTZApplication.appContext,productEntity.annualInterestRate+""));
            }else{
                tv_financing_product_rato.setText(PriceTextFormatter.buildQuickRatioSpan(YTZApplication.appContext,productEntity.annualInterestRate+""));
                // When maxRate differs from annualInterestRate, a second span follows a "~". For
                // example, 6 and 9 give the 6 span, "~", then the 9 span; equal values give just
                // one span.
                if(productEntity.maxRate!=productEntity.annualInterestRate) {
                    tv_financing_product_rato.append("~");
                    tv_financing_product_rato.append(PriceTextFormatter.buildQuickRatioSpan(YTZApplication.appContext,productEntity.maxRate+""));
                }
            }
            tv_financing_product_rewardrato.setVisibility(View.GONE);
            // lockDays 0 means no fixed term: show "非固定期限", hide the unit and use the "项目期限"
            // caption. Any other value is shown as days under "锁定期". The String.format calls get
            // strings with no format specifiers, so each returns its text unchanged.
            if (productEntity.lockDays==0) {
                tv_financing_product_limittime_unit.setVisibility(View.GONE);
                tv_financing_product_limittime.setText(String.format("非固定期限"));
                tv_limittime_title.setText(String.format("项目期限"));
            } else{
                tv_financing_product_limittime_unit.setVisibility(View.VISIBLE);
                tv_financing_product_limittime_unit.setText("天");
                tv_financing_product_limittime.setText(String.format(productEntity.lockDays+""));
                tv_limittime_title.setText(String.format("锁定期"));
            }
            // The badge is hidden in the other branch, so a recycled row view never keeps a stale
            // badge.
            tv_tbing.setVisibility(View.VISIBLE);
            if(xsb){
                tv_tbing.setText("新手专享");
            }else{
                tv_tbing.setText("1元起投");
            }
        }else{
            tv_tbing.setVisibility(View.GONE);
            //奖励利率
            if (productEntity.rewardInterestRate > 0) {
                // The reward rate is shown only when positive; for example, 1.5 gives " +1.5%".
                // Zero or negative hides it.
                tv_financing_product_rewardrato.setVisibility(View.VISIBLE);
                tv_financing_product_rewardrato.setText(" +" + productEntity.rewardInterestRate + "%");
            } else {
                tv_financing_product_rewardrato.setVisibility(View.GONE);
            }
            // Re-shown here because a type 7 row bound earlier into the same views may have hidden
            // the unit.
            tv_financing_product_limittime_unit.setVisibility(View.VISIBLE);
            //期限
            if (productEntity.limitRangeUnit == 2) {
                // limitRangeUnit 2 means months and any other value means days. The number text is
                // the same in both branches.
                tv_financing_product_limittime.setText("" + productEntity.limitRangeOrMonth);
                tv_financing_product_limittime_unit.setText("个月");
            } else {
                tv_financing_product_limittime.setText("" + productEntity.limitRangeOrMonth);
                tv_financing_product_limittime_unit.setText("天");
            }
            //利率
            tv_financing_product_rato.setText(PriceTextFormatter.buildRatioAddRotaSpan(
                    YTZApplication.appContext,productEntity.annualInterestRate+""));
        }
        //标题
        if (productEntity.productType == 2) {
            // Every type gets the same title: standardTypeName, a space, then scfName. The
            // branches differ only in tag styling.
            tv_financing_product_name.setText(productEntity.standardTypeName + " " + productEntity.scfName);
            //标签
            if (StringDateUtil.getFirstBracketContent(productEntity.scfName) != null) {
                // The tag ends hidden whether or not scfName has bracketed text. Its text is still
                // set from the first bracketed part that StringDateUtil finds.
                tv_financing_product_tag.setVisibility(View.GONE);
                tv_financing_product_tag.setText(StringDateUtil.getFirstBracketContent(productEntity.scfName));
            } else {
                tv_financing_product_tag.setVisibility(View.GONE);
            }
        } else {
            tv_financing_product_name.setText(productEntity.standardTypeName + " " + productEntity.scfName);
            //标签
            if (StringDateUtil.getFirstBracketContent(productEntity.scfName) != null) {
                // Tag colors depend on "新手" in the name. Afterwards, shouldBuyState and
                // notShouldBuyState each set the background again, and notShouldBuyState also sets
                // the text color.
                if(productEntity.scfName.contains("新手")){
                    tv_financing_product_tag.setBackgroundResource(R.drawable.shape_newdemand);
                    tv_financing_product_tag.setTextColor(Color.parseColor("#ffff88"));
                }else{
                    tv_financing_product_tag.setTextColor(Color.parseColor("#ffffff"));
                    tv_financing_product_tag.setBackgroundResource(R.drawable.shape_demandtype);
                }
                // Visibility ends GONE here too, so this styling only shows if something later
                // makes the tag visible.
                tv_financing_product_tag.setVisibility(View.GONE);
                tv_financing_product_tag.setText(StringDateUtil.getFirstBracketContent(productEntity.scfName));
            } else {
                tv_financing_product_tag.setVisibility(View.GONE);
            }
        }
        //标的可投余额
        tv_financing_product_projectRemain.setText(PriceTextFormatter.formatInteger("" + productEntity.projectRemain));
        //进度
        pb_financing_product_schedule.setProgress((int) productEntity.schedule);
        // publishTime > 0 marks a row not yet released: both buy texts read "预发布", otherwise
        // "立即购买". The (int) cast on schedule above drops any fractional part, so 45.9 becomes
        // progress 45.
        if (productEntity.publishTime > 0) {
            tv_financing_product_scheduletext.setText("预发布");
            tv_financing_product_scheduletext1.setText("预发布");
        }else{
            tv_financing_product_scheduletext.setText("立即购买");
            tv_financing_product_scheduletext1.setText("立即购买");
        }
        //预发布后移除标签
        if (productEntity.publishTime <= 0&&productEntity.productType==7) {
            // For released type 7 rows, the Baidu push SDK is asked to remove the tag named after
            // scfName. This runs on every bind of such a row, including scroll rebinds and
            // updateItem redraws.
            List<String> tags = new ArrayList<>();
            tags.add(productEntity.scfName);
            PushManager.delTags(context, tags);
        }
        // A row is buyable only when state is 1 and surplusTime is above zero. State 1 with
        // surplusTime at or below zero, and every other state, take the greyed path.
        if (productEntity.state == 1) {
            if (productEntity.surplusTime <= 0) {
                notShouldBuyState(productEntity);
            } else {
                shouldBuyState(productEntity);
            }
        } else {
            notShouldBuyState(productEntity);
        }
    }

    private void setView(View convertView) {
        // Assigns every shared field from this row's views. It must run before setItemData, or
        // those writes land on the previously bound row.
        tv_financing_product_name = get(convertView, R.id.tv_financing_product_name);
        tv_financing_product_tag = get(convertView, R.id.tv_financing_product_tag);
        tv_financing_product_rato = get(convertView, R.id.tv_financing_product_rato);
        tv_financing_product_rewardrato = get(convertView, R.id.tv_financing_product_rewardrato);
        tv_financing_product_limittime = get(convertView, R.id.tv_financing_product_limittime);
        tv_financing_product_limittime_unit = get(convertView, R.id.tv_financing_product_limittime_unit);
        pb_financing_product_schedule = get(convertView, R.id.pb_financing_product_schedule);
        tv_financing_product_scheduletext = get(convertView, R.id.tv_financing_product_scheduletext);
        tv_financing_product_scheduletext1 = get(convertView, R.id.tv_financing_product_scheduletext1);
        tv_financing_product_startMoney = get(convertView, R.id.tv_financing_product_startMoney);
        tv_financing_product_projectRemain = get(convertView, R.id.tv_financing_product_projectRemain);
        tv_financing_product_state = get(convertView, R.id.tv_financing_product_state);
        tv_financing_product_state1 = get(convertView, R.id.tv_financing_product_state1);
        tv_product_startbid_toast = get(convertView, R.id.tv_product_startbid_toast);
        ll_product_state = get(convertView, R.id.ll_product_state);
        rl_tz=get(convertView, R.id.rl_tz);
        tv_tbing=get(convertView, R.id.tv_tbing);
        tv_yuan=get(convertView, R.id.tv_yuan);
        tv_monyshengyu=get(convertView, R.id.tv_monyshengyu);
        rl_name=get(convertView, R.id.rl_name);
        rato_title=get(convertView, R.id.rato_title);
        tv_limittime_title=get(convertView, R.id.tv_limittime_title);
        // Runs after all lookups because it scales fields assigned above.
        initView();
    }

    /**
     * Required by updateItem; until it is set, single-row refreshes are skipped.
     */
    public void setmListView(PullListView mListView) {
        this.mListView = mListView;
    }

    public void cancelAllTimers() {
        // Raw iterator over the map entries; each value is cast to ProductCountDownTimer.
        Iterator iter = leftTimeMap.entrySet().iterator();
        while (iter.hasNext()) {
            // An exception from one entry, including a failed cast or cancel, is swallowed so the
            // remaining timers still get cancelled.
            try {
                Map.Entry entry = (Map.Entry) iter.next();
                ProductCountDownTimer val = (ProductCountDownTimer) entry.getValue();
                val.cancel();
            } catch (Exception e) {
            }
        }
        // Cleared after the loop, so the map is empty on return even if some cancels threw.
        leftTimeMap.clear();
    }

    private void shouldBuyState(final ProductEntity productEntity) {
        // Buyable colors: a dark title, grey details and orange rates. The tag background is reset
        // here whatever setItemData chose.
        tv_financing_product_name.setTextColor(Color.parseColor("#292e33"));
        tv_financing_product_limittime.setTextColor(Color.parseColor("#646669"));
        tv_financing_product_limittime_unit.setTextColor(Color.parseColor("#646669"));
        tv_financing_product_rato.setTextColor(Color.parseColor("#ff772e"));
        tv_financing_product_rewardrato.setTextColor(Color.parseColor("#ff772e"));
        tv_financing_product_startMoney.setTextColor(Color.parseColor("#646669"));
        tv_financing_product_projectRemain.setTextColor(Color.parseColor("#646669"));
        tv_financing_product_tag.setBackgroundResource(R.drawable.shape_demandtype);
        // A type 7 row that is not yet released shows only the start-bid toast view; all four
        // button views and the container are hidden.
        if(productEntity.productType==7&& productEntity.publishTime>0){
            ll_product_state.setVisibility(View.GONE);
            tv_financing_product_scheduletext.setVisibility(View.GONE);
            tv_financing_product_scheduletext1.setVisibility(View.GONE);
            tv_financing_product_state.setVisibility(View.GONE);
            tv_financing_product_state1.setVisibility(View.GONE);
            tv_product_startbid_toast.setVisibility(View.VISIBLE);
        } else {
            // Otherwise the container is shown, setButtonState2 picks the plain text or the image
            // button, and the greyed pair is hidden.
            ll_product_state.setVisibility(View.VISIBLE);
            tv_financing_product_scheduletext.setVisibility(View.VISIBLE);
            tv_financing_product_scheduletext1.setVisibility(View.VISIBLE);
            setButtonState2(productEntity,tv_financing_product_scheduletext,tv_financing_product_scheduletext1);
            tv_financing_product_state.setVisibility(View.GONE);
            tv_financing_product_state1.setVisibility(View.GONE);
            tv_product_startbid_toast.setVisibility(View.GONE);
        }
    }

    private void notShouldBuyState(final ProductEntity productEntity) {
        // Greyed colors for rows that can't be bought, with the tag reset to the unavailable
        // background and white text.
        tv_financing_product_name.setTextColor(Color.parseColor("#969999"));
        tv_financing_product_limittime.setTextColor(Color.parseColor("#969999"));
        tv_financing_product_limittime_unit.setTextColor(Color.parseColor("#969999"));
        tv_financing_product_rato.setTextColor(Color.parseColor("#969999"));
        tv_financing_product_rewardrato.setTextColor(Color.parseColor("#969999"));
        tv_financing_product_startMoney.setTextColor(Color.parseColor("#969999"));
        tv_financing_product_projectRemain.setTextColor(Color.parseColor("#969999"));
        tv_financing_product_tag.setBackgroundResource(R.drawable.shape_undemandtype);
        tv_financing_product_tag.setTextColor(Color.parseColor("#ffffff"));
        // The buyable pair is hidden and the greyed pair shown first, because setButtonState3 then
        // hides one of the greyed pair again.
        ll_product_state.setVisibility(View.GONE);
        tv_financing_product_scheduletext.setVisibility(View.GONE);
        tv_financing_product_scheduletext1.setVisibility(View.GONE);
        tv_financing_product_state.setVisibility(View.VISIBLE);
        tv_financing_product_state1.setVisibility(View.VISIBLE);

        tv_product_startbid_toast.setVisibility(View.GONE);
        // ViewStateHelper sets both greyed views from the entity. setButtonState3 then overrides
        // their visibility and, for a matched name, the image background.
        ViewStateHelper.setInvestButton(productEntity, tv_financing_product_state);
        ViewStateHelper.setInvestButton(productEntity, tv_financing_product_state1);
        // This path runs only when the row isn't buyable. setButtonState3 therefore lands on the
        // resource its branches use when state isn't 1 or surplusTime <= 0.
        setButtonState3(productEntity,tv_financing_product_state,tv_financing_product_state1);
    }


    public void updateItemData(ProductEntity entity) {
        // Taken from the global message pool; it is sent only when a match is found.
        Message msg = Message.obtain();
        // Stays -1 when no entry matches. An empty list skips the whole search.
        int arg = -1;
        if (list.size() > 0) {
            // The loop does not stop at a match, so with duplicate standardIds the last index
            // wins. For example, ids [5, 7, 5] searched for 5 give index 2.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).standardId == entity.standardId) {
                    arg = i;
                }
            }
            //not in the list: nothing to update
            if (arg < 0) {
                return;
            }
            msg.arg1 = arg;
            // The entry is replaced on the calling thread; only the redraw goes through the
            // handler.
            list.set(arg, entity);
            // handleMessage passes arg1 to updateItem, which redraws the row if it is on screen.
            handle.sendMessage(msg);
        }
    }

    private void updateItem(int position) {
        // Without a list view nothing is redrawn now; the replaced entry appears the next time the
        // row binds normally.
        if (mListView != null) {
            int firstVisiblePosition = mListView.getFirstVisiblePosition();
            // Maps the data index to a child of the visible window by adding one row and
            // subtracting the first visible position. For example, position 4 with first visible
            // position 3 reads child 2.
            View convertView = mListView.getChildAt(position + 1 - firstVisiblePosition);
            // Null when the row is off screen. It will pick up the new entry when it is bound on
            // coming back.
            if (convertView == null) {
                return;
            }
            // Rebinds the shared fields to this child before writing, in the same order onInitView
            // uses.
            setView(convertView);
            setItemData(position);
        }
    }
    private void initView(){
        // A new ScreenAdapter2 is built on every bind. The fractional values go to its margin,
        // padding and size helpers, and the whole numbers go to setScaledTextSize.
        ScreenAdapter2 adapter=new ScreenAdapter2(context);
        adapter.setScaledMargins(tv_financing_product_name,0.027f,0.053f,0,0);
        adapter.setScaledTextSize(tv_financing_product_name,13);
        adapter.setScaledMargins(tv_tbing,0.043f,0.053f,0,0);
        adapter.setScaledTextSize(tv_tbing,10);
        adapter.setScaledPadding(tv_tbing,0.007f,0.001f,0.007f,0.001f);
        adapter.setScaledMargins(tv_yuan,0,0.055f,0.041f,0);
        adapter.setScaledTextSize(tv_yuan,11);
        adapter.setScaledMargins(tv_financing_product_projectRemain,0,0,0.001f,0);
        adapter.setScaledTextSize(tv_financing_product_projectRemain,11);
        adapter.setScaledMargins(tv_monyshengyu,0,0,0.001f,0);
        adapter.setScaledTextSize(tv_monyshengyu,11);
        adapter.setLayoutSize(rl_name,1,0.233f);
        adapter.setScaledMargins(tv_financing_product_rato,0.044f,0,0,0.104f);
        adapter.setScaledTextSize(tv_financing_product_rato,21);
        adapter.setScaledMargins(rato_title,0.039f,0,0,0.04f);
        adapter.setScaledTextSize(rato_title,11);
        // Caption text is reset on each bind, so the rate caption is the same for every type.
        rato_title.setText("历史年化利率");
        adapter.setScaledMargins(tv_financing_product_limittime,0,0,0,0.104f);
        adapter.setScaledTextSize(tv_financing_product_limittime,11);
        adapter.setScaledMargins(tv_limittime_title,0,0,0,0.04f);
        adapter.setScaledTextSize(tv_limittime_title,11);
        // Default caption, which setItemData replaces for type 7 rows because it runs after this.
        tv_limittime_title.setText("项目期限");
        adapter.setLayoutSize(tv_financing_product_state,0.202f,0.085f);
        adapter.setScaledMargins(tv_financing_product_state,0,0,0.027f,0);
        adapter.setScaledTextSize(tv_financing_product_state,11);
        adapter.setScaledPadding(tv_financing_product_state,0,0,0,0);
        // Default text for the greyed button. ViewStateHelper.setInvestButton runs later on the
        // greyed path.
        tv_financing_product_state.setText("抢购");
        // The image-backed views get a slightly larger box than their text twins, 0.252 by 0.089
        // against 0.202 by 0.085.
        adapter.setLayoutSize(tv_financing_product_state1,0.252f,0.089f);
        adapter.setScaledMargins(tv_financing_product_state1,0,0,0.027f,0);
        adapter.setScaledTextSize(tv_financing_product_state1,11);
        adapter.setScaledPadding(tv_financing_product_state1,0,0,0,0);

        adapter.setLayoutSize(tv_financing_product_scheduletext,0.202f,0.085f);
        adapter.setScaledMargins(tv_financing_product_scheduletext,0,0,0.027f,0);
        adapter.setScaledTextSize(tv_financing_product_scheduletext,11);
        adapter.setScaledPadding(tv_financing_product_scheduletext,0,0,0,0);

        adapter.setLayoutSize(tv_financing_product_scheduletext1,0.252f,0.089f);
        adapter.setScaledMargins(tv_financing_product_scheduletext1,0,0,0.027f,0);
        adapter.setScaledTextSize(tv_financing_product_scheduletext1,11);
        adapter.setScaledPadding(tv_financing_product_scheduletext1,0,0,0,0);

        // The start-bid toast view uses the same box as the text buttons, since it takes their
        // place for unreleased type 7 rows.
        adapter.setLayoutSize(tv_product_startbid_toast,0.202f,0.085f);
        adapter.setScaledMargins(tv_product_startbid_toast,0,0,0.027f,0);
        adapter.setScaledTextSize(tv_product_startbid_toast,11);
        adapter.setScaledPadding(tv_product_startbid_toast,0,0,0,0);
    }
    public void setButtonState2(ProductEntity productEntity,TextView tv_scheduletext,TextView tv_scheduletext1){
        // Tests scfName against substrings in a fixed order. The first match hides tv_scheduletext
        // and shows tv_scheduletext1 with that branch's mipmap background; no match shows
        // tv_scheduletext instead. Branch order settles names containing two keys, so moving a
        // branch can change the image chosen.
        if(productEntity.scfName.contains("俄")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.ateluosi);
        }else if(productEntity.scfName.contains("沙")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atshate);
        }else if(productEntity.scfName.contains("埃")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.ataiji);
        }else if(productEntity.scfName.contains("乌")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atwulagui);
        }else if(productEntity.scfName.contains("葡")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atputaoya);
        }else if(productEntity.scfName.contains("西")&&!productEntity.scfName.contains("墨")){
            if(productEntity.scfName.contains("巴西")){
                tv_scheduletext.setVisibility(View.GONE);
                tv_scheduletext1.setVisibility(View.VISIBLE);
                tv_scheduletext1.setBackgroundResource(R.mipmap.atbaxi);
            }else{
                tv_scheduletext.setVisibility(View.GONE);
                tv_scheduletext1.setVisibility(View.VISIBLE);
                tv_scheduletext1.setBackgroundResource(R.mipmap.atxibanya);
            }
        }else if(productEntity.scfName.contains("摩")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atmoluoge);
        }else if(productEntity.scfName.contains("伊")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atyilang);
        }else if(productEntity.scfName.contains("法")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atfaguo);
        }else if(productEntity.scfName.contains("澳")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.ataodaliya);
        }else if(productEntity.scfName.contains("秘")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atmilu);
        }else if(productEntity.scfName.contains("丹麦")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atdanmai);
        }else if(productEntity.scfName.contains("阿")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atagenting);
        }else if(productEntity.scfName.contains("冰")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atbingdao);
        }else if(productEntity.scfName.contains("克")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atkeluodiya);
        }else if(productEntity.scfName.contains("尼")&&!productEntity.scfName.contains("突")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atniriliya);
        }else if(productEntity.scfName.contains("瑞士")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atruishi);
        }else if(productEntity.scfName.contains("哥斯")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atgesidalijia);
        }else if(productEntity.scfName.contains("塞尔")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atsaierweiya);
        }else if(productEntity.scfName.contains("德")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atdeguo);
        }else if(productEntity.scfName.contains("墨")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atmoxige);
        }else if(productEntity.scfName.contains("瑞典")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atruidian);
        }else if(productEntity.scfName.contains("韩")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.athanguo);
        }else if(productEntity.scfName.contains("比")&&!productEntity.scfName.contains("哥伦")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atbilishi);
        }else if(productEntity.scfName.contains("巴拿")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atbanama);
        }else if(productEntity.scfName.contains("突")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.attunisi);
        }else if(productEntity.scfName.contains("英")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atyinggelan);
        }else if(productEntity.scfName.contains("波")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atbolan);
        }else if(productEntity.scfName.contains("塞内")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atsaineijiaer);
        }else if(productEntity.scfName.contains("哥伦")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atgelunbiya);
        }else if(productEntity.scfName.contains("日")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            tv_scheduletext1.setBackgroundResource(R.mipmap.atriben);
        }else{
            tv_scheduletext.setVisibility(View.VISIBLE);
            tv_scheduletext1.setVisibility(View.GONE);
        }
    }
    public void setButtonState3(ProductEntity productEntity,TextView tv_scheduletext,TextView tv_scheduletext1){
        // Same keys and order as setButtonState2, but each match chooses between two mipmaps. The
        // resource setButtonState2 would show is used only when state is 1 and surplusTime > 0;
        // its atn-prefixed twin is used otherwise. For example, state 1 with surplusTime 0, or
        // state 2, both give the atn resource.
        if(productEntity.scfName.contains("俄")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            // Repeats setItemData's buyable rule, so the image follows the entity's own state
            // rather than the path that called this method.
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atneluosi);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.ateluosi);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atneluosi);
            }
        }else if(productEntity.scfName.contains("沙")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnshate);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atshate);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnshate);
            }
        }else if(productEntity.scfName.contains("埃")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnaiji);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.ataiji);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnaiji);
            }
        }else if(productEntity.scfName.contains("乌")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnwulagui);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atwulagui);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnwulagui);
            }
        }else if(productEntity.scfName.contains("葡")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnputaoya);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atputaoya);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnputaoya);
            }
        }else if(productEntity.scfName.contains("西")&&!productEntity.scfName.contains("墨")){
            if(productEntity.scfName.contains("巴西")){
                tv_scheduletext.setVisibility(View.GONE);
                tv_scheduletext1.setVisibility(View.VISIBLE);
                if (productEntity.state == 1) {
                    if (productEntity.surplusTime <= 0) {
                        tv_scheduletext1.setBackgroundResource(R.mipmap.atnbaxi);
                    }else{
                        tv_scheduletext1.setBackgroundResource(R.mipmap.atbaxi);
                    }
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnbaxi);
                }
            }else{
                tv_scheduletext.setVisibility(View.GONE);
                tv_scheduletext1.setVisibility(View.VISIBLE);
                if (productEntity.state == 1) {
                    if (productEntity.surplusTime <= 0) {
                        tv_scheduletext1.setBackgroundResource(R.mipmap.atnxibanya);
                    }else{
                        tv_scheduletext1.setBackgroundResource(R.mipmap.atxibanya);
                    }
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnxibanya);
                }
            }
        }else if(productEntity.scfName.contains("摩")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnmoluoge);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atmoluoge);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnmoluoge);
            }
        }else if(productEntity.scfName.contains("伊")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnyilang);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atyilang);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnyilang);
            }
        }else if(productEntity.scfName.contains("法")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnfaguo);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atfaguo);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnfaguo);
            }
        }else if(productEntity.scfName.contains("澳")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnaodaliya);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.ataodaliya);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnaodaliya);
            }
        }else if(productEntity.scfName.contains("秘")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnmilu);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atmilu);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnmilu);
            }
        }else if(productEntity.scfName.contains("丹麦")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atndanmai);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atdanmai);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atndanmai);
            }
        }else if(productEntity.scfName.contains("阿")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnagenting);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atagenting);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnagenting);
            }
        }else if(productEntity.scfName.contains("冰")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnbingdao);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atbingdao);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnbingdao);
            }
        }else if(productEntity.scfName.contains("克")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnkeluodiya);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atkeluodiya);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnkeluodiya);
            }
        }else if(productEntity.scfName.contains("尼")&&!productEntity.scfName.contains("突")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnniriliya);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atniriliya);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnniriliya);
            }
        }else if(productEntity.scfName.contains("瑞士")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnruishi);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atruishi);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnruishi);
            }
        }else if(productEntity.scfName.contains("哥斯")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atngesidalijia);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atgesidalijia);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atngesidalijia);
            }
        }else if(productEntity.scfName.contains("塞尔")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnsaierweiya);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atsaierweiya);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnsaierweiya);
            }
        }else if(productEntity.scfName.contains("德")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atndeguo);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atdeguo);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atndeguo);
            }
        }else if(productEntity.scfName.contains("墨")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnmoxige);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atmoxige);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnmoxige);
            }
        }else if(productEntity.scfName.contains("瑞典")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnruidian);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atruidian);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnruidian);
            }
        }else if(productEntity.scfName.contains("韩")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnhanguo);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.athanguo);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnhanguo);
            }
        }else if(productEntity.scfName.contains("比")&&!productEntity.scfName.contains("哥伦")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnbilishi);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atbilishi);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnbilishi);
            }
        }else if(productEntity.scfName.contains("巴拿")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnbanama);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atbanama);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnbanama);
            }
        }else if(productEntity.scfName.contains("突")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atntunisi);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.attunisi);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atntunisi);
            }
        }else if(productEntity.scfName.contains("英")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnyinggelan);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atyinggelan);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnyinggelan);
            }
        }else if(productEntity.scfName.contains("波")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnbolan);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atbolan);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnbolan);
            }
        }else if(productEntity.scfName.contains("塞内")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnsaineijiaer);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atsaineijiaer);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnsaineijiaer);
            }
        }else if(productEntity.scfName.contains("哥伦")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atngelunbiya);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atgelunbiya);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atngelunbiya);
            }
        }else if(productEntity.scfName.contains("日")){
            tv_scheduletext.setVisibility(View.GONE);
            tv_scheduletext1.setVisibility(View.VISIBLE);
            if (productEntity.state == 1) {
                if (productEntity.surplusTime <= 0) {
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atnriben);
                }else{
                    tv_scheduletext1.setBackgroundResource(R.mipmap.atriben);
                }
            }else{
                tv_scheduletext1.setBackgroundResource(R.mipmap.atnriben);
            }
        }else{
            tv_scheduletext.setVisibility(View.VISIBLE);
            tv_scheduletext1.setVisibility(View.GONE);
        }
    }
}
