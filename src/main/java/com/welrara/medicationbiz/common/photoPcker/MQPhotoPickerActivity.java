/*
 * Lists device images for selection and returns the chosen paths. setNavigation reads the extras
 * and builds the confirm button, so it must have run before doLogicFunc, which creates the
 * thumbnail cache and adapter, refreshes the button and then loads images once the storage
 * permission is granted. loadImages fills the adapter off the main thread, and each bound cell
 * decodes its thumbnail asynchronously into thumbCache. selectedImages is the shared state: toggle
 * changes it, the adapter draws check marks from it, and onViewClicked copies it into the result.
 * onDestroy cancels the decodes that are still running.
 */
package com.welrara.medicationbiz.common.photoPcker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.utils.EmptyUtils;
import com.common.utils.SizeUtils;
import com.common.widget.navigation.WidgetButton;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;
import com.welrara.medicationbiz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Gallery picker: a 3-column grid of the device's images (newest first). Tapping a cell selects or
 * unselects it, up to maxChooseCount (with 1, a tap replaces the choice). The top-right button
 * returns RESULT_OK with the chosen paths, read back with getSelectedImages.
 */
public class MQPhotoPickerActivity extends BaseMvpActivity {

    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    /**
     * The same key carries the preselected paths into the picker and the chosen paths back out in
     * the result intent.
     */
    private static final String EXTRA_SELECTED_IMAGES = "EXTRA_SELECTED_IMAGES";
    private static final String EXTRA_TOP_RIGHT_BTN_TEXT = "EXTRA_TOP_RIGHT_BTN_TEXT";
    /**
     * onRequestPermissionsResult matches on this code, so other permission results are ignored.
     */
    private static final int REQUEST_CODE_READ_STORAGE = 1;
    private static final int SPAN_COUNT = 3;

    private RecyclerView recyclerView;
    private WidgetButton btnRight;
    private PhotoAdapter adapter;
    /**
     * Kept in selection order; duplicates never enter it because toggle removes a path that is
     * already present.
     */
    private ArrayList<String> selectedImages;
    private int maxChooseCount;
    private String topRightBtnText;
    /**
     * Decoded thumbnails by path, at most an eighth of the heap.
     */
    private LruCache<String, Bitmap> thumbCache;

    /**
     * @param imageDir         where a camera shot would be stored; this picker has no camera cell,
     *                         so it is not used (callers pass null)
     * @param maxChooseCount   how many images may be chosen (at least 1)
     * @param selected         paths shown as already chosen, or null
     * @param topRightBtnText  text of the confirm button in the title bar
     */
    public static Intent newIntent(Context context, File imageDir, int maxChooseCount, ArrayList<String> selected, String topRightBtnText) {
        Intent intent = new Intent(context, MQPhotoPickerActivity.class);
        intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
        // A null list is stored as-is; setNavigation turns a missing list into an empty one.
        intent.putStringArrayListExtra(EXTRA_SELECTED_IMAGES, selected);
        intent.putExtra(EXTRA_TOP_RIGHT_BTN_TEXT, topRightBtnText);
        return intent;
    }

