/*
 * The constructor builds the whole dialog in code: a rounded white column holding the message, a
 * hairline, and a row of two equal-weight buttons split by a one-pixel divider. The buttons and
 * the divider are kept in fields, so setDialogType can later hide the cancel side and relabel the
 * submit button. The submit click reads submitListener only when it fires, so setSubmit works
 * before or after show. The window is 80% of the screen width with a transparent background, so
 * only the rounded shape shows.
 */
package com.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.medicationbiz.R;

/**
 * Message dialog with a button row chosen by {@link TYPE}: cancel + sure (the default), sure
 * only, or close only. The sure/close button runs the submit listener (if any) and dismisses.
 */
public class CommonDialog {

    public enum TYPE {SURE, CANCELANDSURE, CLOSE}

    private final Dialog dialog;
    private final TextView btnCancel;
    private final TextView btnSubmit;
    private final View buttonDivider;
    private View.OnClickListener submitListener;

    public CommonDialog(Context context, String msg) {
        dialog = new Dialog(context);
        // Window features have to be requested before setContentView, so this comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        root.setBackground(background);

        TextView tvMsg = new TextView(context);
        tvMsg.setText(msg);
        tvMsg.setTextColor(0xFF333333);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setMinHeight(dp(context, 90));
        int padding = dp(context, 20);
        tvMsg.setPadding(padding, padding, padding, padding);
        root.addView(tvMsg, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        // The line is 1 raw pixel high, not 1 dp, so it stays a hairline on any density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 46)));

        btnCancel = createButton(context, R.string.widget_dialog_cancel, 0xFF666666);
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        // Width 0 with weight 1 on both buttons splits the row evenly; when cancel is GONE, the
        // submit button takes the full width.
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(0xFFE5E5E5);
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));

        btnSubmit = createButton(context, R.string.widget_dialog_sure,
                ContextCompat.getColor(context, R.color.base_color));
        btnSubmit.setOnClickListener(v -> {
            // The listener is read at click time, so one set after show is still used; with no
            // listener the button only dismisses.
            if (submitListener != null) {
                submitListener.onClick(v);
            }
            // Dismissal comes after the listener, so the listener runs while the dialog is still
            // showing.
            dialog.dismiss();
        });
        buttons.addView(btnSubmit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of root show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // For example, a display 1080 px wide gives a dialog 864 px wide; the height follows
            // the content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The default is cancel + sure, so a caller that never picks a type gets both buttons.
        setDialogType(TYPE.CANCELANDSURE);
    }

    /**
     * Chooses the buttons; may be called while the dialog is showing.
     */
    public CommonDialog setDialogType(TYPE type) {
        // Only CANCELANDSURE keeps the cancel button and its divider; SURE and CLOSE differ only
        // in the label of the submit button.
        boolean withCancel = type == TYPE.CANCELANDSURE;
        btnCancel.setVisibility(withCancel ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(withCancel ? View.VISIBLE : View.GONE);
        btnSubmit.setText(type == TYPE.CLOSE ? R.string.widget_dialog_close : R.string.widget_dialog_sure);
        return this;
    }

    /**
     * Sets what the sure/close button runs before the dialog is dismissed.
     */
    public CommonDialog setSubmit(View.OnClickListener listener) {
        submitListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The isShowing check makes this a no-op when the dialog is not on screen.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static TextView createButton(Context context, int textRes, int color) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        return button;
    }

    /**
     * Converts dp to pixels by truncating, not rounding; for example, 46 dp at density 1.5 gives
     * 69 px.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
