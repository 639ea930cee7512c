/*
 * Shows a state page over the content children by placing it in one overlay FrameLayout, which is
 * created on first use and added as the last child. Each show call builds a new page and puts it
 * in the overlay in place of the previous one. It also hides every other child with INVISIBLE.
 * showContent empties the overlay, sets it to GONE and makes the other children visible again. The
 * look comes from one static Config, so a change to it affects every LoadingLayout the next time a
 * page is built. In Config, a value of 0 for an image or colour means that part is left out or
 * keeps its default.
 */
package com.common.widget.loadingView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrara.medicationbiz.R;

/**
 * Wraps a content view (its first child) and shows, instead of it, a loading spinner, an empty
 * page (image + text), an error page or a no-network page (image + text + reload button).
 * The look of these pages comes from the global {@link Config}.
 */
public class LoadingLayout extends FrameLayout {

    /**
     * Read each time a page is built, so a change does not alter a page already on screen.
     */
    private static final Config config = new Config();

    /**
     * The overlay holding the state pages; created on first use and kept above the content.
     */
    private FrameLayout stateView;

    /**
     * The only constructor; the content is added by the caller with addView.
     */
    public LoadingLayout(Context context) {
        super(context);
    }

    /**
     * Returns the global configuration shared by every LoadingLayout.
     */
    public static Config getConfig() {
        return config;
    }

    /**
     * Creates a new spinner on every call; it replaces whatever page the overlay held.
     */
    public void showLoading() {
        ProgressBar progressBar = new ProgressBar(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        showState(progressBar, params);
    }

    public void showContent() {
        // Null before any page has been shown; then only the children's visibility is set.
        if (stateView != null) {
            stateView.removeAllViews();
            // GONE takes the clickable overlay out of layout and touch handling, so the content
            // gets taps again.
            stateView.setVisibility(View.GONE);
        }
        setContentVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        // emptyText defaults to "", so the tip has no text until it is configured.
        showPage(config.emptyImage, config.emptyText, false);
    }

    public void showError() {
        // The text comes from the app's string resource, not from Config, and this page gets the
        // reload button.
        showPage(config.errorImage, getContext().getString(R.string.widget_loading_error_text), true);
    }

    private void showPage(int imageRes, String text, boolean withReload) {
        Context context = getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);

        // 0 means no image is configured, so the page starts with the tip.
        if (imageRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            page.addView(image, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView tip = new TextView(context);
        tip.setText(text);
        tip.setGravity(Gravity.CENTER);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.tipTextSize);
        // A resource id of 0 would make ContextCompat.getColor throw, so 0 keeps the TextView's
        // default colour.
        if (config.tipTextColor != 0) {
            tip.setTextColor(ContextCompat.getColor(context, config.tipTextColor));
        }
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gap between the image and the tip.
        tipParams.topMargin = dp(12);
        page.addView(tip, tipParams);

        if (withReload) {
            // No caller listens for reloads, so the button carries no action.
            Button reload = new Button(context);
            reload.setText(config.reloadButtonText);
            reload.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.reloadButtonTextSize);
            if (config.reloadButtonTextColor != 0) {
                reload.setTextColor(ContextCompat.getColor(context, config.reloadButtonTextColor));
            }
            LinearLayout.LayoutParams reloadParams = new LinearLayout.LayoutParams(
                    dp(config.reloadButtonWidth), dp(config.reloadButtonHeight));
            reloadParams.topMargin = dp(16);
            page.addView(reload, reloadParams);
        }

        // Full width lets the page's horizontal centring work across the overlay; the wrapped
        // height is centred vertically.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        showState(page, params);
    }

    private void showState(View page, FrameLayout.LayoutParams params) {
        // Built once. Being clickable, it takes taps so they do not reach the content below.
        if (stateView == null) {
            stateView = new FrameLayout(getContext());
            stateView.setClickable(true);
            // Added last, so it is drawn above the children that already exist.
            addView(stateView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (indexOfChild(stateView) != getChildCount() - 1) {
            // Content added after the overlay: keep the overlay on top.
            stateView.bringToFront();
        }
        // This is applied on every show, so a new colour is picked up. Setting the value back to 0
        // leaves the colour already on the overlay.
        if (config.pageBackgroundColor != 0) {
            stateView.setBackgroundColor(ContextCompat.getColor(getContext(), config.pageBackgroundColor));
        }
        // The overlay holds only one page at a time.
        stateView.removeAllViews();
        stateView.addView(page, params);
        stateView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the content's size in layout, so a wrap_content LoadingLayout keeps its
        // size while a page is shown.
        setContentVisibility(View.INVISIBLE);
    }

    private void setContentVisibility(int visibility) {
        // Covers every child except the overlay, so several content children are all switched
        // together.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView) {
                child.setVisibility(visibility);
            }
        }
    }

    /**
     * Converts dp to pixels, truncating: 12dp at density 1.5 gives 18px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Global look of the state pages. Texts are plain strings; images are drawable/mipmap ids and
     * colours are colour resource ids, resolved when a page is shown. Sizes are sp, button size dp.
     */
    public static class Config {
        /**
         * The setters below store values only; pages read them when built and return this for
         * chaining.
         */
        private String emptyText = "";
        private String noNetworkText = "";
        private int errorImage;
        private int emptyImage;
        private int noNetworkImage;
        private int tipTextColor;
        private int tipTextSize = 14;
        private String reloadButtonText = "";
        private int reloadButtonTextSize = 14;
        private int reloadButtonTextColor;
        private int reloadButtonWidth = 150;
        private int reloadButtonHeight = 40;
        private int pageBackgroundColor;

        public Config setEmptyText(String text) {
            emptyText = text;
            return this;
        }

        public Config setNoNetworkText(String text) {
            noNetworkText = text;
            return this;
        }

        public Config setErrorImage(int imageRes) {
            errorImage = imageRes;
            return this;
        }

        public Config setEmptyImage(int imageRes) {
            emptyImage = imageRes;
            return this;
        }

        public Config setNoNetworkImage(int imageRes) {
            noNetworkImage = imageRes;
            return this;
        }

        public Config setAllTipTextColor(int colorRes) {
            tipTextColor = colorRes;
            return this;
        }

        public Config setAllTipTextSize(int sp) {
            tipTextSize = sp;
            return this;
        }

        public Config setReloadButtonText(String text) {
            reloadButtonText = text;
            return this;
        }

        public Config setReloadButtonTextSize(int sp) {
            reloadButtonTextSize = sp;
            return this;
        }

        public Config setReloadButtonTextColor(int colorRes) {
            reloadButtonTextColor = colorRes;
            return this;
        }

        /**
         * Both values are in dp and are converted when the button is built.
         */
        public Config setReloadButtonWidthAndHeight(int widthDp, int heightDp) {
            reloadButtonWidth = widthDp;
            reloadButtonHeight = heightDp;
            return this;
        }

        public Config setAllPageBackgroundColor(int colorRes) {
            pageBackgroundColor = colorRes;
            return this;
        }
    }
}
