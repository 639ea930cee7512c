/*
 * Turns a button into a countdown: the wrapped click listener runs, and then a Runnable on the
 * main-thread Handler lowers secondsLeft once a second and updates the text. secondsLeft above 0
 * marks the countdown as running; at 0 the saved text and the deferred enabled state are restored.
 */
package com.common.widget.textview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

/**
 * Button for requesting SMS codes: a click runs the click listener and then disables the button
 * for 60 seconds, showing the seconds left ("59s"), after which the original text comes back and
 * the button is enabled again. setEnabled(true) during the countdown is applied only at its end.
 */
public class CountdownButton extends AppCompatButton {

    private static final int COUNTDOWN_SECONDS = 60;

    private int secondsLeft;
    private CharSequence originalText;
    private boolean enabledAfterCountdown = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The countdown shows 60s at the start, then 59s through 1s; the tick after 1s ends
            // it, about 60 seconds in.
            secondsLeft--;
            if (secondsLeft > 0) {
                setText(secondsLeft + "s");
                handler.postDelayed(this, 1000);
            } else {
                finishCountdown();
            }
        }
    };

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        if (listener == null) {
            super.setOnClickListener(null);
            return;
        }
        // Clicks during the countdown or while disabled are ignored; otherwise the listener runs
        // before the countdown starts.
        super.setOnClickListener(v -> {
            if (isCounting() || !isEnabled()) {
                return;
            }
            listener.onClick(v);
            startCountdown();
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (isCounting()) {
            // Kept and applied in finishCountdown, so the countdown cannot be cut short by
            // enabling the button.
            enabledAfterCountdown = enabled;
            return;
        }
        super.setEnabled(enabled);
    }

    private boolean isCounting() {
        return secondsLeft > 0;
    }

    private void startCountdown() {
        originalText = getText();
        enabledAfterCountdown = true;
        // Calls super directly so the enabled state changes here and is not only stored as the
        // deferred value.
        super.setEnabled(false);
        secondsLeft = COUNTDOWN_SECONDS;
        setText(secondsLeft + "s");
        handler.postDelayed(tick, 1000);
    }

    private void finishCountdown() {
        secondsLeft = 0;
        // Needed when finishCountdown runs from onDetachedFromWindow while a tick is still queued.
        handler.removeCallbacks(tick);
        setText(originalText);
        super.setEnabled(enabledAfterCountdown);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isCounting()) {
            // Ends the countdown when the button leaves the window, so no tick runs for it after
            // that.
            finishCountdown();
        }
        super.onDetachedFromWindow();
    }
}
