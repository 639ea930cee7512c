/*
 * Hosts four list fragments in a ViewPager with a tab strip above: Q&A, health experience, health
 * encyclopedia and pharmacist training. The titles SparseArray is keyed 0 to 3 in fragment order
 * and feeds both BaseFragmentAdapter and the navigator's tab count and labels, so the fragment
 * list and the titles must stay aligned. The search field in the navigation bar is disabled and
 * hidden. Tapping its container opens SearchQuestionActivity instead.
 */
package com.welrara.medicationbiz.question;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.common.adapter.BaseFragmentAdapter;
import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.utils.ResourceUtils;
import com.common.utils.SizeUtils;
import com.common.widget.editview.DeleteEditText;
import com.common.widget.indicator.ColorTransitionPagerTitleView;
import com.common.widget.indicator.CommonNavigator;
import com.common.widget.indicator.CommonNavigatorAdapter;
import com.common.widget.indicator.IPagerIndicator;
import com.common.widget.indicator.IPagerTitleView;
import com.common.widget.indicator.LinePagerIndicator;
import com.common.widget.indicator.MagicIndicator;
import com.common.widget.indicator.SimplePagerTitleView;
import com.common.widget.indicator.ViewPagerHelper;
import com.welrara.medicationbiz.R;
import com.welrara.medicationbiz.common.search.SearchQuestionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 问答，健康经验，健康百科、药师培训列表
 */
public class QuestionActivity extends BaseMvpActivity {
    private ViewPager viewPager;
    private MagicIndicator tabIndicator;
    private DeleteEditText sh;
    private View searchView;
    private ImageView ivSearch;
    /**
     * Each key is the page position of the tab with that label; getCount and getTitleView read it
     * by index.
     */
    SparseArray<String> titles = new SparseArray<>();
    private BaseFragmentAdapter fragmentAdapter;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        setNavigationBack();
        View centerView = LayoutInflater.from(context).inflate(R.layout.base_search_view, null);
        sh = (DeleteEditText) centerView.findViewById(R.id.sh);
        // Only the search container child goes into the navigation bar, and the same view is later
        // the click target.
        searchView = centerView.findViewById(R.id.search);
        getNavigationBar().setCenterView(searchView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_switch;
    }

    @Override
    protected void onViewCreated() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabIndicator = (MagicIndicator) findViewById(R.id.tab_indicator);
    }

    @Override
    protected void doLogicFunc() {
        // The field is disabled and hidden so it takes no input here; searching happens on the
        // screen the container opens.
        sh.setEnabled(false);
        sh.setVisibility(View.INVISIBLE);

        initIndicator();

        attachClickListener(searchView);
    }

    /**
     * titles must be filled before setFragmentList and initIndicatorView run, since both read it.
     */
    private void initIndicator() {
        titles.append(0, "有问必答");
        titles.append(1, "健康经验");
        titles.append(2, "健康百科");
        titles.append(3, "药师培训");
        setFragmentList();
        initIndicatorView();
    }

    private void setFragmentList() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new QuestionListFragment());
        fragmentList.add(new ExpericenceListFragment());
        fragmentList.add(new BaiKeListFragment());
        fragmentList.add(new ExaminateListFragment());
        // The first call creates the adapter; a later call reuses it and swaps in the new fragment
        // list and titles.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), fragmentList, titles);
        }
        viewPager.setAdapter(fragmentAdapter);
    }

    private void initIndicatorView() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode makes the tabs share the full width of the strip.
        commonNavigator.setAdjustMode(true); //自适应模式
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setNormalColor(ResourceUtils.getColor(context, R.color.normal_text_color));
                colorTransitionPagerTitleView.setSelectedColor(ResourceUtils.getColor(context, R.color.base_color));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Tapping a title switches the pager to that title's index.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setLineHeight(SizeUtils.dp2px(context, 2));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ResourceUtils.getColor(context, R.color.base_color));

                return indicator;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        // Binds the strip to the pager so the selected tab follows page changes.
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    @Override
    protected void onViewClicked(View view) {
        // Only searchView has a click listener attached, so every click opens
        // SearchQuestionActivity.
        gotoActivity(SearchQuestionActivity.class);
    }
}
