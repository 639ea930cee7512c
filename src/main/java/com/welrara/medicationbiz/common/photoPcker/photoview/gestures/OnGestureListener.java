/*
 * Callbacks a gesture detector fires for drag offsets, fling velocities from a start point, and
 * pinch scale factors around a focus point.
 */
package com.welrara.medicationbiz.common.photoPcker.photoview.gestures;

/**
 * 手势识别监听
 */
public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
