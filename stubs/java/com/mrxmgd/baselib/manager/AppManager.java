// Stand-in for the unserved com.mrxmgd.baselib library: the stack of open activities.
package com.mrxmgd.baselib.manager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass() == cls) {
                it.remove();
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            activity.finish();
        }
    }

    /** True while any activity of the app is open. */
    public boolean isRunning(Context context) {
        return !activities.isEmpty();
    }

    /** Exits by finishing every open activity; the process itself is left to the system. */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
