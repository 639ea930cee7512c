package com.welrara.medicationbiz.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import com.common.adapter.BaseFragmentAdapter;
import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.widget.indicator.MagicIndicator;
import com.common.widget.indicator.ViewPagerHelper;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 药店订单: three OrderListFragment tabs (all, to pick up, done). The tab index is passed to each
 * fragment under OrderListFragment.FRAGMENT_POSITION, which maps it to the status filter.
 */
public class OrderActivity extends BaseMvpActivity {

    private ViewPager viewPager;
    private MagicIndicator tabIndicator;
    /**
     * Keys 0 to 2 are both the tab index and the position given to each list fragment.
     */
    SparseArray<String> titles = new SparseArray<>();

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        setNavigationBack("药店订单");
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

    /**
     * Titles are filled first: the fragment count and the tab count both come from titles.size().
     * The indicator is bound after the pager has its adapter, so tab and page stay in step.
     */
    @Override
    protected void doLogicFunc() {
        titles.append(0, "全部");
        titles.append(1, "待取货");
        titles.append(2, "已完成");
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(createListFragment(i));
        }
        viewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        ViewPagerHelper.bindTitles(tabIndicator, viewPager, titles);
    }

    private OrderListFragment createListFragment(int i) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt(OrderListFragment.FRAGMENT_POSITION, i);
        fragment.setArguments(args);
        return fragment;
    }
}
