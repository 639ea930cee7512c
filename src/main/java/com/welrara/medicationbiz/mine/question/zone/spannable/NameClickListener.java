/*
 * ISpanClick that shows a short toast naming the tapped user id.
 */
package com.welrara.medicationbiz.mine.question.zone.spannable;

import android.text.SpannableString;

import com.common.widget.toast.ToastManager;

public class NameClickListener implements ISpanClick {

    private SpannableString userName;
    private String userId;

    public NameClickListener(SpannableString name, String userid) {
        userName = name;
        userId = userid;
    }

    @Override
    public void onClick(int userId) {
        // The parameter userId shadows the String field of the same name, so the toast shows the
        // id passed in by the caller.
        ToastManager.showShortToast("点击了" + userId);
    }
}
