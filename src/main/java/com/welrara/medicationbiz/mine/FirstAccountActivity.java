/*
 * Form for a first-time subsidy application covering name, phone, SMS code and amount. The target
 * user id and the maximum amount come from intent extras. The maximum is shown as the amount hint
 * and is also checked against the entered amount. The SMS button stays disabled until the phone
 * text matches the mobile pattern, and tapping it sends a code through sendSMS. Confirm runs the
 * field checks in order, then submits SubsidyParams with the shop id from DataCenter. On success
 * it posts a BALANCE_SET_SUCCESS event with the amount and closes.
 */
package com.welrara.medicationbiz.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.common.listener.OnOnceClickListener;
import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.params.SubsidyParams;
import com.common.retrofit.methods.DruggistMethods;
import com.common.retrofit.methods.SubsidyMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.EmptyUtils;
import com.common.utils.RegexUtils;
import com.common.utils.StringUtils;
import com.common.widget.editview.DeleteEditText;
import com.common.widget.textview.CountdownButton;
import com.welrara.medicationbiz.R;

/**
 * 首次补助
 */
public class FirstAccountActivity extends BaseMvpActivity {
    /**
     * Intent extra keys for the user id and the maximum subsidy amount.
     */
    public static final String ID = "ID";
    public static final String MONEY = "MONEY";
    private DeleteEditText evName, evPhone, evCode, evPrice;
    private CountdownButton tvVerify;
    private Button btnConfirm;

    private int id;
    private double money;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        // Missing extras default to 0. With money at 0, any positive numeric amount is refused as
        // over the limit.
        id = getIntent().getIntExtra(ID, 0);
        money = getIntent().getDoubleExtra(MONEY, 0);
        setNavigationBack("首次补助");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_account;
    }


    @Override
    protected void onViewCreated() {
        evName = (DeleteEditText) findViewById(R.id.ev_name);
        evPhone = (DeleteEditText) findViewById(R.id.ev_phone);
        tvVerify = (CountdownButton) findViewById(R.id.tv_verify);
        evCode = (DeleteEditText) findViewById(R.id.ev_code);
        evPrice = (DeleteEditText) findViewById(R.id.ev_price);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    protected void doLogicFunc() {
        setVerifyView();

        // A double concatenates with its decimal part, so money 50 shows the hint "最多可补助 ￥50.0".
        evPrice.setHint("最多可补助 ￥" + money);

        attachClickListener(btnConfirm);
    }

    private void setVerifyView() {
        // Disabled until the text watcher sees a valid mobile number.
        tvVerify.setEnabled(false);
        tvVerify.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                // The number is checked again on click because the watcher never disables the
                // button. A valid number edited into an invalid one would otherwise still send.
                if (EmptyUtils.isEmpty(getEditTextStr(evPhone))) {
                    showToastMsg("请输入手机号");
                } else if (!RegexUtils.isMobileExact(getEditTextStr(evPhone))) {
                    showToastMsg("手机号不正确");
                } else {
                    getSmsCode();
                }
            }
        });
        evPhone.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Enables the button once a valid number is typed; nothing here turns it back off.
            if (EmptyUtils.isNotEmpty(getEditTextStr(evPhone)) && RegexUtils.isMobileExact(getEditTextStr(evPhone))) {
                tvVerify.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected void onViewClicked(View view) {
        if (view.getId() == btnConfirm.getId()) {
            save();
        }
    }

    private void getSmsCode() {
        CommonSubscriber<String> commonSubscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object o) {
                showToastMsg("短信发送成功");
            }

            @Override
            public void onError(String msg, int code) {
                // Shows a fixed failure text and ignores the server message and code.
                showToastMsg("短信发送失败");
            }
        });
        DruggistMethods.getInstance().sendSMS(commonSubscriber, getEditTextStr(evPhone), 3);
        rxManager.add(commonSubscriber);
    }

    private void save() {
        // Checks run top to bottom, and the first failing field shows its toast and stops the
        // submit.
        if (EmptyUtils.isEmpty(getEditTextStr(evName))) {
            showToastMsg("请填写用户名");
        } else if (EmptyUtils.isEmpty(getEditTextStr(evPhone))) {
            showToastMsg("请填写手机号");
        } else if (!RegexUtils.isMobileExact(getEditTextStr(evPhone))) {
            showToastMsg("请填写正确的手机号");
        } else if (EmptyUtils.isEmpty(getEditTextStr(evCode))) {
            showToastMsg("请输入验证码");
        } else if (EmptyUtils.isEmpty(getEditTextStr(evPrice))) {
            showToastMsg("请输入补助金额");
        } else if (StringUtils.isNumber(getEditTextStr(evPrice).replaceFirst("\\.", "")) && Double.valueOf(getEditTextStr(evPrice)) > money) {
            showToastMsg("补助金额超出最大额度");
        } else {
            showProgressingDialog();
            CommonSubscriber<String> commonSubscriber = new CommonSubscriber<>(new SubscriberListener() {
                @Override
                public void onNext(Object o) {
                    dismissProgressDialog();
                    showToastMsg("补助申请成功");
                    // The event carries the amount string read from the field again, before the
                    // activity closes.
                    RxBus.getDefault().post(new RxKeyEvent("BALANCE_SET_SUCCESS", getEditTextStr(evPrice)));
                    onBackPressed();
                }

                @Override
                public void onError(String msg, int code) {
                    dismissProgressDialog();
                    showToastMsg("补助申请失败");
                }
            });
            SubsidyParams params = new SubsidyParams();
            // The shop comes from the shared DataCenter, and the user id comes from the intent
            // extra read in setNavigation.
            params.setShopId(DataCenter.getInstance().getShopId());
            params.setRealName(getEditTextStr(evName));
            params.setPhone(getEditTextStr(evPhone));
            params.setValidateCode(getEditTextStr(evCode));
            params.setMoney(getEditTextStr(evPrice));
            params.setUserId(id);
            SubsidyMethods.getInstance().save(commonSubscriber, params);
            rxManager.add(commonSubscriber);
        }
    }
}
