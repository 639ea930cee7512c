/*
 * Hosts the medicine list as three pager tabs (all, on sale, waiting to be listed), with a search
 * button in the navigation bar and a scan icon. doLogicFunc fills the titles, creates one
 * MedicationListFragment per title with its index as an argument, and binds a MagicIndicator to
 * the ViewPager. It relies on onViewCreated having found the views and on setNavigation having
 * created btnRight. The search button opens MedicationListActivity, and the scan icon checks the
 * camera permission before opening QRCodeActivity.
 */
package com.welrara.medicationbiz.medication;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.common.adapter.BaseFragmentAdapter;
import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.utils.DeviceUtils;
import com.common.utils.LogUtils;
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
import com.common.widget.navigation.WidgetButton;
import com.common.widget.toast.ToastManager;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

/**
 * 类说明：药品列表
 */
public class MedicationActivity extends BaseMvpActivity {

    private ViewPager viewPager;
    private MagicIndicator tabIndicator;
    private ImageView imageView;
    /**
     * Tab titles keyed by tab index. Its size sets both the number of fragments and the
     * navigator's tab count, so each added title adds a tab and a fragment.
     */
    SparseArray<String> titles = new SparseArray<>();//标题数组

    private BaseFragmentAdapter fragmentAdapter;
    /**
     * Key shared by Intent extras and fragment arguments for a tab index.
     */
    public final static String FRAGMENT_POSITION = "FRAGMENT_POSITION";

    private WidgetButton btnRight;
    private int position;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        // Reads the requested tab index from the launching Intent, defaulting to 1 when the extra
        // is absent.
        position = getIntent().getIntExtra(FRAGMENT_POSITION, 1);
        btnRight = new WidgetButton(context);
        btnRight.setBackgroundResource(R.mipmap.icon_search_white);
        getNavigationBar().setRightMenu(btnRight);
        setNavigationBack("药品列表");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medication;
    }

    @Override
    protected void onViewCreated() {
        imageView = (ImageView) findViewById(R.id.iv_scan);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabIndicator = (MagicIndicator) findViewById(R.id.tab_indicator);
    }

    @Override
    protected void doLogicFunc() {
        initIndicator();
        attachClickListener(btnRight);
        attachClickListener(imageView);
    }

    private void initIndicator() {
        // Keys must run 0, 1, 2 without gaps. setFragmentList creates fragments by loop index, and
        // getTitleView calls titles.get(index), which would return null for a missing key.
        titles.append(0, "全部");
        titles.append(1, "出售中");
        titles.append(2, "待上架");
        setFragmentList();
        initIndicatorView();
    }

    private void setFragmentList() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(createListFragments(i));
        }
        // The first call builds the adapter. A later call hands the new fragments and titles to
        // the existing adapter, and the pager is reattached either way.
        if (null == fragmentAdapter) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), fragments, titles);
        }
        viewPager.setAdapter(fragmentAdapter);
    }

    private MedicationListFragment createListFragments(int i) {
        MedicationListFragment medicationListFragment = new MedicationListFragment();
        Bundle args = new Bundle();
        // Each fragment gets its tab index through its arguments, matching its key in titles.
        args.putInt(FRAGMENT_POSITION, i);
        medicationListFragment.setArguments(args);
        return medicationListFragment;
    }

    private void initIndicatorView() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles across the indicator's full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each 15sp title shifts from the normal text colour to the base colour as its
                // page becomes selected.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(ResourceUtils.getColor(context, R.color.normal_text_color));
                simplePagerTitleView.setSelectedColor(ResourceUtils.getColor(context, R.color.base_color));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps the pager to that tab; the indicator follows
                        // through the binding below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a 2dp line in the base colour under the selected title, as wide as the
                // title text. Its leading edge accelerates as the pager scrolls.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setLineHeight(SizeUtils.dp2px(context, 2));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ResourceUtils.getColor(context, R.color.base_color));
                return indicator;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-selection events to the indicator, so swiping moves
        // the line and the title colours.
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    private void requestCodePermission() {
        // The camera permission result decides the scan flow. When the dialog finishes or the
        // permission is granted, QRCodeActivity opens only if DeviceUtils reports the camera
        // usable; otherwise a toast asks the user to enable it. A denial is only logged, and
        // closing does nothing.
        HiPermission.create(context)
                .checkSinglePermission(Manifest.permission.CAMERA, new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                        if (DeviceUtils.isCameraCanUse()) {
                            ((BaseMvpActivity) context).gotoActivity(QRCodeActivity.class);
                        } else {
                            ToastManager.showShortToast("请开启照相机权限");
                        }

                    }

                    @Override
                    public void onDeny(String permisson, int position) {
                        LogUtils.i("ondeny");
                    }

                    @Override
                    public void onGuarantee(String permisson, int position) {
                        if (DeviceUtils.isCameraCanUse()) {
                            ((BaseMvpActivity) context).gotoActivity(QRCodeActivity.class);
                        } else {
                            ToastManager.showShortToast("请开启照相机权限");
                        }
                    }
                });
    }

    @Override
    protected void onViewClicked(View v) {
        // Routes clicks by view id: the search button opens the search results screen, and the
        // scan icon starts the permission check.
        if (v.getId() == btnRight.getId()) {
            gotoActivity(MedicationListActivity.class);
        } else if (v.getId() == imageView.getId()) {
            requestCodePermission();
        }


    }


}
