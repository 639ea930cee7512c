package com.welrara.medicationbiz.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welrara.medicationbiz.R;

/**
 * Bottom sheet that asks where a picture comes from: 拍照 (camera) or 相册 (gallery), or 取消.
 * Each choice dismisses the sheet; the two sources are reported to the listener.
 */
public class PictureCheckDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Receives the chosen picture source.
     */
    public interface onTakePhotoListener {
        void takePhoto();

        void takePicker();
    }

    private onTakePhotoListener takePhotoListener;

    /**
     * May be called after show(): the listener is only read when a button is tapped.
     */
    public void setTakePhotoListener(onTakePhotoListener listener) {
        this.takePhotoListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_picture_check, container, false);
        root.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        root.findViewById(R.id.btn_picker).setOnClickListener(this);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full-width sheet at the bottom of the screen.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismiss first, so the sheet is gone when the camera or gallery screen opens.
        dismissAllowingStateLoss();
        if (takePhotoListener == null) {
            return;
        }
        if (v.getId() == R.id.btn_take_photo) {
            takePhotoListener.takePhoto();
        } else if (v.getId() == R.id.btn_picker) {
            takePhotoListener.takePicker();
        }
    }
}
