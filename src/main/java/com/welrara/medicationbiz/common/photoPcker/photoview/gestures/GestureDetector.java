/*
 * Contract for a touch gesture detector: it takes raw motion events, reports whether a scale or
 * drag is under way, and passes gestures to an OnGestureListener.
 */
package com.welrara.medicationbiz.common.photoPcker.photoview.gestures;

import android.view.MotionEvent;

/**
 * 手势识别
 */
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);

}
