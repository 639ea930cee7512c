/*
 * Shows and edits one user's profile, which arrives as a CustomBean extra, in an avatar and four
 * rows: login name, nickname, phone and balance. A new avatar comes from a picker or the camera;
 * onActivityResult uploads the chosen file, keeps the returned URL in imageUrl, and the save
 * button later passes it to the presenter's updateUser. Nickname and balance changes made on other
 * screens come back as RxBus events that rewrite the matching rows in place. Rows are looked up by
 * index, so setItemView must build the four rows before setReqData or either subscriber touches
 * them.
 */
package com.welrara.medicationbiz.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.mvp.BaseMvpActivity;
import com.common.retrofit.entity.result.CustomBean;
import com.common.retrofit.uploadfile.qiniu.utils.QiNiuInitialize;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.EmptyUtils;
import com.common.utils.FileUtils;
import com.common.utils.StringUtils;
import com.common.widget.imageview.image.ImageLoaderUtils;
import com.common.widget.itemview.BaseItemLayout;
import com.common.widget.itemview.config.ConfigAttrs;
import com.common.widget.itemview.config.Mode;
import com.common.widget.itemview.item.TextItem;
import com.common.widget.itemview.item.TextNoArrowItem;
import com.common.widget.navigation.WidgetButton;
import com.welrara.medicationbiz.R;
import com.welrara.medicationbiz.common.PictureCheckDialogFragment;
import com.welrara.medicationbiz.common.photoPcker.MQPhotoPickerActivity;
import com.welrara.medicationbiz.mvpfunc.contract.UserSettingContract;
import com.welrara.medicationbiz.mvpfunc.presenter.UserSettingPresenterImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * @decs: 个人资料
 */
public class PersonalActivity extends BaseMvpActivity<UserSettingPresenterImpl> implements UserSettingContract.View {

    /**
     * Intent extra key used both to receive the CustomBean here and to pass the user id on to
     * NameSettingActivity.
     */
    public static final String ID = "ID";
    private WidgetButton btnRight;
    private Button btnSave;
    private BaseItemLayout itemLayout;
    private FrameLayout flAvatar;
    private ImageView ivAvatar;
    private PictureCheckDialogFragment dialogFragment;
    /**
     * Absolute path the camera is told to write to; set just before the capture intent starts and
     * read back by getCameraPicFile when the result arrives.
     */
    private String mCameraPicPath;
    /**
     * Remote URL of the last successful upload; it stays null until an upload succeeds, and save
     * sends whatever it holds.
     */
    private String imageUrl;
    private CustomBean bean;

    @Override
    protected UserSettingPresenterImpl createPresenterInstance() {
        return new UserSettingPresenterImpl();
    }

