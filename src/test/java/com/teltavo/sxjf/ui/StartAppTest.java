/*
 * Tests the launch sequence with Robolectric. SplashActivity decides after a timed delay between
 * the first-run guide and MainActivity, driven by AccountHelper's stored launch flag and a cached
 * splash page. The page is fetched from the stub server and can be pre-saved by a test to force an
 * ad or no-ad start. The clock is moved with AppDriver.advance, so what has started is checked at
 * exact delays. Later tests check MainActivity's tab bar: which fragment shows per tab, the static
 * justDoBanner request that picks a tab when the activity comes back, and the logged-out mine tab.
 * StubServer is never reset here.
 */
package com.teltavo.sxjf.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.SplashPageEntity;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.account.FirstLeadAct;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.account.SplashActivity;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.ui.main.SplashDetailsAct;
import com.teltavo.sxjf.ui.product.NewProductFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job: start the app (splash, first-run guide, main screen and its tabs). */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Before
    public void setUp() {
        // No loginAs here, so every test runs logged out.
        AppDriver.startServer();
    }

    /**
     * Opens the splash, moves the clock by the given millis, and returns whatever was started
     * then, possibly null.
     */
    private Intent runSplash(long millis) {
        AppDriver.open(SplashActivity.class);
        AppDriver.advance(millis);
        return AppDriver.nextStarted();
    }

    @Test
    public void firstRunShowsGuideThenMainAndCachesTheSplashPage() {
        // With no flag stored, 2500 ms of splash leads to the guide, not the main screen.
        Intent next = runSplash(2500);
        assertEquals(FirstLeadAct.class.getName(), next.getComponent().getClassName());
        // the splash page was fetched from the server and cached for the next start
        SplashPageEntity cached = AccountHelper.loadSplash(AppDriver.app());
        assertFalse(cached.getTime().isEmpty());
        // Shows that the splash page came from the server: a non-empty time and a .png picture URL
        // are cached.
        assertTrue(cached.getPictureUrl().endsWith(".png"));

        FirstLeadAct guide = AppDriver.open(next);
        View enter = guide.findViewById(R.id.tv_first_lead_enter);
        // The enter button stays hidden until the last guide page is shown.
        assertFalse(enter.isShown());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_first_lead);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        AppDriver.click(enter);
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // After the guide, the stored flag reads true. The later tests set the same value to have
        // the splash go straight to MainActivity.
        assertTrue(AccountHelper.isFirstLaunch(AppDriver.app()));
    }

    @Test
    public void laterRunGoesStraightToMainWithItsTabBar() {
        AccountHelper.setFirstLaunch(AppDriver.app(), true);
        Intent next = runSplash(2500);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = AppDriver.open(next);
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main_tab);
        // Four radio buttons, one per tab, with their four labels visible.
        assertEquals(4, tabs.getChildCount());
        assertTrue(AppDriver.visibleTexts(main).containsAll(java.util.Arrays.asList("首页", "产品", "发现", "我的")));
    }

    @Test
    public void splashAdOpensItsPageAndBackGoesToMain() {
        AccountHelper.setFirstLaunch(AppDriver.app(), true);
        SplashPageEntity page = new SplashPageEntity();
        // startServer returns the stub server's base URL, so the ad picture loads from the stub.
        page.setPictureUrl(AppDriver.startServer() + "/static/ad.png");
        page.setContentUrl("https://app.example/html5/activity/ad.jsp");
        page.setTitle("活动");
        page.setTime("2026-12-01 08:00:00");
        AccountHelper.saveSplash(AppDriver.app(), page);

        SplashActivity splash = AppDriver.open(SplashActivity.class);
        AppDriver.advance(1500);
        // With a picture and a title, the skip control is visible at 1500 ms.
        assertTrue(splash.findViewById(R.id.ll_jump).isShown());
        AppDriver.click(splash.findViewById(R.id.im_startloading));
        Intent details = AppDriver.nextStarted();
        assertEquals(SplashDetailsAct.class.getName(), details.getComponent().getClassName());
        // Tapping the ad opens SplashDetailsAct with the content URL in htmlData.
        assertEquals(page.getContentUrl(), details.getStringExtra("htmlData"));

        SplashDetailsAct detailsAct = AppDriver.open(details);
        // Back from the ad page goes on to MainActivity instead of returning to the splash.
        detailsAct.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void splashWithoutPictureOrInStateOneSkipsTheImage() {
        AccountHelper.setFirstLaunch(AppDriver.app(), true);
        SplashPageEntity page = new SplashPageEntity();
        page.setPictureUrl(AppDriver.startServer() + "/static/ad.png");
        page.setContentUrl("https://app.example/html5/activity/ad.jsp");
        // State 1 and no title. The test name groups this with a missing picture as a case that
        // skips the image.
        page.setState(1);
        page.setTime("2026-12-01 08:00:00");
        AccountHelper.saveSplash(AppDriver.app(), page);

        SplashActivity splash = AppDriver.open(SplashActivity.class);
        AppDriver.advance(1500);
        assertFalse(splash.findViewById(R.id.ll_jump).isShown());
        // At 1500 ms the skip control is hidden and nothing has started yet. 1000 ms more, 2500 in
        // all, brings MainActivity.
        assertNull(AppDriver.nextStarted());
        AppDriver.advance(1000);
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndJustDoBannerPicksTheTabOnReturn() {
        // Built directly rather than through the splash, with a controller so its lifecycle can be
        // stopped and restarted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.settle();
        MainActivity main = controller.get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main_tab);

        AppDriver.click(main.findViewById(R.id.tab_product));
        assertEquals(R.id.tab_product, tabs.getCheckedRadioButtonId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content) != null);
        assertTrue(visible(main, NewProductFragment.class));

        AppDriver.click(main.findViewById(R.id.tab_home));
        // Switching to home hides the product fragment rather than checking only the radio state.
        assertFalse(visible(main, NewProductFragment.class));

        // another screen asks for the products tab before returning
        controller.pause().stop();
        // Set while the activity is stopped, the way another screen would before returning.
        MainActivity.justDoBanner = 1;
        controller.restart().start().resume();
        AppDriver.settle();
        assertEquals(R.id.tab_product, tabs.getCheckedRadioButtonId());
        assertTrue(visible(main, NewProductFragment.class));
        // On restart the product tab is selected and shown, and the request is cleared to 0 so it
        // fires only once.
        assertEquals(0, MainActivity.justDoBanner);

        // logged out, the mine tab asks to log in and the tab bar comes back to the shown tab
        AppDriver.click(main.findViewById(R.id.tab_mine));
        Intent login = AppDriver.nextStarted();
        assertNotNull(login);
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
        controller.pause().stop().restart().start().resume();
        AppDriver.settle();
        // After returning from the login screen, the bar is back on the product tab, the one shown
        // before mine was tapped.
        assertTrue(((RadioButton) main.findViewById(R.id.tab_product)).isChecked());
    }

    private static boolean visible(MainActivity main, Class<?> fragmentClass) {
        // Checks only the first fragment of the class. Visible means added and not hidden.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && fragmentClass.isInstance(f)) {
                return f.isAdded() && !f.isHidden();
            }
        }
        return false;
    }
}
