package com.qrcode.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.List;

/**
 * Camera scanner view: shows the back camera's preview with a scan frame and hands preview
 * frames to {@link #processData} while spotting. A decoded text is reported once to the
 * {@link Delegate} on the main thread, and spotting then stops until {@link #startSpot()}.
 * <p>
 * Frames are requested one at a time with {@link Camera#setOneShotPreviewCallback}; after a frame
 * without a code the next one is requested. The preview size is read from the camera's parameters
 * for each frame.
 */
public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * Receives the scan results.
     */
    public interface Delegate {
        /**
         * A code was read; called on the main thread.
         */
        void onScanQRCodeSuccess(String result);

        /**
         * The camera could not be opened.
         */
        void onScanQRCodeOpenCameraError();
    }

    protected Camera camera;
    protected Delegate delegate;
    /**
     * Set by changeToScanBarcodeStyle: the scan frame is drawn wide and low for 1-D barcodes.
     */
    protected boolean barcodeStyle;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private final ScanBoxView scanBoxView;
    private boolean spotting;
    private boolean surfaceReady;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(View.GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Decodes one NV21 frame of the given size; returns the text, or null when there is no code.
     */
    protected abstract String processData(byte[] data, int width, int height);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The open camera, or null when it is not open.
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * Opens the back camera (once) and starts its preview when the surface is ready. If the
     * camera cannot be opened, the delegate's onScanQRCodeOpenCameraError is called.
     */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        setContinuousFocus();
        if (spotting) {
            camera.setOneShotPreviewCallback(this);
        }
        startPreview();
    }

    /**
     * Stops the preview and releases the camera. Spotting stays requested, so it resumes with the
     * next startCamera.
     */
    public void stopCamera() {
        if (camera == null) {
            return;
        }
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /**
     * Starts handing preview frames to the decoder (also when called before startCamera).
     */
    public void startSpot() {
        spotting = true;
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Stops handing preview frames to the decoder.
     */
    public void stopSpot() {
        spotting = false;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
        }
    }

    /**
     * Shows the scan frame over the preview.
     */
    public void showScanRect() {
        scanBoxView.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the scan frame for 1-D barcodes (wide and low). Decoding still accepts every format.
     */
    public void changeToScanBarcodeStyle() {
        barcodeStyle = true;
        scanBoxView.invalidate();
    }

    /**
     * Releases the camera and drops the delegate and any result not yet delivered.
     */
    public void onDestroy() {
        stopCamera();
        handler.removeCallbacksAndMessages(null);
        delegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!spotting || data == null || camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final String result = processData(data, size.width, size.height);
        if (result != null) {
            stopSpot();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onScanQRCodeSuccess(result);
                    }
                }
            });
        } else if (spotting && camera == this.camera) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            camera.setDisplayOrientation(portrait ? 90 : 0);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    /**
     * Turns on continuous auto focus where the camera has it; some devices refuse parameter
     * changes, which only leaves the focus as it was.
     */
    private void setContinuousFocus() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            // keep the default focus mode
        }
    }

    /**
     * The scan frame: a centred square, or a wide low box in barcode style.
     */
    private class ScanBoxView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ScanBoxView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GREEN);
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            int boxWidth = barcodeStyle ? width * 4 / 5 : width * 3 / 5;
            int boxHeight = barcodeStyle ? boxWidth / 3 : boxWidth;
            int left = (width - boxWidth) / 2;
            int top = (height - boxHeight) / 2;
            canvas.drawRect(left, top, left + boxWidth, top + boxHeight, paint);
        }
    }
}
