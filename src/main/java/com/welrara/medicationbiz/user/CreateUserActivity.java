/*
 * Collects a name, phone number and nickname for a new user in a three-row form and submits them
 * to the server through SysMethods.saveUser. onViewCreated shows the loading state and finds the
 * views. doLogicFunc then builds the rows, takes their edit fields and wires the save button. A
 * click runs local validation before the request is sent. On success a USER_CREATE_SUCCESS event
 * is posted on RxBus, which the user list listens for so it can reload, and the screen closes.
 */
package com.welrara.medicationbiz.user;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.params.CreateUserParams;
import com.common.retrofit.methods.SysMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.EmptyUtils;
import com.common.utils.RegexUtils;
import com.common.utils.ResourceUtils;
import com.common.widget.editview.DeleteEditText;
import com.common.widget.itemview.BaseItemLayout;
import com.common.widget.itemview.config.ConfigAttrs;
import com.common.widget.itemview.config.Mode;
import com.common.widget.itemview.item.CenterEditItem;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

public class CreateUserActivity extends BaseMvpActivity {

    private BaseItemLayout itemLayout;
    private DeleteEditText evName, evPhone, evNickname;
    private Button btnCreate;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        setNavigationBack("创建用户");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_formview;
    }

    @Override
    protected void onViewCreated() {
        // The loading state stays until setItemView has built the form and calls statusContent.
        statusLoading();
        itemLayout = (BaseItemLayout) findViewById(R.id.layout);
        btnCreate = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void doLogicFunc() {
        setItemView();
        attachClickListener(btnCreate);
    }

    private void setItemView() {

        // Labels and hints are matched by index, so row 0 is the name, row 1 the phone and row 2
        // the nickname; initView relies on this order when it reads getViewList.
        List<String> valueList = new ArrayList<>();
        valueList.add("姓名：");
        valueList.add("手机：");
        valueList.add("昵称：");

        List<String> hintList = new ArrayList<>();
        hintList.add("输入用户姓名，不可修改");
        hintList.add("输入用户手机号，不可修改");
        hintList.add("输入用户昵称");
        ConfigAttrs attrs = new ConfigAttrs();
        // Every row starts as TEXT_NOARROW, but the three per-index calls switch rows 0, 1 and 2
        // to CENTER_EDIT. All three rows therefore end up editable, which the CenterEditItem casts
        // in initView need.
        attrs.setValueList(valueList).setItemMode(Mode.TEXT_NOARROW)
                .setValueCenterList(hintList)
                .setCenterTextSize(12)
                .setCenterTextColor(ResourceUtils.getColor(context, R.color.normal_text_color))
                .setCenterTextHintColor(ResourceUtils.getColor(context, R.color.normal_hint_text_color))
                .setItemMode(1, Mode.CENTER_EDIT)
                .setItemMode(2, Mode.CENTER_EDIT)
                .setItemMode(0, Mode.CENTER_EDIT)
                .setMarginRight(15)
                .setMarginLeft(65);
        itemLayout.setConfigAttrs(attrs).create();
        // Must run after create(), because the edit fields are only taken from getViewList once
        // the rows exist.
        initView();
        statusContent();
    }

    private void initView() {
        evName = ((CenterEditItem) (itemLayout.getViewList().get(0))).getCenterEditView();
        // Replacing the filters caps input at 20 characters for the name, 11 for the phone and 30
        // for the nickname.
        evName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        evPhone = ((CenterEditItem) (itemLayout.getViewList().get(1))).getCenterEditView();
        evPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        evPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        evNickname = ((CenterEditItem) (itemLayout.getViewList().get(2))).getCenterEditView();
        evNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    @Override
    protected void onViewClicked(View view) {
        if (view.getId() == btnCreate.getId()) {
            createUser();
        }
    }

    private void createUser() {
        // Checks run in order and stop at the first failure: empty name, then empty phone, then a
        // phone that fails RegexUtils.isMobileExact. The nickname is never checked and may be sent
        // empty.
        if (EmptyUtils.isEmpty(getEditTextStr(evName))) {
            showToastMsg("用户名不可为空");
        } else if (EmptyUtils.isEmpty(getEditTextStr(evPhone))) {
            showToastMsg("手机号不可为空");
        } else if (!RegexUtils.isMobileExact(getEditTextStr(evPhone))) {
            showToastMsg("手机号不正确");
        } else {
            showProgressingDialog();
            CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener() {
                @Override
                public void onNext(Object bean) {
                    dismissProgressDialog();
                    // Posted before the screen closes so that UserListActivity, which is
                    // subscribed to RxKeyEvent, reloads its first page.
                    RxBus.getDefault().post(new RxKeyEvent("USER_CREATE_SUCCESS", true));
                    showToastMsg("用户创建成功");
                    onBackPressed();
                }

                @Override
                public void onError(String msg, int code) {
                    dismissProgressDialog();
                    // The subscriber's message is shown as is, and the form stays open with its
                    // input for another try.
                    showToastMsg(msg);
                }
            });
            // The constructor takes the phone first, then the nickname, then the name, unlike the
            // on-screen order.
            CreateUserParams params = new CreateUserParams(getEditTextStr(evPhone), getEditTextStr(evNickname), getEditTextStr(evName));
            SysMethods.getInstance().saveUser(subscriber, params);
            rxManager.add(subscriber);
        }
    }
}
