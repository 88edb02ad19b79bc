/*
 * Runs a lottery spin on the grid. When a logged-in user taps the centre cell, a draw request goes
 * out through LuckDrawEngin, and the response names the prize by an index into a comma-separated
 * list, which is matched by name against mList. A background thread then steps clockwise around
 * the eight outer cells, sleeping longer at each step and posting each cell index to a Handler,
 * which highlights the cell and reports the won entry once the loop stops. isNoClick gates new
 * draws and isRun ends the loop. setGridView must run before setLuckDrawButtonState, and mList
 * must be set before a response arrives.
 */
package com.teltavo.sxjf.widget.luckydraw;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.LuckDrawMsgEntity;
import com.teltavo.sxjf.entity.LuckyDrawEntity;
import com.teltavo.sxjf.net.discover.LuckDrawEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.widget.NoScrollGridView;

import java.util.List;

public class LuckyDrawView implements AdapterView.OnItemClickListener{
    private Context mContext;
    private NoScrollGridView gridView;
    private LuckDrawAdapter adapter;
    /**
     * Grid indices of the outer ring in clockwise order from the top-left, leaving out the centre
     * 4; flag is a position in this array, and the matched mList index is compared with it, so
     * mList must be in the same ring order.
     */
    private int[] tags = {0, 1, 2, 5, 8, 7, 6, 3};
    private int flag = 0;
    private int time = 60;
    private int luckDrawIndex;
    private LuckDrawEngin luckDrawEngin;
    private List<LuckDrawMsgEntity> list;
    private List<LuckDrawMsgEntity> mList;
    private onClickChoujiang onClickChoujiang;
    private boolean isNoClick = false;
    private boolean isRun = true;
    /**
     * Stop threshold in ms: with time starting at 32 and growing by 10, time first exceeds 360
     * after 33 steps (32 + 330 = 362), so a spin lasts at least 33 steps, about four laps, and
     * then runs on until flag reaches luckDrawIndex.
     */
    private int duration = 360;
    private int speed = 10;

    public interface onClickChoujiang {
        //用于登录回调
        void onLoginCallBack();
        //用于抽奖失败的回调
        void OnFailedCallBack(String msg);
        //用于中奖的回调msg
        void OnSuccessCallBack(LuckDrawMsgEntity msg);
        // 用于点击中间按钮开始抽奖的回调
        void OnStartLucky();
        // 用于请求接口数据返回时的回调
        void OnEndLucky();
    }

    public LuckyDrawView(Context mContext) {
        this.mContext = mContext;
        initNet();
    }

