/*
 * Scans a code with the camera and looks up the medication it names through QRCodePresenterImpl.
 * setListener starts the scanner, and the camera is opened in onStart and released in onStop. Each
 * successful scan vibrates the phone, asks the presenter about the code and stops spotting. The
 * presenter answers through gotoProduceView, which opens MedicationUpActivity and closes this
 * screen, or through checkError, which shows a message and resumes spotting for another try.
 */
package com.welrara.medicationbiz.medication;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.common.mvp.BaseMvpActivity;
import com.common.retrofit.entity.result.MedicationBean;
import com.common.utils.LogUtils;
import com.common.utils.ScreenUtils;
import com.qrcode.core.QRCodeView;
import com.qrcode.core.ZXingView;
import com.welrara.medicationbiz.R;
import com.welrara.medicationbiz.mvpfunc.contract.QRCodeContract;
import com.welrara.medicationbiz.mvpfunc.presenter.QRCodePresenterImpl;

public class QRCodeActivity extends BaseMvpActivity<QRCodePresenterImpl> implements QRCodeContract.View, QRCodeView.Delegate {

    private ZXingView zvScan;
    private ImageView btnClose;

    @Override
    protected QRCodePresenterImpl createPresenterInstance() {
        return new QRCodePresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_qrcode;
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void onViewCreated() {
        zvScan = findViewById(R.id.zv_scan);
        btnClose = findViewById(R.id.iv_back);
    }

    @Override
    protected void doLogicFunc() {
        ScreenUtils.translateStatusBar(this);
        setListener();
    }

    protected void setListener() {
        // 设置扫描结果的回调
        zvScan.setDelegate(this);
        // Switches the scanner to barcode style before spotting starts.
        zvScan.changeToScanBarcodeStyle();
        zvScan.startSpot();
        attachClickListener(btnClose);
    }

    /**
     * btnClose is the only view attached here, so any click means close the screen.
     */
    @Override
    protected void onViewClicked(View view) {
        onBackPressed();
    }

    /**
     * 二维码识别成功
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        showToastMsg("药品编码为："+result);
        presenter.reqCodeList(result);
        vibrate();
        // Spotting stops so no second result arrives while the lookup runs. checkError turns it
        // back on.
        zvScan.stopSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        LogUtils.i("打开相机出错");
    }


    @Override
    public void onStart() {
        super.onStart();
        // The camera opens each time the screen becomes visible and is stopped in onStop, so it is
        // not held in the background.
        zvScan.startCamera();
        zvScan.showScanRect();
    }

    @Override
    public void onStop() {
        zvScan.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        zvScan.stopSpot();
        zvScan.onDestroy();
        super.onDestroy();
    }

    /**
     * 震动一下手机
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200);
    }

    @Override
    public void gotoProduceView(MedicationBean bean) {
        Intent intent = new Intent(context, MedicationUpActivity.class);
        intent.putExtra(MedicationUpActivity.ID, bean);
        startActivity(intent);
        // The scanner is stopped and destroyed before finish, so it is already released when the
        // listing screen opens.
        zvScan.stopSpot();
        zvScan.onDestroy();
        finish();
    }

    @Override
    public void checkError() {
        showToastMsg("暂未查到该药品");
        zvScan.startSpot();
    }
}
