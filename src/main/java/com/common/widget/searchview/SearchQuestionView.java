package com.common.widget.searchview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Question search panel: a {@link SearchView} with its own callback type.
 */
public class SearchQuestionView extends SearchView {

    /**
     * Receives the keyword of a question search action (possibly empty).
     */
    public interface SearchCallback extends SearchView.SearchCallback {
    }

    public SearchQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
