/*
 * Looks up a customer by mobile number and opens the quick-order screen for the user it finds. The
 * search field sits in the navigation bar; its button validates the input, then
 * SysMethods.findUserByPhone fills mUserBean and the user card. The order link passes whatever
 * mUserBean holds to QuickOrderActivity under its EXTRA_USER key.
 */
package com.welrara.medicationbiz.question;

import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.UserBean;
import com.common.retrofit.methods.SysMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.common.utils.RegexUtils;
import com.common.utils.StringUtils;
import com.common.widget.editview.DeleteEditText;
import com.common.widget.imageview.image.ImageLoaderUtils;
import com.common.widget.toast.ToastManager;
import com.welrara.medicationbiz.R;

/**
 * 选择用户页面
 */
public class SelectedUserActivity extends BaseMvpActivity {

    private DeleteEditText sh;
    private View searchView;
    private ImageView ivLogo;
    private TextView tvUser;
    private TextView tvPhone;
    private TextView tvOrder;
    /**
     * Set only by the lookup response, possibly to null; this is the value the order link hands
     * on.
     */
    private UserBean mUserBean;
    private LinearLayout llUser;
    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {

        // The search bar is inflated here rather than taken from the layout, so sh and searchView
        // exist only after setNavigation; onViewCreated uses them and needs this to have run
        // first.
        View toolView = LayoutInflater.from(context).inflate(R.layout.base_search_view, null);
        sh = (DeleteEditText) toolView.findViewById(R.id.sh);
        searchView = toolView.findViewById(R.id.search);
        getNavigationBar().setCenterView(toolView);
        setNavigationBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selected_user;
    }

    @Override
    protected void onViewCreated() {
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvUser = (TextView) findViewById(R.id.tv_title);
        tvPhone = (TextView) findViewById(R.id.tv_detail);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        llUser = (LinearLayout) findViewById(R.id.ll_user);
        // Number-only input to match the phone-number search.
        sh.setInputType(InputType.TYPE_CLASS_NUMBER);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchByPhone(sh.getText().toString());
            }
        });
    }

    private void searchByPhone(String phone) {
        // Empty input or anything that is not an exact mobile number stops here with a toast, so
        // no request is sent.
        if (EmptyUtils.isEmpty(getEditTextStr(sh))) {
            showToastMsg("请输入搜索内容");
            return;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            showToastMsg("请输入正确的手机号");
            return;
        }
        findUserByPhone(phone);
    }

    /**
     * 手机号查询用户
     */
    private void findUserByPhone(String phone) {
        CommonSubscriber<UserBean> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object response) {
                // A null response hides the user card; otherwise an empty avatar falls back to a
                // placeholder image.
                mUserBean = (UserBean) response;
                if (mUserBean != null) {
                    if (EmptyUtils.isEmpty(mUserBean.getAvatar())) {
                        ImageLoaderUtils.displayCircle(ivLogo, R.mipmap.loadingview_empty);
                    } else {
                        ImageLoaderUtils.displayCircle(ivLogo, mUserBean.getAvatar());
                    }
                    tvUser.setText(StringUtils.nullToStr(mUserBean.getNikeName()));
                    tvPhone.setText(StringUtils.nullToStr(mUserBean.getPhone() + ""));
                    llUser.setVisibility(View.VISIBLE);
                } else {
                    llUser.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String msg, int code) {
                // Errors also hide the card, but mUserBean keeps the last successfully found user.
                llUser.setVisibility(View.GONE);
                ToastManager.showLongToast(msg + "！");
            }
        });
        SysMethods.getInstance().findUserByPhone(subscriber, phone);
        rxManager.add(subscriber);
    }

    @Override
    protected void doLogicFunc() {
        // tvOrder is the only view this class attaches, so onViewClicked treats every click as the
        // order link.
        sh.setHint("");
        attachClickListener(tvOrder);
    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);
        // mUserBean goes as a Serializable extra; the quick-order screen builds its header row
        // from it.
        Intent intent = new Intent(SelectedUserActivity.this,QuickOrderActivity.class);
        intent.putExtra(QuickOrderActivity.EXTRA_USER,mUserBean);
        startActivity(intent);
    }
}
