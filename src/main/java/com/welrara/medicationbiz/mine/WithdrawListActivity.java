package com.welrara.medicationbiz.mine;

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
        return R.layout.activity_base_switch;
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
        // Neither fragment reads arguments; the tab order alone tells them apart.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CashWithDrawFragment());
        fragments.add(new CommissionWithDrawFragment());
        viewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        ViewPagerHelper.bindTitles(tabIndicator, viewPager, titles);
        // An out-of-range extra falls back to the first tab.
        if (position < 0 || position >= titles.size()) {
            position = 0;
        }
        viewPager.setCurrentItem(position, false);
    }
}
