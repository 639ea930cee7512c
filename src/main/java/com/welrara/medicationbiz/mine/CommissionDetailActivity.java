/*
 * Form for withdrawing commission to an entered account. It reads the cached commission from the
 * DataCenter user bean, shows it as the maximum in the amount hint, and on a click sends the
 * amount and account through MemberMethods.getCommissionCashMoney. A reply with ret 0 lowers the
 * cached commission by the amount sent, opens WithdrawListActivity and closes this screen.
 */
package com.welrara.medicationbiz.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.params.CashCommissionParams;
import com.common.retrofit.entity.result.CommissionBean;
import com.common.retrofit.methods.MemberMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.common.widget.editview.DeleteEditText;
import com.welrara.medicationbiz.R;

/**
 * 佣金提现
 */
public class CommissionDetailActivity extends BaseMvpActivity {
    public static final String NUMBER = "NUMBER";
    private float commissionMoney;
    private DeleteEditText evCount;
    private DeleteEditText evAccount;
    private Button btnWithdraw;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        // Read once here, before doLogicFunc builds the hint from it; a later change in the user
        // bean does not reach this field.
        commissionMoney = DataCenter.getInstance().getUserBean().getCommissionMoney();
        setNavigationBack("佣金提现");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission;
    }

    @Override
    protected void onViewCreated() {
        evCount = (DeleteEditText) findViewById(R.id.ev_count);
        evAccount = (DeleteEditText) findViewById(R.id.ev_account);
        btnWithdraw = (Button) findViewById(R.id.btn_withdraw);
    }

    @Override
    protected void doLogicFunc() {
        evCount.setHint("最大提现金额为¥" + commissionMoney);
        attachClickListener(btnWithdraw);

    }

    @Override
    protected void onViewClicked(View v) {
        // btnWithdraw is the only view attached, so every click lands here. With no commission
        // left, no request is sent.
        if (commissionMoney <= 0) {
            showToastMsg("余额不足");
        } else {
            reqHttpData();
        }

    }


    private void reqHttpData() {
        // Both fields must be non-empty before anything is sent; the amount goes out as the typed
        // string, so the server's reply decides whether it is accepted.
        if (EmptyUtils.isEmpty(getEditTextStr(evCount))) {
            showToastMsg("请输入提现金额");
        } else if (EmptyUtils.isEmpty(getEditTextStr(evAccount))) {
            showToastMsg("请输入支付宝账号");
        } else {
            showProgressingDialog();
            CommonSubscriber<CommissionBean> subscriber = new
                    CommonSubscriber<>(new SubscriberListener<CommissionBean>() {
                        @Override
                        public void onNext(CommissionBean result) {
                            dismissProgressDialog();
                            // The server's hint is shown for every reply; only ret 0 goes on to
                            // update the cache and leave.
                            showToastMsg(result.getHint());
                            if (result.getRet() == 0) {
                                // Keeps the cached value in step with the server: a cached 50.0
                                // and an entered "20" leave 30.0, which the wallet screen reads on
                                // its next check.
                                DataCenter.getInstance().getUserBean().setCommissionMoney
                                        (DataCenter.getInstance().getUserBean().getCommissionMoney() - Float.valueOf
                                                (getEditTextStr(evCount)));

                                Intent intent = new Intent(CommissionDetailActivity.this, WithdrawListActivity
                                        .class);
                                // Position 1 here, where the wallet's own button passes 0.
                                intent.putExtra("position", 1);
                                startActivity(intent);

                                finish();
                            }
                        }

                        @Override
                        public void onError(String msg, int errCode) {
                            dismissProgressDialog();
                            showToastMsg(msg);
                        }
                    });
            // The third argument is always "0" from this screen.
            MemberMethods.getInstance().getCommissionCashMoney(subscriber, new CashCommissionParams
                    (getEditTextStr(evCount), getEditTextStr(evAccount), "0"));
            rxManager.add(subscriber);
        }
    }

}
