/*
 * Wallet screen showing the shop balance and the commission amount, with three ways to move money
 * out. reqHttpData fetches the balance and caches it in money, which gates the balance transfer
 * done by reqWithdraw. The commission comes from the DataCenter user bean and gates both
 * commission paths. The plain path opens CommissionDetailActivity; the WEIXIN path first needs an
 * openid on the user bean, fetched through the UMShareAPI instance and sent to the server by
 * uploadOpenId when missing. The right navigation button opens WithdrawListActivity.
 */
package com.welrara.medicationbiz.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.result.UserMoneyBean;
import com.common.retrofit.methods.MemberMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.widget.navigation.WidgetButton;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welrara.medicationbiz.MainApplication;
import com.welrara.medicationbiz.R;

import java.util.Map;

/**
 * 提现管理
 */
public class BalanceSettingActivity extends BaseMvpActivity {

    private Button btnSave;
    private TextView tvBalance;
    /**
     * Stays 0 until reqHttpData succeeds, so tapping save before the balance arrives, or after the
     * fetch fails, shows the insufficient-balance toast instead of sending a request.
     */
    private double money;
    private WidgetButton btnRight;
    private Button btnCommissionMoneySave;
    private TextView tvCommissionMoney;
    private Button btnCommissionMoneySaveWx;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        btnRight = new WidgetButton(context, R.string.string_title_give);
        getNavigationBar().setRightMenu(btnRight);
        setNavigationBack("我的钱包");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_balance;
    }

    @Override
    protected void onViewCreated() {
        // The loading state stays until the balance request ends; both of its callbacks switch to
        // content.
        statusLoading();
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnCommissionMoneySave = (Button) findViewById(R.id.btn_commission_money_save);
        btnCommissionMoneySaveWx = (Button) findViewById(R.id.btn_commission_money_save_wx);

        tvCommissionMoney = (TextView) findViewById(R.id.tv_commission_money);
    }

    @Override
    protected void doLogicFunc() {
        // The commission text is taken from the cached user bean, not from a request.
        setTextView(tvCommissionMoney, DataCenter.getInstance().getUserBean().getCommissionMoney() + "");
        reqHttpData();
        attachClickListener(btnSave);
        attachClickListener(btnRight);
        attachClickListener(btnCommissionMoneySave);
        attachClickListener(btnCommissionMoneySaveWx);
    }

    @Override
    protected void onViewClicked(View v) {
        if (v.getId() == btnSave.getId()) {
            //余额转入钱包
            if (money <= 0) {
                showToastMsg("余额不足");
            } else {
                reqWithdraw();
            }
        } else if (v.getId() == btnRight.getId()) {
            // Passes position 0; the commission screen passes 1 when it opens the same list after
            // a withdrawal.
            Intent intent = new Intent(this, WithdrawListActivity.class);
            intent.putExtra("position", 0);
            startActivity(intent);
        } else if (v.getId() == btnCommissionMoneySave.getId()) {
            //佣金提现
            if (DataCenter.getInstance().getUserBean().getCommissionMoney() <= 0) {
                // The commission is read from the user bean at tap time, so a withdrawal that
                // lowered it in CommissionDetailActivity is seen on the next tap.
                showToastMsg("没有可提现额度");
            } else {
                Intent intent = new Intent(context, CommissionDetailActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == btnCommissionMoneySaveWx.getId()) {
            //佣金提现（微信）
            if (TextUtils.isEmpty(DataCenter.getInstance().getUserBean().getOpenId())) {
                // An empty openid means no WEIXIN authorization is cached yet, so platform info is
                // requested first; otherwise the same commission check runs at once.
                MainApplication.sUMShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        //授权开始的回调
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        // The openid is uploaded and also cached locally, so the next tap skips
                        // authorization; a failed upload clears it again. Navigation below does not
                        // wait for the upload to finish.
                        uploadOpenId(data.get("openid"));
                        DataCenter.getInstance().getUserBean().setOpenId(data.get("openid"));

                        // Same commission check as the branch that already has an openid, run here
                        // only after authorization succeeds.
                        if (DataCenter.getInstance().getUserBean().getCommissionMoney() <= 0) {
                            showToastMsg("没有可提现额度");
                        } else {
                            Intent intent = new Intent(context, WXCommissionDetailActivity.class);
                            startActivity(intent);
                        }
                        //授权成功的回调

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        // Failure or cancel leaves the openid empty, so the next tap asks for
                        // authorization again.
                        showToastMsg("登录失败");
                        //授权失败的回调
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        Log.i("WalletDetailActivity", "onCancel");
                        showToastMsg("取消登录");
                        //授权取消的回调
                    }
                });
            } else {
                if (DataCenter.getInstance().getUserBean().getCommissionMoney() <= 0) {
                    showToastMsg("没有可提现额度");
                } else {
                    Intent intent = new Intent(context, WXCommissionDetailActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Sends the openid to the server; both outcomes dismiss the progress dialog and show content,
     * and only the error path also clears the cached openid.
     */
    private void uploadOpenId(String openId) {
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener<String>() {
            @Override
            public void onNext(String result) {
                statusContent();
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, int errCode) {
                dismissProgressDialog();
                showToastMsg(msg);
                DataCenter.getInstance().getUserBean().setOpenId(null);
                statusContent();
            }
        });
        MemberMethods.getInstance().uploadOpenId(subscriber, openId);
        rxManager.add(subscriber);
    }

    /**
     * 提现
     */
    private void reqWithdraw() {
        // The dialog is closed in both callbacks; success also leaves the screen through
        // onBackPressed, while an error keeps it open for another try.
        showProgressingDialog();
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener<String>() {
            @Override
            public void onNext(String result) {
                dismissProgressDialog();
                showToastMsg("操作成功");
                onBackPressed();
            }

            @Override
            public void onError(String msg, int errCode) {
                dismissProgressDialog();
                showToastMsg(msg);
            }
        });
        MemberMethods.getInstance().moneyToMain(subscriber);
        rxManager.add(subscriber);
    }


    /**
     * 金额
     */
    private void reqHttpData() {
        CommonSubscriber<UserMoneyBean> subscriber = new CommonSubscriber<>(new SubscriberListener<UserMoneyBean>() {
            @Override
            public void onNext(UserMoneyBean bean) {
                // Stored for the save-button check as well as shown; on error both the text and
                // the stored value stay as they were.
                money = bean.getMoney();
                tvBalance.setText(bean.getMoney() + "");
                statusContent();
            }

            @Override
            public void onError(String msg, int errCode) {
                statusContent();
            }
        });
        MemberMethods.getInstance().findMoneyByShop(subscriber);
        rxManager.add(subscriber);
    }

}
