/*
 * Checks both ways of sending feedback, FeedbackAct and the FeedBackDialog from SettingAct,
 * against what StubServer keeps. Empty text is refused before anything is sent. Sent text is
 * stored with the user's id, or with an empty id when no one is logged in. Each test starts from a
 * reset server, so its first kept item is at index 0.
 */
package com.teltavo.sxjf.discover;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.ui.account.SettingAct;
import com.teltavo.sxjf.ui.discover.FeedbackAct;
import com.teltavo.sxjf.widget.dialog.FeedBackDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 5: feedback text goes to the server, which keeps it; empty text is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        // Empties StubServer's feedback list, which the counts and index 0 reads below depend on.
        StubServer.reset();
    }

    @Test
    public void feedbackIsSentWithTheUserAndEmptyTextIsRefused() {
        Account user = AppDriver.loginAs("13800138000");
        FeedbackAct act = AppDriver.open(FeedbackAct.class);
        AppDriver.click(act.findViewById(R.id.tv_feedback_commit));
        assertEquals("反馈内容不能为空", Rows.toast());
        // The refusal happens before any request is made, so nothing is kept.
        assertEquals(0, StubServer.feedback().size());

        ((EditText) act.findViewById(R.id.ed_feedbackConten)).setText("希望增加更多短期产品");
        // The ten-character text leaves the counter at 190.
        assertEquals("190", ((TextView) act.findViewById(R.id.tv_feedbackcount)).getText().toString());
        AppDriver.click(act.findViewById(R.id.tv_feedback_commit));
        JSONArray kept = StubServer.feedback();
        assertEquals(1, kept.size());
        assertEquals("希望增加更多短期产品", kept.getJSONObject(0).getString("content"));
        // The server stores the user id as a string, so the Account id is compared in string form.
        assertEquals(String.valueOf(user.id), kept.getJSONObject(0).getString("userid"));
        assertEquals("提交成功", Rows.toast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void theSettingsDialogSendsToo() {
        // No one is logged in for this test, since setUp only starts and resets the server.
        SettingAct setting = AppDriver.open(SettingAct.class);
        AppDriver.click(setting.findViewById(R.id.ViewAccount_feedBack));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FeedBackDialog);
        AppDriver.click(dialog.findViewById(R.id.tv_dilog_commit));
        // Committing empty text keeps the dialog open instead of sending.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.ed_feedbackConten)).setText("页面很清晰");
        AppDriver.click(dialog.findViewById(R.id.tv_dilog_commit));
        assertEquals("页面很清晰", StubServer.feedback().getJSONObject(0).getString("content"));
        // sent without a login: no user on it
        assertTrue(StubServer.feedback().getJSONObject(0).getString("userid").isEmpty());
        assertFalse(dialog.isShowing());
    }
}
