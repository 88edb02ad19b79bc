/*
 * Shows six reward rows, three gyl and three xxb TextViews, taken from a flat string array of
 * label/value pairs. For each pair, the row shows just "无" when the value equals "无"; otherwise it
 * shows the label followed by the value, with the label in red. The confirm button only dismisses.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;

/**
 * 投资奖励弹出框
 */
public class TouZiJianglDialog extends BaseDialog {

    private Context context;
    private TextView gyl1, xxb1, xxb2, xxb3, gyl2, gyl3, tv_dialog_commit;
    /**
     * Pairs sit at indexes 2k (label) and 2k+1 (value). Pairs 0 to 2 fill gyl1 to gyl3 and pairs 3
     * to 5 fill xxb1 to xxb3, so the array needs at least 12 entries and the value entries must be
     * non-null for equals.
     */
    String[] productJiangString;

    public TouZiJianglDialog(Context context, String[] productJiangString) {
        super(context);
        this.context = context;
        this.productJiangString = productJiangString;

    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.touzijiangli_dialog);
        tv_dialog_commit = (TextView) findViewById(R.id.tv_dialog_commit);
        gyl1 = (TextView) findViewById(R.id.gyl1);
        gyl2 = (TextView) findViewById(R.id.gyl2);
        gyl3 = (TextView) findViewById(R.id.gyl3);
        xxb1 = (TextView) findViewById(R.id.xxb1);
        xxb2 = (TextView) findViewById(R.id.xxb2);
        xxb3 = (TextView) findViewById(R.id.xxb3);

        // When the value is "无", the label is not shown at all.
        if (productJiangString[1].equals("无")) {
            gyl1.setText("无");
        } else {
            gyl1.setText(spanString(productJiangString[0], productJiangString[1]));
        }
        if (productJiangString[3].equals("无")) {
            gyl2.setText("无");
        } else {
            gyl2.setText(spanString(productJiangString[2], productJiangString[3]));
        }
        if (productJiangString[5].equals("无")) {
            gyl3.setText("无");
        } else {
            gyl3.setText(spanString(productJiangString[4], productJiangString[5]));
        }
        if (productJiangString[7].equals("无")) {
            xxb1.setText("无");
        } else {
            xxb1.setText(spanString(productJiangString[6], productJiangString[7]));
        }
        if (productJiangString[9].equals("无")) {
            xxb2.setText("无");
        } else {
            xxb2.setText(spanString(productJiangString[8], productJiangString[9]));
        }
        if (productJiangString[11].equals("无")) {
            xxb3.setText("无");
        } else {
            xxb3.setText(spanString(productJiangString[10], productJiangString[11]));
        }


        tv_dialog_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Colors only the first str1.length() characters red. For example, "ab" and "12" give "ab12"
     * with "ab" red and "12" in the default color. EXCLUSIVE_EXCLUSIVE keeps text inserted at
     * either edge of the span uncolored.
     */
    private SpannableStringBuilder spanString(String str1, String str2) {

        SpannableStringBuilder builder = new SpannableStringBuilder(str1 + str2);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        builder.setSpan(redSpan, 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
