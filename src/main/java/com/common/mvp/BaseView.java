package com.common.mvp;

/**
 * What every MVP view offers its presenter: a blocking progress dialog and short messages.
 */
public interface BaseView {

    void showProgressingDialog();

    void dismissProgressDialog();

    void showToastMsg(String msg);
}