    public void setGridView(NoScrollGridView gridView) {
        this.gridView = gridView;
        adapter = new LuckDrawAdapter(mContext);
        adapter.setData(list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    public void setData(List<LuckDrawMsgEntity> list, List<LuckDrawMsgEntity> mList) {
        this.list = list;
        this.mList = mList;
        if (adapter != null)
            adapter.setData(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An account id of 0 counts as not logged in.
        if (AccountHelper.loadAccount(mContext).id == 0 && onClickChoujiang != null){
            onClickChoujiang.onLoginCallBack();
        }else {
            // Here isNoClick true means a draw may start. It is cleared at once so a second tap
            // can't send another request before the response arrives.
            if (position == 4 && isNoClick) {
                isNoClick = false;
                /**请求接口*/
                luckDrawEngin.drawLuckByIntegral(AccountHelper.loadAccount(mContext));

                if (onClickChoujiang != null)
                    onClickChoujiang.OnStartLucky();
            }
        }
    }

    /**
     * 抽奖
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("MSG:", "" + msg.what);
            // msg.what holds a grid index from tags, not a ring position.
            adapter.refreshItem(msg.what);
            // The last loop step sets isRun to false before it posts, so the handling of that
            // final message reports mList.get(flag) and returns the centre to its blocked look.
            if (!isRun) {
                //将中间按钮背景变为不可点击
                adapter.setCenterBg(true);
                if (onClickChoujiang != null)
                    onClickChoujiang.OnSuccessCallBack(mList.get(flag));
            }
            super.handleMessage(msg);
        }
    };
    private Runnable runnable;
    private Thread thread;

    private void choujiangTimer() {
        runnable = new Runnable() {

            @Override
            public void run() {
                while (isRun) {
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    flag++;
                    time = time + speed;
                    // Wraps after the eighth step so the highlight keeps circling the ring.
                    if (flag == tags.length) {
                        flag = 0;
                    }
                    if (flag == luckDrawIndex && time > duration) {
                        isRun = false;
                        isNoClick = true;
                    } else {
                        isRun = true;
                    }
                    Message msg = new Message();
                    msg.what = tags[flag];
                    handler.sendMessage(msg);
                }
            }
        };
    }

    /**
     * adapter exists only after setGridView. upDataItem(4) redraws the centre at once, before
     * startTime is stored, so that pass uses the previous value; the redraw queued by
     * notifyDataSetChanged uses the new one.
     */
    public void setLuckDrawButtonState(String startTime, int countdDown) {
        adapter.setmGridView(gridView);
        adapter.setCenterBg(false);
        adapter.setCountdDown(countdDown);
        adapter.upDataItem(4);
        adapter.setStartTime(startTime);

    }

    /**
     * 初始化网络请求
     */
    private void initNet() {
        luckDrawEngin = new LuckDrawEngin() {
            @Override
            protected void onHandleComplete(String result) {
                // Every response re-enables the button first; a matched prize clears it again for
                // the duration of the spin.
                isNoClick = true;
                onClickChoujiang.OnEndLucky();
                NetEntity data = verfyState(result, mContext);
                if (data != null) {
                    //请求成功
                    if (data.rcode == 0) {
                        // 获取获奖信息
                        LuckyDrawEntity luckyDrawEntity = JSON.parseObject(data.data, LuckyDrawEntity.class);
                        if (luckyDrawEntity != null) {

                            // Example: prizeName "A,B,C" with random 2 gives items of length 3,
                            // the check 2 < 2 fails, and str is "C"; with random 3 it returns. A
                            // name with no comma also returns, with no callback.
                            if (!luckyDrawEntity.prizeName.contains(","))
                                return;
                            /**获取奖品名称列表*/
                            String[] items = luckyDrawEntity.prizeName.split(",");

                            if (items.length - 1 < luckyDrawEntity.random)
                                return;
                            /**获取中奖结果*/
                            String str = items[luckyDrawEntity.random];

                            // The first entry with an equal drawName wins; if none matches, no
                            // spin starts and no callback fires.
                            for (int i = 0; i < mList.size(); i++) {
                                if (str.equals(mList.get(i).drawName)){
                                    luckDrawIndex = i;
                                    isRun = true;
                                    // Each spin restarts at a 32 ms step so the slowdown begins
                                    // afresh.
                                    time = 32;
                                    adapter.setCenterBg(false);
                                    isNoClick = false;
                                    choujiangTimer();
                                    thread = new Thread(runnable);
                                    thread.start();
                                    break;
                                }
                            }

                        }
                    } else { //请求失败
                        if (onClickChoujiang != null) {
                            onClickChoujiang.OnFailedCallBack(data.resultMsg);
                        }
                    }
                } else {
                    // data is always null on this branch, so the fixed busy message is the one
                    // passed.
                    onClickChoujiang.OnFailedCallBack(data == null ? "系统繁忙，\n请稍后重试！" : data.resultMsg);
                }
            }

            @Override
            protected void onNetError() {
                // A network error re-enables the button before the failure is reported.
                isNoClick = true;
                if (onClickChoujiang != null) {
                    onClickChoujiang.OnEndLucky();
                    onClickChoujiang.OnFailedCallBack("系统繁忙，\n请稍后重试！");
                }
            }

        };
    }
    public void setOnClickChoujiang(onClickChoujiang onClickChoujiang) {
        this.onClickChoujiang = onClickChoujiang;
    }

    public void setNoClick(boolean noClick) {
        isNoClick = noClick;
    }
}
