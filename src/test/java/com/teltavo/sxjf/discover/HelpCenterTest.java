/*
 * Exercises HelpCenterAct with StubServer. Its expandable list shows question groups and
 * sub-questions, and a sub-question opens HelpContentAct with that question's id and its answers.
 * Feedback entries on both screens lead to FeedbackAct. The service entry's dialog either dials
 * the hotline or opens a chat link. With Robolectric's activity checking turned on, a start that
 * no installed activity can handle fails, which the tests use to reach the fallbacks.
 */
package com.teltavo.sxjf.discover;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.discover.FeedbackAct;
import com.teltavo.sxjf.ui.discover.HelpCenterAct;
import com.teltavo.sxjf.ui.discover.HelpContentAct;
import com.teltavo.sxjf.widget.dialog.OnLineServiceDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 6: help questions and answers from the server, feedback, customer service. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

    @Before
    public void setUp() {
        // Help groups and answers come from StubServer, so it must be running before the screens
        // request them.
        AppDriver.startServer();
    }

    @Test
    public void aSubQuestionOpensItsAnswersAndBothLeadToFeedback() {
        HelpCenterAct center = AppDriver.open(HelpCenterAct.class);
        // Advancing 50 ms lets the help list arrive before its texts are read.
        AppDriver.advance(50);
        List<String> texts = AppDriver.visibleTexts(center);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("注册登录", "注册问题", "登录与密码", "意见反馈")));

        Rows.tap((ExpandableListView) center.findViewById(R.id.expendlist), "提现");
        Intent content = AppDriver.nextStarted();
        assertEquals(HelpContentAct.class.getName(), content.getComponent().getClassName());
        // The id of the tapped sub-question is passed as a string extra.
        assertEquals("22", content.getStringExtra("HELPID"));

        HelpContentAct answers = AppDriver.open(content);
        AppDriver.advance(50);
        texts = AppDriver.visibleTexts(answers);
        assertTrue(texts.toString(), texts.contains("提现多久到账？"));
        assertTrue(texts.contains("单笔提现限额是多少？"));
        // The answers screen shows no feedback label text, yet its ll_help_feedback view still
        // leads to FeedbackAct.
        assertFalse(texts.contains("意见反馈"));
        AppDriver.click(answers.findViewById(R.id.ll_help_feedback));
        assertEquals(FeedbackAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        // The help center stays usable after starting the other screens, and its card1 also opens
        // feedback.
        AppDriver.click(center.findViewById(R.id.card1));
        assertEquals(FeedbackAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void serviceDialogOffersTheHotlineAndQqNeedsTheQqApp() {
        HelpCenterAct center = AppDriver.open(HelpCenterAct.class);
        AppDriver.click(center.findViewById(R.id.ll_help_service));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The hotline text is searched in the dialog's own window, not in the activity's.
        assertTrue(AppDriver.visibleTexts(dialog.getWindow().getDecorView()).contains("客服热线：400-555-0100"));
        AppDriver.click(dialog.findViewById(R.id.rela_service_phone));
        Intent dial = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());
        // Dialing also closes the dialog.
        assertFalse(dialog.isShowing());

        // a QQ row opens a chat with that service account
        AppDriver.click(center.findViewById(R.id.card2));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.rela_service_zi));
        // The chat link carries that row's service account number in its uin parameter.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000003", AppDriver.nextStarted().getDataString());
        // with no QQ app to open it, the row asks to install QQ
        shadowOf(AppDriver.app()).checkActivities(true);
        // With activity checking on, the chat link cannot resolve. The second row therefore shows
        // the install prompt toast instead of starting anything.
        AppDriver.click(center.findViewById(R.id.card2));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.rela_service_yi));
        assertEquals("请先安装手机QQ", Rows.toast());
    }

    @Test
    public void hotlineWithNoDialerJustClosesTheDialog() {
        HelpCenterAct center = AppDriver.open(HelpCenterAct.class);
        // Activity checking is turned on before the click, so the dial intent finds no activity
        // and the start fails.
        shadowOf(AppDriver.app()).checkActivities(true);
        AppDriver.click(center.findViewById(R.id.ll_help_service));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.click(dialog.findViewById(R.id.rela_service_phone));
        // Even when the dialer cannot start, the dialog still closes, and nothing escapes from the
        // click.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onlineServiceDialogDialsTheHotline() {
        HelpCenterAct host = AppDriver.open(HelpCenterAct.class);
        // The dialog is built directly on the host activity rather than through an entry, then
        // shown by hand.
        OnLineServiceDialog dialog = new OnLineServiceDialog(host);
        dialog.show();
        assertTrue(AppDriver.visibleTexts(dialog.getWindow().getDecorView()).contains("400-555-0100"));
        AppDriver.click(dialog.findViewById(R.id.tv_dialog_commit));
        assertEquals("tel:400-555-0100", AppDriver.nextStarted().getDataString());
        // Committing dials the hotline and closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
