package com.common.widget.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Search panel (a vertical LinearLayout for the page body) that watches a search field and a
 * search image placed elsewhere (e.g. in the navigation bar): tapping the image or the keyboard's
 * search/enter action hands the trimmed text to the {@link SearchCallback}.
 */
public class SearchView extends LinearLayout {

    /**
     * Receives the keyword of a search action (possibly empty).
     */
    public interface SearchCallback {
        void onSearchAction(String keyword);
    }

    private EditText etSearch;
    private SearchCallback searchCallback;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setEtSearch(EditText editText) {
        etSearch = editText;
        etSearch.setSingleLine(true);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                return true;
            }
            return false;
        });
    }

    public void setIvSearch(ImageView imageView) {
        imageView.setOnClickListener(v -> search());
    }

    public void setSearchCallback(SearchCallback callback) {
        searchCallback = callback;
    }

    private void search() {
        if (etSearch == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
        if (searchCallback != null) {
            searchCallback.onSearchAction(etSearch.getText().toString().trim());
        }
    }
}
