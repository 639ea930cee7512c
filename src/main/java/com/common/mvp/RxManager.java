package com.common.mvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Collects the subscriptions of one screen, presenter or adapter so they can all be released at once.
 */
public class RxManager {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Keeps the subscription until the next clear().
     */
    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Unsubscribes everything added so far; the manager stays usable afterwards.
     */
    public void clear() {
        subscriptions.clear();
    }
}
