/*
 * Lets the user type feedback, shows how many of 200 characters remain while typing, and sends the
 * trimmed text through FeedBackEngin. The text goes with the logged-in account, or with null when
 * there is none. A loading indicator shows while the request runs and is hidden on both outcomes.
 * Code 0 shows a toast and closes the screen; any other code shows the server message or a generic
 * failure text.
 */
package com.teltavo.sxjf.ui.discover;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.net.account.FeedBackEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 意见反馈：最多200字，不能为空，未登录也可提交
 */
public class FeedbackAct extends YTZBaseActivity {

    @ViewInject(id = R.id.ed_feedbackConten)
    private EditText feedBackContent;
    @ViewInject(id = R.id.tv_feedbackcount)
    private TextView feedBackCount;
    @ViewInject(id = R.id.tv_feedback_commit, click = "onClickToCommit")
    private TextView tv_commit;

    private FeedBackEngin feedBackEngin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("意见反馈", false, R.string.empty);
        setContentLayout(R.layout.act_feedback);
    }

    @Override
    protected void initData() {
        feedBackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Subtracts the current length from 200 on every change: 35 characters typed shows
            // 165.
            @Override
            public void afterTextChanged(Editable s) {
                // 还可输入的字数
                feedBackCount.setText((200 - s.length()) + "");
            }
        });
        feedBackEngin = new FeedBackEngin() {
            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String response) {
                hideCustomLoading();
                NetEntity entity = verfyState(response, FeedbackAct.this);
                // When verfyState returns null the method stops here with no toast; the loading
                // indicator was already hidden above.
                if (entity == null) return;
                if (entity.rcode == 0) {
                    showToast("提交成功");
                    finish();
                } else {
                    showToast(TextUtils.isEmpty(entity.resultMsg) ? "提交失败" : entity.resultMsg);
                }
            }
        };
    }

    public void onClickToCommit(View view) {
        // The text is trimmed first, so input made only of spaces counts as empty and is rejected.
        String content = feedBackContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        // The session is set up again before the account is read, on every submit.
        AccountHelper.initSession(this);
        Account account = AccountHelper.loadAccount(this);
        // An id of 0 means no logged-in account, so null is sent in its place.
        feedBackEngin.submitFeedback(account.id == 0 ? null : account, content, null);
        showCustomLoading();
    }
}
