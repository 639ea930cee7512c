/*
 * Lets the user withdraw part of the stored commission balance. The balance is read once from the
 * stored user bean, shown as the maximum in the input hint, and checked to be above zero on click;
 * the entered amount is then sent in the cash-commission request. On a zero ret code the stored
 * balance is reduced by the entered amount and the screen is replaced by the withdrawal list.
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
 * @decs: 微信提现
 */
public class WXCommissionDetailActivity extends BaseMvpActivity {
    public static final String NUMBER = "NUMBER";

    private DeleteEditText evCount;
    private Button btnWithdraw;
    /**
     * Snapshot of the commission money taken in setNavigation; it is not refreshed afterwards,
     * since the screen finishes after a successful withdrawal.
     */
    private float commissionMoney;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        commissionMoney = DataCenter.getInstance().getUserBean().getCommissionMoney();
        setNavigationBack("佣金提现");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission_wx;
    }

    @Override
    protected void onViewCreated() {
        evCount = (DeleteEditText) findViewById(R.id.ev_count);
        btnWithdraw = (Button) findViewById(R.id.btn_withdraw);
    }

    @Override
    protected void doLogicFunc() {
        // For example, a balance of 50.0 gives the hint "最大提现金额为¥50.0".
        evCount.setHint("最大提现金额为¥" + commissionMoney);
        attachClickListener(btnWithdraw);
    }

    @Override
    protected void onViewClicked(View view) {
        // Only checks that the balance is above zero. The entered amount is not compared with
        // commissionMoney here.
        if (commissionMoney <= 0) {
            //剩余金额小于等于零 则不得提现
            showToastMsg("余额不足");
        } else {
            reqHttpData();
        }
    }

    private void reqHttpData() {
        // An empty field stops here with a toast, before any progress dialog or request.
        if (EmptyUtils.isEmpty(getEditTextStr(evCount))) {
            showToastMsg("请输入提现金额");
        } else {
            showProgressingDialog();
            CommonSubscriber<CommissionBean> subscriber = new CommonSubscriber<>(new SubscriberListener() {
                @Override
                public void onNext(Object o) {
                    CommissionBean result = (CommissionBean) o;
                    dismissProgressDialog();
                    showToastMsg(result.getHint());
                    // The server's hint is shown for every reply; only ret 0 counts as success.
                    if (result.getRet() == 0) {
                        //成功后刷新本地余额
                        DataCenter.getInstance().getUserBean()
                                .setCommissionMoney(DataCenter.getInstance().getUserBean()
                                        .getCommissionMoney() - Float.valueOf(getEditTextStr(evCount)));
                        // By now the stored balance has been reduced by the entered amount, e.g.
                        // 50.0 minus "20" leaves 30.0; the withdrawal list opens with position 1
                        // and this screen finishes so back does not return to it.
                        Intent intent = new Intent(WXCommissionDetailActivity.this, WithdrawListActivity.class);
                        intent.putExtra("position", 1);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onError(String error, int code) {
                    // On error the dialog closes and the server's text is shown; the stored
                    // balance is untouched.
                    dismissProgressDialog();
                    showToastMsg(error);
                }
            });
            // The entered amount is sent as text, with an empty second field and "1" as the third.
            MemberMethods.getInstance().getCommissionCashMoney(subscriber, new CashCommissionParams(getEditTextStr(evCount), "", "1"));
            rxManager.add(subscriber);
        }
    }
}