    /**
     * The paths chosen in the picker, from its result intent. Never null; empty without a result.
     */
    public static ArrayList<String> getSelectedImages(Intent intent) {
        // Covers a cancelled result, where the intent can be null or lack the extra.
        ArrayList<String> images = intent == null ? null : intent.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
        return images == null ? new ArrayList<String>() : images;
    }

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        // Clamped to at least 1, e.g. an extra of 0 or -2 becomes 1, which then takes the
        // single-choice path in toggle.
        maxChooseCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        // Preselected paths count toward maxChooseCount even if the grid never shows them.
        selectedImages = getIntent().getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        topRightBtnText = getIntent().getStringExtra(EXTRA_TOP_RIGHT_BTN_TEXT);
        // Null or empty text falls back to the mq_send string.
        if (EmptyUtils.isEmpty(topRightBtnText)) {
            topRightBtnText = getString(R.string.mq_send);
        }
        // Starts without text; updateRightButton sets its text and enabled state.
        btnRight = new WidgetButton(context);
        btnRight.setTextColor(0xFFFFFFFF);
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) SizeUtils.dp2px(context, 4);
        btnRight.setPadding(padding, padding, padding, padding);
        getNavigationBar().setRightMenu(btnRight);
        setNavigationBack("选择图片");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mq_photo_picker;
    }

    @Override
    protected void onViewCreated() {
        // Stays in the loading state until loadImages or a denied permission switches to content,
        // empty or error.
        statusLoading();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    @Override
    protected void doLogicFunc() {
        // The limit and sizeOf are both in bytes, so the cap is real memory: a 256 MB heap gives
        // 32 MB of thumbnails.
        thumbCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        // Starts empty and is filled by loadImages once the query returns.
        adapter = new PhotoAdapter(context, new ArrayList<String>());
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Called before any load so preselected paths already show their count and enable the
        // button.
        updateRightButton();
        attachClickListener(btnRight);

        // Reading the media store needs the storage permission from API 23 on.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // The answer arrives in onRequestPermissionsResult, which either loads the images or
            // shows the empty state.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_READ_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_READ_STORAGE) {
            return;
        }
        // An empty grantResults array, as from an interrupted request, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            statusEmpty();
            showToastMsg("请开启存储权限");
        }
    }

    /**
     * Queries the DATA column of every external image, newest first, off the main thread.
     */
    private void loadImages() {
        // The query runs on the io scheduler and its result is applied on the main thread, because
        // the callback touches the adapter and the status views.
        rxManager.add(Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                return queryImagePaths();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> paths) {
                        // Clearing first means a repeated load replaces the grid rather than
                        // appending to it.
                        adapter.clear();
                        if (EmptyUtils.isEmpty(paths)) {
                            statusEmpty();
                        } else {
                            adapter.addAll(paths);
                            statusContent();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An exception in the query, e.g. a SecurityException, ends here instead
                        // of crashing.
                        statusError();
                        showToastMsg("图片加载失败");
                    }
                }));
    }

    private List<String> queryImagePaths() {
        List<String> paths = new ArrayList<>();
        // No selection arguments, so every external image is returned; sorting by DATE_ADDED DESC
        // puts the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The resolver can return null; the empty list then leads to statusEmpty.
        if (cursor == null) {
            return paths;
        }
        try {
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // Rows without a path are skipped, so every grid cell has a usable file path.
                if (!EmptyUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
        } finally {
            // Closed in finally even when reading throws; the exception still reaches the error
            // callback.
            cursor.close();
        }
        return paths;
    }

    /**
     * Confirm text with the count, e.g. "发送(1/1)"; the button is enabled only with a choice.
     */
    private void updateRightButton() {
        // With topRightBtnText "发送", two of nine chosen shows "发送(2/9)"; with none the plain text
        // is shown at half opacity.
        if (selectedImages.isEmpty()) {
            btnRight.setText(topRightBtnText);
            btnRight.setEnabled(false);
            btnRight.setAlpha(0.5f);
        } else {
            btnRight.setText(topRightBtnText + "(" + selectedImages.size() + "/" + maxChooseCount + ")");
            btnRight.setEnabled(true);
            btnRight.setAlpha(1f);
        }
    }

    /**
     * Tapping a chosen path unselects it; with maxChooseCount 1 a new tap replaces the choice;
     * otherwise a full selection (e.g. 3 of 3) shows a toast and returns without redrawing.
     */
    private void toggle(String path) {
        if (selectedImages.contains(path)) {
            selectedImages.remove(path);
        } else if (maxChooseCount == 1) {
            selectedImages.clear();
            selectedImages.add(path);
        } else if (selectedImages.size() >= maxChooseCount) {
            showToastMsg("您最多只能选择" + maxChooseCount + "张图片");
            return;
        } else {
            selectedImages.add(path);
        }
        // Rebinds every visible cell so all check marks match; thumbnails come back from
        // thumbCache without decoding again.
        adapter.notifyDataSetChanged();
        updateRightButton();
    }

    @Override
    protected void onViewClicked(View v) {
        // Repeats the enabled check, so an empty selection never finishes with RESULT_OK.
        if (v.getId() == btnRight.getId() && !selectedImages.isEmpty()) {
            Intent data = new Intent();
            // A new list is stored, so later changes to selectedImages do not alter the result.
            data.putStringArrayListExtra(EXTRA_SELECTED_IMAGES, new ArrayList<>(selectedImages));
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // adapter is null if the activity is destroyed before doLogicFunc ran; cancelling
            // keeps pending decodes from writing into views of a finished screen.
            adapter.cancelLoads();
        }
        super.onDestroy();
    }

    /**
     * Reads a thumbnail no larger than about size x size pixels; null when the file is not an image.
     */
    private static Bitmap decodeThumb(String path, int size) {
        // The first pass reads only the dimensions, without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Unreadable or non-image files leave the dimensions non-positive, and null makes the cell
        // keep its placeholder.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample doubles while both halved sides stay at least size: 4000x3000 at size 360
        // goes 2, 4, 8 and stops, decoding about 500x375, never smaller than size on either side.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * One square cell per image path, with a check mark for the chosen ones.
     */
    private class PhotoAdapter extends CommonAdapter<String> {
        /**
         * The decode running for each cell's image view, cancelled when the cell is rebound.
         */
        private final Map<ImageView, Subscription> loads = new HashMap<>();

        PhotoAdapter(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        protected void convert(ViewHolder holder, final String path, int position) {
            // Width is a third of the screen, and the height is set to match so cells are square;
            // layout params are only reset when the height differs.
            final int cellSize = mContext.getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params != null && params.height != cellSize) {
                params.height = cellSize;
                holder.itemView.setLayoutParams(params);
            }
            ImageView flag = (ImageView) holder.getView(R.id.iv_flag);
            // Recomputed on every bind, because recycled cells keep the previous path's icon.
            flag.setImageResource(selectedImages.contains(path) ? R.mipmap.icon_check_true : R.mipmap.icon_check_false);
            showThumb((ImageView) holder.getView(R.id.iv_photo), path, cellSize);
            // A fresh listener per bind captures the path the cell shows now.
            holder.getParentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
        }

        private void showThumb(final ImageView imageView, final String path, final int cellSize) {
            // A recycled ImageView may still have a decode running for its old path; cancelling it
            // keeps that stale bitmap out of the cell.
            Subscription old = loads.remove(imageView);
            if (old != null) {
                old.unsubscribe();
            }
            Bitmap cached = thumbCache.get(path);
            if (cached != null) {
                imageView.setImageBitmap(cached);
                return;
            }
            // The placeholder hides the previous path's bitmap while the decode runs.
            imageView.setImageResource(R.mipmap.default_pic);
            Subscription subscription = Observable.fromCallable(new Callable<Bitmap>() {
                @Override
                public Bitmap call() {
                    return decodeThumb(path, cellSize);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            loads.remove(imageView);
                            // A null bitmap is not cached, so the file is tried again the next
                            // time the cell is bound.
                            if (bitmap != null) {
                                thumbCache.put(path, bitmap);
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // An unreadable file keeps the placeholder.
                            loads.remove(imageView);
                        }
                    });
            // The callback runs later on the main thread, so its remove always follows this put.
            loads.put(imageView, subscription);
        }

        /**
         * Stops the decodes still running.
         */
        void cancelLoads() {
            // Unsubscribing stops the result callbacks, so no bitmap is set or cached after this.
            for (Subscription subscription : loads.values()) {
                subscription.unsubscribe();
            }
            loads.clear();
        }

        @Override
        protected int getItemViewLayoutId(int position, String item) {
            return R.layout.item_g_photo;
        }
    }
}
