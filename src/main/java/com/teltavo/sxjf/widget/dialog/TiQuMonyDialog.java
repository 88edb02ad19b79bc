/*
 * Shows an amount passed in by the caller, with three actions that are each routed to the
 * ActionListner given at construction. Cancel calls renet and dismisses. The view action sets
 * MainActivity.justDoBanner to 2, opens the main page through AccountHelper and calls myDiss
 * without dismissing here. Share dismisses first and then calls mFenXing. initView sets layout
 * spacing as fractions handed to ScreenAdapter2, and spanString1 colours the second text line from
 * its highlighted phrase to the end.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.entity.ShareEntity;
import com.teltavo.sxjf.net.account.ShareContentEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.wxapi.ShareHelper;

public class TiQuMonyDialog extends BaseDialog {

    private TextView tv_quxiao;
    private TextView tv_chakan;
    private TextView tv_fenxiang;
    private TextView tv_tiquvalue;
    private TextView tv_tiqutext;
    private TextView tv_tiqutext1;
    private LinearLayout ll_fenxiang;
    private RelativeLayout rl_tiqu;
    private Context context;
    /**
     * Package-private, unlike the other fields. It must be non-null because every click handler
     * calls it directly.
     */
    ActionListner al;
    private String mony;
    private ShareHelper shareInit;
    private ShareEntity shareEntity;
    private ShareContentEngin shareContentEngin;

    public TiQuMonyDialog(Context context, ActionListner al, String mony) {
        super(context);
        this.context = context;
        this.al = al;
        this.mony = mony;
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_tiqu);
        tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
        tv_chakan = (TextView) findViewById(R.id.tv_chakan);
        tv_fenxiang = (TextView) findViewById(R.id.tv_fenxiang);
        tv_tiquvalue = (TextView) findViewById(R.id.tv_tiquvalue);
        tv_tiqutext = (TextView) findViewById(R.id.tv_tiqutext);
        tv_tiqutext1 = (TextView) findViewById(R.id.tv_tiqutext1);
        ll_fenxiang = (LinearLayout) findViewById(R.id.ll_fenxiang);
        // The highlight runs from the phrase 抽奖机会 to the end of the sentence.
        tv_tiqutext1.setText(spanString1("还可获得一次抽奖机会", "抽奖机会"));
        rl_tiqu = (RelativeLayout) findViewById(R.id.rl_tiqu);

        // initView adjusts rl_tiqu, found just above, and every other looked-up view, so it must
        // run after all the lookups.
        initView();

        // The amount is shown exactly as passed, with no formatting.
        tv_tiquvalue.setText(mony);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // renet runs before dismiss, so the listener acts while the dialog is still
                // showing.
                al.renet();
                TiQuMonyDialog.this.dismiss();
            }
        });
        tv_chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static field is set before the main page is opened, so the value is already
                // in place when that page appears.
                MainActivity.justDoBanner = 2;
                AccountHelper.openMainPage(context, true);
                // Unlike the other two handlers, this one never calls dismiss; whether the dialog
                // closes depends on the listener.
                al.myDiss();

            }
        });


        tv_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is reversed here: the dialog is dismissed before mFenXing runs.
                dismiss();
                al.mFenXing();
            }
        });

    }

    private void initView() {

        ScreenAdapter2 adapter = new ScreenAdapter2(context);

        adapter.setScaledMargins(rl_tiqu, 0.0f, 0.27f, 0.0f, 0.0f);
        adapter.setScaledMargins(tv_tiquvalue, 0.0f, 0.08f, 0.0f, 0.0f);
        adapter.setScaledMargins(tv_tiqutext, 0.0f, 0.079f, 0.0f, 0.0f);
        adapter.setScaledMargins(tv_tiqutext1, 0.0f, 0.013f, 0.0f, 0.0f);
        adapter.setScaledMargins(ll_fenxiang, 0.0f, 0.033f, 0.0f, 0.0f);
        // tv_fenxiang and tv_chakan get mirrored values, with 0.103 and 0.015 swapped between the
        // first and third arguments, so the pair is laid out as mirror images. Their padding
        // follows the same pattern on the lines below.
        adapter.setScaledMargins(tv_fenxiang, 0.103f, 0.0f, 0.015f, 0.0f);
        adapter.setScaledMargins(tv_chakan, 0.015f, 0.0f, 0.103f, 0.0f);
        adapter.setScaledPadding(tv_fenxiang, 0.104f, 0.021f, 0.104f, 0.021f);
        adapter.setScaledPadding(tv_chakan, 0.056f, 0.021f, 0.056f, 0.021f);
        adapter.setScaledMargins(tv_quxiao, 0.0f, 0.049f, 0.0f, 0.0f);
    }


    /**
     * Colours from the first match of searchStr to the end of theStr, not just the match itself.
     * For "还可获得一次抽奖机会" and "抽奖机会" the match starts at index 6 and the span ends at length 10, so
     * exactly four characters are coloured.
     */
    private SpannableStringBuilder spanString1(String theStr, String searchStr) {

        int start = theStr.indexOf(searchStr);
        int end = theStr.length();
        SpannableStringBuilder style = new SpannableStringBuilder(theStr);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd556")), start, end, 34);
        return style;
    }

    /**
     * One callback per button: mFenXing for share, myDiss for view, and renet for cancel.
     */
    public interface ActionListner {
        public void mFenXing();


        public void myDiss();

        public void renet();

    }
}
