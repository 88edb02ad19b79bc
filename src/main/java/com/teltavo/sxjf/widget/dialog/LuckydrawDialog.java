/*
 * Shows the outcome of a lucky draw, taking its image and text either from a result entity or,
 * when that is null, from an error message. It centres its window at 70% of the screen width. Both
 * the confirm text and the close icon pass an empty string to the optional OnFinishedListener and
 * then dismiss.
 */
package com.teltavo.sxjf.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.LuckDrawMsgEntity;
import com.teltavo.sxjf.util.ScreenUtils;

/**
 * 抽奖结果 弹框 提示
 */
public class LuckydrawDialog extends BaseDialog {


    private LuckDrawMsgEntity luckDrawMsgEntity;
    /**
     * Must be non-null whenever the entity is null, because contains is called on it.
     */
    private String erroMsg;
    private OnFinishedListener finishedListener;
    private Context context;

    public LuckydrawDialog(Context context, LuckDrawMsgEntity luckdrawentity, String erroMsg) {
        super(context);
        this.luckDrawMsgEntity = luckdrawentity;
        this.erroMsg = erroMsg;
        this.context = context;
    }


    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_luckdraw);
        setDialogWindowAttr(this, context);
        ImageView luckydraw_success = (ImageView) findViewById(R.id.im_luckydraw_image);
        TextView tv_luckydraw_sussecss = (TextView) findViewById(R.id.tv_luckydraw_name);
        TextView tv_luckydraw_thanks = (TextView) findViewById(R.id.tv_luckydraw_describe);
        TextView tv_luckydraw_sure = (TextView) findViewById(R.id.tv_luckydraw_commit);
        ImageView im_luckydraw_closes = (ImageView) findViewById(R.id.im_luckydraw_close);
        if (luckDrawMsgEntity != null) {
            // The consolation name is compared exactly, so drawName must not be null. A match
            // shows the name, an encouragement line and the thanks image.
            if (luckDrawMsgEntity.drawName.equals("谢谢参与")) {
                tv_luckydraw_sussecss.setText(luckDrawMsgEntity.drawName);
                tv_luckydraw_thanks.setText("别灰心，下次再来！");
                luckydraw_success.setImageResource(R.mipmap.ic_lucky_draw_thanks);
            } else {
                // Any other name counts as a win: the prefix plus the prize name is shown with the
                // prize part coloured by spanString, and the description view keeps its layout
                // text.
                tv_luckydraw_sussecss.setText(spanString("恭喜您抽中" + luckDrawMsgEntity.drawName));
                luckydraw_success.setImageResource(R.mipmap.ic_luck_draw_sucsess);
            }
        } else {
            // On the error path, a message containing the busy phrase gets the system-busy image
            // and any other message gets the generic error image. Both show the message itself and
            // hide the description line.
            if (erroMsg.contains("系统繁忙")) {
                luckydraw_success.setImageResource(R.mipmap.ic_luck_draw_systembusy);
                tv_luckydraw_sussecss.setText(erroMsg);
            } else {
                luckydraw_success.setImageResource(R.mipmap.ic_luckydraw_erro);
                tv_luckydraw_sussecss.setText(erroMsg);
            }
            tv_luckydraw_thanks.setVisibility(View.GONE);
        }
        tv_luckydraw_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finishedListener != null) {
                    finishedListener.onFinish("");
                }
                dismiss();
            }
        });
        im_luckydraw_closes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finishedListener != null) {
                    finishedListener.onFinish("");
                }
                dismiss();
            }
        });
    }


    /**
     * Colours everything after the fixed five-character prefix, so the string must start with that
     * prefix. For example, with a prize named "iPad" the string is 9 characters long and the span
     * covers indices 5 to 9, which is exactly "iPad". SPAN_EXCLUSIVE_INCLUSIVE means text appended
     * at the end would take the colour too.
     */
    private SpannableStringBuilder spanString(String s) {
        s.indexOf("恭喜您抽中");
        SpannableStringBuilder spannable = new SpannableStringBuilder(s);
        // 前缀之后的奖品名称着色
        spannable.setSpan(
                new ForegroundColorSpan(Color.parseColor("#ff772e")),
                5,
                s.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }


    /**
     * 设置Dialog显示的位置和窗口大小
     *
     * @param dialog  弹出提示所在的Dialog
     * @param context 上下文
     */

    private static void setDialogWindowAttr(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;//设置中间
        // This uses integer arithmetic: on a 1080-pixel-wide screen it gives 1080*7/10 = 756
        // pixels. The height stays as in the window's existing attributes.
        lp.width = ScreenUtils.getScreenWidth(context) * 7 / 10;//宽度
        window.setAttributes(lp);
    }

    public void setFinishedListener(OnFinishedListener finishedListener) {
        this.finishedListener = finishedListener;
    }
}
