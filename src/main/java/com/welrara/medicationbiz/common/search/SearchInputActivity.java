/*
 * Search screen for medication: a search bar in the navigation bar feeds a SearchView, and running
 * a search opens the medication screen. It has no presenter. setNavigation inflates the search bar
 * and keeps its input box and icon. doLogicFunc then clears the hint and passes both views to the
 * SearchView, so it needs setNavigation to have run first.
 */
package com.welrara.medicationbiz.common.search;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.widget.editview.DeleteEditText;
import com.common.widget.searchview.SearchView;
import com.welrara.medicationbiz.R;
import com.welrara.medicationbiz.medication.MedicationActivity;

/**
 * 搜索
 */

public class SearchInputActivity extends BaseMvpActivity {

    private SearchView searchView;
    private DeleteEditText sh;
    private ImageView ivSearch;

    @Override
    protected BasePresenter createPresenterInstance() {
        // No presenter is created for this screen; it only forwards to another activity.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_input;
    }


    @Override
    protected void setNavigation() {
        // The inflated bar has no parent, so it is placed only by setCenterView. The input box and
        // icon are taken from it here, not from the activity layout.
        View view = LayoutInflater.from(context).inflate(R.layout.base_search_view, null);
        sh = (DeleteEditText) view.findViewById(R.id.sh);
        ivSearch = (ImageView) view.findViewById(R.id.iv_search);
        getNavigationBar().setCenterView(view);
        setNavigationBack();
    }

    @Override
    protected void onViewCreated() {
        searchView = (SearchView) findViewById(R.id.search_layout);
    }

    @Override
    protected void doLogicFunc() {
        sh.setHint("");
        // SearchView is handed the box and icon held in the navigation bar, so its search trigger
        // works on views outside its own layout.
        searchView.setEtSearch(sh);
        searchView.setIvSearch(ivSearch);
        searchView.setSearchCallback(new SearchView.SearchCallback() {
            @Override
            public void onSearchAction(String keyword) {
                // The keyword is not passed on, so the medication screen opens the same way
                // whatever was typed.
                gotoActivity(MedicationActivity.class);
            }
        });
    }


}
