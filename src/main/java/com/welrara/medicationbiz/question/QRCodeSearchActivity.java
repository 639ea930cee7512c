/*
 * Scans a barcode with the ZXing view, looks the code up through QRCodeSearchPresenterImpl, and on
 * a match posts CODE_END_SUCCESS with the MedicationBean and closes. The camera preview follows
 * the activity lifecycle: it starts in onStart, stops in onStop and is released in onDestroy.
 * Spotting first starts in setListener. A successful decode stops spotting so that one code gives
 * one lookup, and checkError starts it again for another try.
 */
package com.welrara.medicationbiz.question;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.common.mvp.BaseMvpActivity;
import com.common.retrofit.entity.result.MedicationBean;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.LogUtils;
import com.common.utils.ScreenUtils;
import com.qrcode.core.QRCodeView;
import com.qrcode.core.ZXingView;
import com.welrara.medicationbiz.R;
import com.welrara.medicationbiz.mvpfunc.contract.QRCodeSearchContract;
import com.welrara.medicationbiz.mvpfunc.presenter.QRCodeSearchPresenterImpl;

/**
 * @Description: 二维码扫描
 */
public class QRCodeSearchActivity extends BaseMvpActivity<QRCodeSearchPresenterImpl> implements QRCodeSearchContract.View, QRCodeView.Delegate {
    private ZXingView zvScan;
    private ImageView btnClose;

    @Override
    protected QRCodeSearchPresenterImpl createPresenterInstance() {
        return new QRCodeSearchPresenterImpl();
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
        zvScan = (ZXingView) findViewById(R.id.zv_scan);
        btnClose = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void doLogicFunc() {
        ScreenUtils.translateStatusBar(QRCodeSearchActivity.this);
        /**
         * 设置监听
         */
        setListener();

    }

    protected void setListener() {
        zvScan.setDelegate(this);//设置二维码回调
        // Switches the view to the one-dimensional barcode frame before spotting begins.
        zvScan.changeToScanBarcodeStyle(); //设置扫描一维码样式
        zvScan.startSpot();//开始扫描
        attachClickListener(btnClose);
    }

    /**
     * Only btnClose has this listener attached, so any click here means go back.
     */
    @Override
    protected void onViewClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        showToastMsg("药品编码为：" + result);
        presenter.reqCodeList(result);// 按编码查询药品
        vibrate();//震动
        // Stopping after the result is handed to the presenter blocks further decodes until
        // checkError restarts spotting or the screen closes.
        zvScan.stopSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        LogUtils.i("打开相机出错");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera reopens on every onStart, so returning to this screen brings the preview
        // back; onStop releases it before calling super.
        zvScan.startCamera();
        zvScan.showScanRect();
    }

    @Override
    public void onStop() {
        zvScan.stopCamera();//关闭摄像头预览
        super.onStop();
    }

    @Override
    public void onDestroy() {
        zvScan.stopSpot();
        zvScan.onDestroy();//销毁扫码控件
        super.onDestroy();
    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200);//振动的时长
    }

    @Override
    public void gotoProduceView(MedicationBean bean) {
        // The event is posted before finish, so listeners get the bean while this screen is still
        // closing; onDestroy later calls stopSpot and onDestroy on the view again.
        RxBus.getDefault().post(new RxKeyEvent("CODE_END_SUCCESS", bean));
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
