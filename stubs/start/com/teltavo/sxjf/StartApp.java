package com.teltavo.sxjf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.teltavo.sxjf.ui.account.FirstLeadAct;
import com.teltavo.sxjf.ui.account.SplashActivity;
import com.teltavo.sxjf.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README: mvn test -Pstart): runs the app in Robolectric the way Android
 * does, against the stand-in server on loopback. The launcher activity runs out its splash, each
 * started activity is followed to the main screen, and each screen's visible texts are printed
 * and saved as a PNG under target/screens. Not a test of one job: the tests are.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private int shot;

    @Test
    public void start() {
        System.out.println("stand-in server: " + AppDriver.startServer());
        Activity screen = AppDriver.open(SplashActivity.class);
        show(screen);
        for (int step = 0; step < 10 && !(screen instanceof MainActivity); step++) {
            if (screen instanceof FirstLeadAct) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_first_lead);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                AppDriver.settle();
                show(screen);
                AppDriver.click(screen.findViewById(R.id.tv_first_lead_enter));
            } else {
                // let the splash's countdown run out
                AppDriver.advance(5000);
            }
            Intent next = AppDriver.nextStarted();
            if (next != null) {
                screen = AppDriver.open(next);
                show(screen);
            }
        }
        if (screen instanceof MainActivity) {
            RadioGroup tabs = (RadioGroup) screen.findViewById(R.id.rg_main_tab);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                AppDriver.click(tabs.getChildAt(i));
                show(screen);
                Intent next = AppDriver.nextStarted();
                if (next != null) {
                    System.out.println("(tab opened " + next.getComponent().getShortClassName() + ")");
                }
            }
        }
    }

    private void show(Activity screen) {
        shot++;
        String name = String.format("%02d-%s", shot, screen.getClass().getSimpleName());
        System.out.println("== " + name);
        for (String text : AppDriver.visibleTexts(screen)) {
            System.out.println("   " + text);
        }
        System.out.println("   saved " + AppDriver.screenshot(screen, name));
    }
}
