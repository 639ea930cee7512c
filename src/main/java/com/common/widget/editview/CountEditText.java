/*
 * Nothing happens until setCountView is called. It installs a length filter for the maximum and
 * registers a text watcher, and from then on every edit calls updateCount to rewrite the counter
 * as "length/max".
 */
package com.common.widget.editview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * EditText whose length is limited and shown as "n/max" in a counter TextView.
 */
public class CountEditText extends AppCompatEditText {

    private TextView countView;
    private int maxCount;

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Limits the text to max characters and keeps counter showing "length/max".
     */
    public void setCountView(TextView counter, int max) {
        // The watcher is added only on the first call. Later calls just swap the counter view and
        // the maximum, which the existing watcher reads through the fields.
        boolean first = countView == null;
        countView = counter;
        maxCount = max;
        // setFilters replaces any input filters already on this field, including ones set in XML.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        if (first) {
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateCount();
                }
            });
        }
        // Refreshes at once so existing text is counted; for example, 3 characters with a maximum
        // of 20 reads "3/20".
        updateCount();
    }

    private void updateCount() {
        if (countView != null) {
            int length = getText() == null ? 0 : getText().length();
            countView.setText(length + "/" + maxCount);
        }
    }
}
