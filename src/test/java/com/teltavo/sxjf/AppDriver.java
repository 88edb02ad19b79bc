package com.teltavo.sxjf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.request.AccountHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import sxjf.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric the way a person would: the stand-in server on loopback,
 * the main looper run while requests come back, started activities followed.
 */
public final class AppDriver {

    private static String baseUrl;

    private AppDriver() {
    }

    /** Starts the stand-in server once and points the app's requests at it. */
    public static synchronized String startServer() {
        if (baseUrl == null) {
            baseUrl = StubServer.start();
        }
        // a sandbox of another graphics mode has its own server: point the app at this one
        System.setProperty("sxjf.server", baseUrl);
        return baseUrl;
    }

    /**
     * Logs a seed user in the way a finished login leaves the app: the server knows the session's
     * uuid, and the app keeps the uuid and the account the login reply gave.
     */
    public static Account loginAs(String mobile) {
        startServer();
        String uuid = AccountHelper.randomUuid();
        int id = StubServer.openSession(uuid, mobile);
        AccountHelper.saveIdentity(app(), uuid);
        Account account = new Account();
        account.id = id;
        account.mobileNumber = mobile;
        account.nickname = mobile;
        account.payPass = "1";
        AccountHelper.saveAccount(app(), account);
        return AccountHelper.loadAccount(app());
    }

    /** A table of the stand-in server's in-memory data (a static field of sxjf.server.Db), live. */
    public static Object serverData(String field) throws ReflectiveOperationException {
        java.lang.reflect.Field f = Class.forName("sxjf.server.Db").getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static boolean waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** Lets pending requests come back (the app's thread pool idle), then runs what they posted. */
    public static void settle() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor)
                com.teltavo.sxjf.core.ThreadManager.getInstance().getExecutorService();
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock on, e.g. past a countdown. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        settle();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(app(), cls));
    }

    /** Texts a person sees on the screen, in drawing order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Clicks a view the way a tap would: only when it is shown. */
    public static void click(View v) {
        if (!v.isShown()) {
            throw new AssertionError("not shown: " + v);
        }
        v.performClick();
        settle();
    }

    /** Draws the screen into a PNG (needs @GraphicsMode(NATIVE) for real pixels). */
    public static File screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 360;
        int h = root.getHeight() > 0 ? root.getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
