/*
 * Changes a user's nickname. The user id comes from the ID intent extra. The save button checks
 * that the name is not empty, then sends it with the id through updateByUserId behind a progress
 * dialog. On success it posts a NICKNAME_SET_SUCCESS event carrying the new name through RxBus and
 * closes; on failure it shows the server message.
 */
package com.welrara.medicationbiz.mine;

import android.view.View;
import android.widget.Button;

import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.methods.SysMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.EmptyUtils;
import com.common.widget.editview.DeleteEditText;
import com.welrara.medicationbiz.R;

/**
 * 设置昵称
 */

public class NameSettingActivity extends BaseMvpActivity {
    /**
     * Extra key for the user id; a missing extra leaves id at 0.
     */
    public static final String ID = "ID";
    private DeleteEditText evName;
    private Button btnSave;
    private int id;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        id = getIntent().getIntExtra(ID, 0);
        setNavigationBack("修改昵称");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_name;
    }

    @Override
    protected void onViewCreated() {
        evName = (DeleteEditText) findViewById(R.id.ev_name);
        btnSave = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void doLogicFunc() {
        // btnSave is the only view registered here, so every click in onViewClicked is a save.
        attachClickListener(btnSave);
    }

    @Override
    protected void onViewClicked(View view) {
        reqHttpData();
    }

    private void reqHttpData() {
        // An empty name is rejected before any dialog or request.
        if (EmptyUtils.isEmpty(getEditTextStr(evName))) {
            showToastMsg("请设置昵称");
        } else {
            showProgressingDialog();
            CommonSubscriber<String> commonSubscriber = new CommonSubscriber<>(new SubscriberListener() {
                @Override
                public void onNext(Object o) {
                    dismissProgressDialog();
                    showToastMsg("昵称修改成功");
                    // The event is posted before onBackPressed, with the name read from the field
                    // again so listeners get what was saved.
                    RxBus.getDefault().post(new RxKeyEvent("NICKNAME_SET_SUCCESS", getEditTextStr(evName)));
                    onBackPressed();
                }

                @Override
                public void onError(String msg, int code) {
                    dismissProgressDialog();
                    showToastMsg(msg);
                }
            });
            // Sends the typed name together with the id read from the intent.
            SysMethods.getInstance().updateByUserId(commonSubscriber, "", getEditTextStr(evName), id);
            rxManager.add(commonSubscriber);
        }
    }


}
