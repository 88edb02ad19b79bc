/*
 * Opens ActivityCenterAct against StubServer and checks that its list labels each activity as
 * running or ended. It also checks that tapping a row opens AboutUsAct for that activity. The list
 * loads asynchronously, so the clock is advanced before each read of visible texts.
 */
package com.teltavo.sxjf.discover;

import android.content.Intent;
import android.widget.AbsListView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.discover.ActivityCenterAct;
import com.teltavo.sxjf.ui.main.AboutUsAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: the activity center lists the activities with their state; a row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCenterTest {

    @Test
    public void listsActivitiesWithTheirStateAndARowOpensItsPage() {
        AppDriver.startServer();
        ActivityCenterAct act = AppDriver.open(ActivityCenterAct.class);
        AbsListView list = (AbsListView) act.findViewById(R.id.lv_activity_center);
        // Gives the server reply 50 ms of clock to fill the list.
        AppDriver.advance(50);
        List<String> texts = AppDriver.visibleTexts(act);
        assertTrue(texts.toString(), texts.contains("幸运大转盘 天天抽好礼"));
        // state 1 is running, 2 ended (ActivityEntity)
        assertEquals(texts.toString(), 2, Collections.frequency(texts, "活动进行中"));
        // Only visible rows are counted, so scrolling to position 2 brings the ended activity into
        // view.
        list.setSelection(2);
        AppDriver.advance(50);
        assertTrue(AppDriver.visibleTexts(act).contains("活动已结束"));

        Rows.tap(list, "春节理财节");
        Intent page = AppDriver.nextStarted();
        assertEquals(AboutUsAct.class.getName(), page.getComponent().getClassName());
        assertEquals("春节理财节", page.getStringExtra("titleName"));
        // The page address is given a deviceType query whose value is quoted.
        assertEquals("https://app.example/html5/activity/spring.jsp?deviceType='app'", page.getStringExtra("isHtml"));
    }
}
