// Stand-in for Tencent MTA statistics (com.tencent.stat.StatService): nothing is sent anywhere;
// custom events and resumed pages are kept in memory so tests can read them.
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class StatService {

    /** One recorded custom event. */
    public static class Event {
        public final String id;
        public final Properties properties;

        Event(String id, Properties properties) {
            this.id = id;
            this.properties = properties;
        }

        @Override
        public String toString() {
            return id + properties;
        }
    }

    /** Custom events in the order they were tracked. */
    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());
    /** Class names of the activities resumed since registerActivityLifecycleCallbacks. */
    public static final List<String> PAGES = Collections.synchronizedList(new ArrayList<String>());

    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void trackCustomKVEvent(Context ctx, String eventId, Properties properties) {
        // A copy, so later changes by the caller do not alter what was recorded.
        Properties copy = new Properties();
        if (properties != null) {
            copy.putAll(properties);
        }
        EVENTS.add(new Event(eventId, copy));
    }

    /** Events recorded under one id. */
    public static List<Event> getEvents(String eventId) {
        List<Event> found = new ArrayList<Event>();
        synchronized (EVENTS) {
            for (Event e : EVENTS) {
                if (e.id.equals(eventId)) {
                    found.add(e);
                }
            }
        }
        return found;
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                PAGES.add(activity.getClass().getName());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
