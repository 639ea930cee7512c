/*
 * Constant defaults for a text animation: alpha from 1 to 0 over DURATION 800, a Y offset from 0
 * to DISTANCE 60, and black text of size 16.
 */
package com.welrara.medicationbiz.mine.question.zone.zone;

import com.welrara.medicationbiz.R;

public interface IGoodView {

    float FROM_ALPHA =1.0f;
    float TO_ALPHA = 0f;
    int DISTANCE =60;
    int DURATION =800;
    int TEXT_SIZE =16;
    int TEXT_COLOR = R.color.black;
    String TEXT = "";
    int FROM_Y_DELTA = 0;
    int TO_Y_DELTA = DISTANCE;
}
