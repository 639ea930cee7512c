// Stand-in for Android-PickerView 3.x's com.bigkoo.pickerview.OptionsPickerView (not served by any
// reachable registry). A one-column picker shown as an AlertDialog list.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the options in a dialog; choosing one reports its index as options1 (options2 and
 * options3 are 0).
 */
public class OptionsPickerView {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<String> options = new ArrayList<>();
    private AlertDialog dialog;

    private OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    /**
     * Sets the options shown by the next show().
     */
    public void setPicker(List<String> options) {
        this.options = options;
    }

    /**
     * Opens the option list.
     */
    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setItems(options.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            View v = dialog.getListView();
                            listener.onOptionsSelect(which, 0, 0, v);
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Reports the chosen option.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /**
     * Builds a picker that reports to the given listener.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
