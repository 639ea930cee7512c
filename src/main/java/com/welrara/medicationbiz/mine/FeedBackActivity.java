/*
 * Collects feedback text and submits it to the server. The text field is paired with a counter
 * view capped at 200 characters. Tapping submit validates the text, shows a progress dialog and
 * calls insertFeedback. Success closes the screen, and failure shows the server message and keeps
 * the input.
 */
package com.welrara.medicationbiz.mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.methods.UserMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.common.widget.editview.CountEditText;
import com.welrara.medicationbiz.R;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseMvpActivity {

    private CountEditText countEditText;
    private TextView tvCount;
    /**
     * Character limit handed to the CountEditText together with the counter view.
     */
    private final int MAXCOUNT = 200;
    private Button btnSubmit;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        setNavigationBack("意见反馈");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }


    @Override
    protected void onViewCreated() {
        countEditText = (CountEditText) findViewById(R.id.ev_notice);
        tvCount = (TextView) findViewById(R.id.tv_count);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void doLogicFunc() {
        countEditText.setCountView(tvCount, MAXCOUNT);

        // btnSubmit is the only view this class registers, so onViewClicked treats any click as
        // submit.
        attachClickListener(btnSubmit);
    }

    @Override
    protected void onViewClicked(View view) {
        reqHttpData();
    }

    private void reqHttpData() {
        // Blank text is rejected locally and no request is sent.
        if (EmptyUtils.isEmpty(getEditTextStr(countEditText))) {
            showToastMsg("请输入反馈内容");
        } else {
            showProgressingDialog();
            CommonSubscriber<String> commonSubscriber = new CommonSubscriber<>(new SubscriberListener() {
                @Override
                public void onNext(Object o) {
                    dismissProgressDialog();
                    showToastMsg("提交成功");
                    // Leaves the screen only after the server accepts the feedback.
                    onBackPressed();
                }


                @Override
                public void onError(String msg, int code) {
                    // The dialog is dismissed on both paths; on failure the typed text stays for a
                    // retry.
                    dismissProgressDialog();
                    showToastMsg(msg);
                }
            });
            UserMethods.getInstance().insertFeedback(commonSubscriber, getEditTextStr(countEditText));
            rxManager.add(commonSubscriber);
        }
    }
}
