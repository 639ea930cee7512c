package com.welrara.medicationbiz.mine;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.common.adapter.BaseFragmentAdapter;
import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.utils.ResourceUtils;
import com.common.utils.SizeUtils;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Wallet records: tab 0 lists the subsidy records (CashWithDrawFragment), tab 1 the commission
 * withdrawals (CommissionWithDrawFragment). The int extra "position" picks the opening tab.
 */
public class WithdrawListActivity extends BaseMvpActivity {

    /**
     * Extra read by this screen: 0 opens the subsidy tab (the default), 1 the withdrawal tab.
     */
    public static final String POSITION = "position";

    private ViewPager viewPager;
    private MagicIndicator tabIndicator;
    SparseArray<String> titles = new SparseArray<>();
    private BaseFragmentAdapter fragmentAdapter;
    private int position;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        position = getIntent().getIntExtra(POSITION, 0);
        setNavigationBack("账户明细");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_list;
    }

    @Override
    protected void onViewCreated() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabIndicator = (MagicIndicator) findViewById(R.id.tab_indicator);
    }

    @Override
    protected void doLogicFunc() {
        titles.append(0, "补助记录");
        titles.append(1, "提现记录");
        setFragmentList();
        initIndicatorView();
        // An out-of-range extra falls back to the first tab.
        if (position < 0 || position >= titles.size()) {
            position = 0;
        }
        viewPager.setCurrentItem(position, false);
    }

    private void setFragmentList() {
        // Neither fragment reads arguments; the tab order alone tells them apart.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CashWithDrawFragment());
        fragments.add(new CommissionWithDrawFragment());
        if (null == fragmentAdapter) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), fragments, titles);
        }
        viewPager.setAdapter(fragmentAdapter);
    }

    private void initIndicatorView() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(ResourceUtils.getColor(context, R.color.normal_text_color));
                titleView.setSelectedColor(ResourceUtils.getColor(context, R.color.base_color));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setLineHeight(SizeUtils.dp2px(context, 2));
                indicator.setMode(1);
                indicator.setColors(ResourceUtils.getColor(context, R.color.base_color));
                return indicator;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }
}
