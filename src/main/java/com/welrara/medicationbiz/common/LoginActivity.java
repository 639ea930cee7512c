/*
 * Drives the login screen: a click on the login button first asks for the phone-state permission,
 * then passes the typed account and password to the presenter. Each of the four permission
 * callbacks starts the same login, so whether the user grants, denies or closes the prompt does
 * not change what is sent. The presenter answers through loginSuccess or loginFailed. The views
 * are looked up in onViewCreated, and doLogicFunc relies on btnLogin already being set there.
 */
package com.welrara.medicationbiz.common;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.common.mvp.BaseMvpActivity;
import com.common.retrofit.entity.result.DruggistBean;
import com.common.utils.LogUtils;
import com.common.utils.ScreenUtils;
import com.common.widget.dialog.CommonDialog;
import com.common.widget.editview.DeleteEditText;
import com.welrara.medicationbiz.R;
import com.welrara.medicationbiz.home.HomeActivity;
import com.welrara.medicationbiz.mvpfunc.contract.LoginContract;
import com.welrara.medicationbiz.mvpfunc.presenter.LoginPresenterImpl;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

/**
 * 登录
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenterImpl> implements LoginContract.View {
    /**
     * Input boxes whose text is read with getEditTextStr only at login time, inside the permission
     * callbacks.
     */
    private DeleteEditText evAccount;
    private DeleteEditText evPassword;
    private Button btnLogin;

    @Override
    protected LoginPresenterImpl createPresenterInstance() {
        return new LoginPresenterImpl();
    }

    @Override
    protected void setStatusBar() {
        ScreenUtils.setTextColorStatusBar((Activity) context, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onViewCreated() {
        evAccount = (DeleteEditText) findViewById(R.id.ev_account);
        evPassword = (DeleteEditText) findViewById(R.id.ev_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
    }

    @Override
    protected void doLogicFunc() {
        attachClickListener(btnLogin);
    }

    /**
     * Matches the clicked view by id, so only the login button starts the permission request; any
     * other view attached to this listener is ignored.
     */
    @Override
    protected void onViewClicked(View view) {
        if (view.getId() == btnLogin.getId()) {
            requestCodePermission();
        }
    }

    @Override
    public void loginSuccess(DruggistBean result) {
        dismissProgressDialog();
        gotoActivity(HomeActivity.class);
        finish();
    }

    @Override
    public void loginFailed(String msg) {
        // Prefixes the presenter's message with a heading and a line break and shows it in a
        // dialog with only a confirm button, leaving the user on the form to try again.
        newCommonDialog("提示\n"+msg).setDialogType(CommonDialog.TYPE.SURE);
    }

    private void requestCodePermission() {
        //获取单个权限
        HiPermission.create(context)
                .checkSinglePermission(Manifest.permission.READ_PHONE_STATE, new PermissionCallback() {
                    @Override
                    public void onClose() {
                        presenter.goToLogin(getEditTextStr(evAccount),getEditTextStr(evPassword));
                    }

                    @Override
                    public void onFinish() {
                        presenter.goToLogin(getEditTextStr(evAccount),getEditTextStr(evPassword));
                    }

                    @Override
                    public void onDeny(String permisson, int position) {
                        LogUtils.i("ondeny");
                        presenter.goToLogin(getEditTextStr(evAccount),getEditTextStr(evPassword));
                    }

                    @Override
                    public void onGuarantee(String permisson, int position) {
                        presenter.goToLogin(getEditTextStr(evAccount),getEditTextStr(evPassword));
                    }
                });
    }
}
