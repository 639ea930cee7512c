/*
 * Callback for a tapped span of text, given the clicked user's id as an int.
 */
package com.welrara.medicationbiz.mine.question.zone.spannable;

public interface ISpanClick {
    void onClick(int userId);
}
