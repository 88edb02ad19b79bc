/*
 * Collects feedback text, shows how many of 200 characters remain, and submits the text through a
 * FeedBackEngin. setCustomView wires both buttons to onClick, attaches the counter and, last,
 * creates the engine in initNet. A commit with text loads the account and submits. The engine's
 * callbacks close the dialog when a response arrives and report the result with a toast.
 */
package com.teltavo.sxjf.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.ToastUtil;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.net.account.FeedBackEngin;

public class FeedBackDialog extends BaseDialog implements View.OnClickListener {

    private EditText feedBackContent;
    private TextView feedBackCount;
    private TextView dialogCancel, dialogCommit;

    private Context context;

    private FeedBackEngin feedBackEngin;

    public FeedBackDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_feedback);
        dialogCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        dialogCommit = (TextView) findViewById(R.id.tv_dilog_commit);
        feedBackContent = (EditText) findViewById(R.id.ed_feedbackConten);
        feedBackCount = (TextView) findViewById(R.id.tv_feedbackcount);

        dialogCommit.setOnClickListener(this);
        dialogCancel.setOnClickListener(this);

        feedBackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {
                // The remaining count is 200 minus the current length, so 150 typed characters
                // show "50". The counter changes only after the first edit.
                int size = s.toString().length();
                size = 200 - size;

                feedBackCount.setText(size + "");
            }
        });

        initNet();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dilog_commit:

                String conten = feedBackContent.getText().toString();
                AccountHelper.initSession(context);

                // Empty text only shows a toast, leaving the dialog open for another try.
                if (TextUtils.isEmpty(conten)) {
                    ToastUtil.showToast(context, "反馈内容不能为空", Toast.LENGTH_LONG);
                } else {
                    Account account = AccountHelper.loadAccount(context);
                    // An account whose id is 0 is sent as null instead of the account object.
                    feedBackEngin.submitFeedback(account.id == 0 ? null : account, conten, null);
                }

                break;
        }

    }

    /**
     * Anonymous FeedBackEngin subclass whose callbacks reach the dialog through
     * FeedBackDialog.this.
     */
    private void initNet() {
        feedBackEngin = new FeedBackEngin() {
            @Override
            protected void onNetError() {
                // A network error leaves the dialog open, with the typed text still in place.
                ToastUtil.showToast(FeedBackDialog.this.context, "提交失败", Toast.LENGTH_LONG);
            }

            @Override
            protected void onHandleComplete(String response) {
                // Any response closes the dialog before it is checked; when verfyState returns
                // null, no toast follows here.
                FeedBackDialog.this.dismiss();
                NetEntity entity = verfyState(response, FeedBackDialog.this.context);
                if (entity == null) return;

                // rcode 0 counts as success; any other code shows the failure toast.
                if (entity.rcode == 0) {
                    ToastUtil.showToast(FeedBackDialog.this.context, "提交成功", Toast.LENGTH_LONG);
                } else {
                    ToastUtil.showToast(FeedBackDialog.this.context, "提交失败", Toast.LENGTH_LONG);
                }
            }
        };
    }
}
