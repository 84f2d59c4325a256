/*
 * Keeps one process-wide list of open activities, oldest first, so screens can be found or closed
 * from code that holds no reference to them. Callers push an activity when it opens and remove it
 * when it goes. The pop methods also finish what they take out, skipping any activity already
 * finishing.
 */
package com.welrolio.cloud.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivitiesManager {
    private static ActivitiesManager mInstance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivitiesManager() {
    }

    public static synchronized ActivitiesManager getInstance() {
        if (mInstance == null) {
            mInstance = new ActivitiesManager();
        }
        return mInstance;
    }

    public void pushActivity(Activity activity) {
        // Null and an activity already in the list are ignored, so pushing twice keeps one entry.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void popActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Searches from the end, so the most recently pushed match wins. The class must be equal, so
     * subclasses do not match, and null comes back when no live match exists.
     */
    public Activity getSpecialActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public void popSpecialActivity(Class<?> cls) {
        // Removing through the iterator lets matches be dropped while walking the list without a
        // ConcurrentModificationException.
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass() == cls) {
                it.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    public void popAllActivities() {
        // The list is emptied from a copy first, so the loop never walks the list it changes.
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
