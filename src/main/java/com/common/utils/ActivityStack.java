/*
 * Lazily created singleton list of open activities, in the order they were added. Callers add each
 * activity and remove it again. finishAllActivity empties the list and finishes whatever was
 * registered.
 */
package com.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Registry of the open activities, in the order they were created.
 */
public class ActivityStack {
    private static volatile ActivityStack instance;

    /**
     * There is no locking, so all calls must come from one thread.
     */
    private final LinkedList<Activity> activities = new LinkedList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first matching entry, so an activity added twice leaves one copy
        // behind.
        activities.remove(activity);
    }

    /**
     * Finishes every registered activity and empties the registry.
     */
    public void finishAllActivity() {
        // Clears before finishing, so any removeActivity call made while activities finish acts on
        // the emptied list, not on the copy being iterated.
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            // Skips activities that are already finishing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