    @Override
    protected void setNavigation() {
        // The bean is later read by setReqData, the row clicks and the balance subscriber;
        // setReqData shows the empty state when it is missing.
        bean = getIntent().getParcelableExtra(ID);
        setNavigationBack("用户详情");
        btnRight = new WidgetButton(context, R.string.string_title_subsidy);
        getNavigationBar().setRightMenu(btnRight);
        // The right menu starts hidden; setReqData shows it only when the subsidy count is zero,
        // and a balance event hides it again.
        getNavigationBar().getRightMenuBar().setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void onViewCreated() {
        statusLoading();
        itemLayout = (BaseItemLayout) findViewById(R.id.layout);
        flAvatar = (FrameLayout) findViewById(R.id.fl_avatar);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        btnSave = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void doLogicFunc() {
        setItemView();
        attachClickListener(flAvatar);
        attachClickListener(btnSave);
        attachClickListener(btnRight);
        toSubcribe();
        // Runs last because it writes into the rows that setItemView has just created.
        setReqData(bean);
    }

    private void setItemView() {
        List<String> valueList = new ArrayList<>();
        valueList.add("姓名");
        valueList.add("昵称");
        valueList.add("手机号");
        valueList.add("账户余额");
        ConfigAttrs attrs = new ConfigAttrs();
        // All four rows start as text without an arrow, then row 1 (nickname) becomes an arrow
        // item; the casts to TextNoArrowItem and TextItem elsewhere depend on this layout.
        attrs.setValueList(valueList)
                .setItemMode(Mode.TEXT_NOARROW)//0-3
                .setItemMode(1, Mode.TEXT).setMarginRight(15)
                .setArrowResId(R.mipmap.icon_next_base);
        itemLayout.setConfigAttrs(attrs).create();
        itemLayout.setOnBaseItemClick(new BaseItemLayout.OnBaseItemClick() {
            @Override
            public void onItemClick(int position) {
                // Only rows 1 and 2 react to clicks; rows 0 and 3 do nothing.
                switch (position) {
                    //编辑昵称
                    case 1:
                        Intent intent = new Intent(context, NameSettingActivity.class);
                        intent.putExtra(ID, bean.getAppUserId());
                        startActivity(intent);
                        break;
                    case 2:
                        showToastMsg("手机号不可修改");
                        break;
                }
            }
        });
    }

    private void showPicCheck() {
        dialogFragment = new PictureCheckDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "PictureCheckDialogFragment");
        getFragmentManager().executePendingTransactions();
        // The listener routes the dialog's two choices to the camera or the picker, each of which
        // starts an activity whose result returns in onActivityResult.
        dialogFragment.setTakePhotoListener(new PictureCheckDialogFragment.onTakePhotoListener() {
            @Override
            public void takePhoto() {
                choosePhotoFromCamera();
            }

            @Override
            public void takePicker() {
                chooseFromPhotoPicker();
            }
        });
    }

    /**
     * 选择图片
     */
    private void chooseFromPhotoPicker() {
        try {
            // Request code 1211 is matched in onActivityResult; if the picker cannot be started
            // the exception is caught and a toast is shown.
            startActivityForResult(MQPhotoPickerActivity.newIntent(context, null, 1, null, getString(R.string.mq_send)), 1211);
        } catch (Exception e) {
            showToastMsg("当前设备不支持发送图片");
        }
    }

    /**
     * 拍照
     */
    private void choosePhotoFromCamera() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File takePhotoDir = new File(FileUtils.getPicStorePath(context));
        // The directory is created first so the camera app has somewhere to write the file named
        // below.
        takePhotoDir.mkdirs();

        // The millisecond timestamp gives each capture a new file name.
        mCameraPicPath = FileUtils.getPicStorePath(context) + "/" + System.currentTimeMillis() + ".jpg";
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraPicPath)));
        try {
            // Request code 2121 is matched in onActivityResult.
            startActivityForResult(takePhotoIntent, 2121);
        } catch (Exception e) {
            showToastMsg("当前设备不支持拍照");
        }
    }

    public File getCameraPicFile() {
        File file = null;
        // Returns null when external storage is not mounted or the camera did not produce the
        // file, so the caller skips the upload.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(mCameraPicPath);
            if (!file.exists()) {
                file = null;
            }
        }
        return file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so imageUrl keeps its previous value.
        if (resultCode == Activity.RESULT_OK) {
            // 拍照
            if (requestCode == 2121) {
                File picFile = getCameraPicFile();
                if (picFile != null) {
                    uploadFile(picFile.getPath());
                }
            }
            // 图库选择图片
            else if (requestCode == 1211) {
                ArrayList<String> photos = MQPhotoPickerActivity.getSelectedImages(data);
                if (EmptyUtils.isEmpty(photos)) {
                    showToastMsg("尚未选择图片");
                } else {
                    // Only the first selected image is uploaded.
                    uploadFile(photos.get(0));
                }
            }

        }
    }

    @Override
    protected void onViewClicked(View view) {
        if (view.getId() == flAvatar.getId()) {
            showPicCheck();
        } else if (btnRight != null && view.getId() == btnRight.getId()) {
            Intent intent = new Intent(context, FirstAccountActivity.class);
            intent.putExtra(FirstAccountActivity.ID, bean.getAppUserId());
            intent.putExtra(FirstAccountActivity.MONEY, bean.getMoney());
            startActivity(intent);
        } else if (view.getId() == btnSave.getId()) {
            // Sends the uploaded avatar URL and an empty string as the second argument;
            // setSuccess, the view callback, closes the screen afterwards.
            presenter.updateUser(imageUrl, "", bean.getAppUserId());
        }
    }

    /**
     * Two subscriptions on the same RxKeyEvent stream, each filtering by its own key; both are
     * held in rxManager with this screen's other subscriptions.
     */
    private void toSubcribe() {
        //监听昵称设置事件
        rxManager.add(RxBus.getDefault().toObservable(RxKeyEvent.class)
                .subscribe(new Action1<RxKeyEvent>() {
                    @Override
                    public void call(RxKeyEvent event) {
                        if (EmptyUtils.isNotEventEmpty(event, "NICKNAME_SET_SUCCESS")) {
                            ((TextItem) itemLayout.getViewList().get(1)).getRightTextView().setText(StringUtils.nullToStr((String) event.getValue()));
                        }
                    }
                }));
        //余额设置成功
        rxManager.add(RxBus.getDefault().toObservable(RxKeyEvent.class)
                .subscribe(new Action1<RxKeyEvent>() {
                    @Override
                    public void call(RxKeyEvent event) {
                        // The first dot is removed before the numeric check, so "30.5" is tested
                        // as "305" and accepted, while a value with two dots fails and the event
                        // is ignored.
                        if (EmptyUtils.isNotEventEmpty(event, "BALANCE_SET_SUCCESS") && StringUtils.isNumber(((String) event.getValue()).replaceFirst("\\.", ""))) {
                            //修改余额,隐藏提交按钮
                            getNavigationBar().getRightMenuBar().setVisibility(View.GONE);
                            // The shown balance is bean money minus the event value as a number,
                            // e.g. 100.0 - "30.5" shows "￥69.5". bean is not updated, so every event
                            // subtracts from the original amount.
                            double balance = bean.getMoney() - Double.valueOf((String) event.getValue());
                            ((TextNoArrowItem) itemLayout.getViewList().get(3)).getTextView().setText("￥" + balance);
                        }
                    }
                }));
    }

    private void uploadFile(String image) {
        if (EmptyUtils.isEmpty(image)) {
            showToastMsg("请选择图片");
        } else {
            // The progress dialog is closed in both upload callbacks.
            showProgressingDialog();
            QiNiuInitialize.uploadFile(image, new QiNiuInitialize.UploadListener() {
                @Override
                public void onUploadSuccess(String requestUrl) {
                    dismissProgressDialog();
                    // Stores the uploaded file's URL. This is the value the save button later sends
                    // to updateUser.
                    imageUrl = requestUrl;
                    // The avatar is drawn from the local file path, not from the returned URL.
                    ImageLoaderUtils.displayCircle(ivAvatar, image);//图片本地显示
                }

                @Override
                public void onUploadFail(Error error) {
                    dismissProgressDialog();
                    showToastMsg("图片上传失败");
                }
            });
        }
    }

    private void setReqData(CustomBean bean) {
        // An empty bean leaves the rows unfilled and shows the empty state instead.
        if (EmptyUtils.isEmpty(bean)) {
            statusEmpty();
        } else {
            statusContent();
            if (EmptyUtils.isEmpty(bean.getAvatar())) {
                ImageLoaderUtils.displayCircle(ivAvatar, R.mipmap.default_pic);
            } else {
                ImageLoaderUtils.displayCircle(ivAvatar, bean.getAvatar());
            }
            // The subsidy button is offered only when the subsidy count is exactly zero.
            if (bean.getSubsidyCount() == 0) {
                getNavigationBar().getRightMenuBar().setVisibility(View.VISIBLE);
            } else {
                getNavigationBar().getRightMenuBar().setVisibility(View.GONE);
            }
            TextNoArrowItem textNoArrowItem0 = (TextNoArrowItem) itemLayout.getViewList().get(0);
            textNoArrowItem0.getTextView().setText(bean.getLoginName());

            TextItem textItem1 = (TextItem) itemLayout.getViewList().get(1);
            textItem1.getRightTextView().setText(bean.getNikeName());

            TextNoArrowItem textNoArrowItem2 = (TextNoArrowItem) itemLayout.getViewList().get(2);
            // Appending "" turns the phone value into a string whatever its type.
            textNoArrowItem2.getTextView().setText(bean.getPhone() + "");

            TextNoArrowItem textNoArrowItem3 = (TextNoArrowItem) itemLayout.getViewList().get(3);
            // Money is shown with a currency sign prefix, e.g. 100.0 becomes "￥100.0".
            textNoArrowItem3.getTextView().setText("￥" + bean.getMoney());
        }
    }

    @Override
    public void setSuccess() {
        // Closes the screen once the profile update has succeeded.
        dismissProgressDialog();
        onBackPressed();
    }
}
