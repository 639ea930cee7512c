/*
 * Robolectric tests that drive the shop's customer screens against a stub server, whose State the
 * tests both read and change directly. Each test opens the customer list from the drawer and waits
 * for its first page. It then goes from list rows into the create, detail, nickname and
 * first-subsidy screens, checking on-screen text and toasts first and the server's recorded state
 * after. The seeded customer at row 0 is the one later checked as id 1012. Helpers force
 * RecyclerView layout at fixed sizes so view holders exist, read BaseItemLayout rows by index, and
 * add customers to the server state while holding its lock.
 */
package com.welrara.medicationbiz;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.mvp.BaseMvpActivity;
import com.common.utils.FileUtils;
import com.common.widget.itemview.BaseItemLayout;
import com.common.widget.itemview.item.CenterEditItem;
import com.common.widget.itemview.item.TextItem;
import com.common.widget.itemview.item.TextNoArrowItem;
import com.welrara.medicationbiz.common.photoPcker.MQPhotoPickerActivity;
import com.welrara.medicationbiz.mine.FirstAccountActivity;
import com.welrara.medicationbiz.mine.NameSettingActivity;
import com.welrara.medicationbiz.mine.PersonalActivity;
import com.welrara.medicationbiz.user.CreateUserActivity;
import com.welrara.medicationbiz.user.UserListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import stubserver.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer list, creating a customer, its detail, avatar, nickname and first-time subsidy. */
public class CustomerTest extends AppTestBase {

    /**
     * The first row shows a seeded customer's nickname and phone. A customer added on the server
     * appears only after a pull-down refresh, and the page still holds 10 rows. The search bar
     * then narrows the list to the single match and clears its box.
     */
    @Test
    public void listShowsTheShopsCustomersRefreshesAndSearches() throws Exception {
        UserListActivity list = openList();
        assertEquals("婷婷", text(row(list, 0, R.id.tv_title)));
        assertEquals("13900000012", text(row(list, 0, R.id.tv_detail)));
        // The customer is added after the first page has loaded, so only a reload can bring it
        // into the list.
        addCustomers(2000, 1);
        RecyclerView rv = layout(list, 3000);
        // A drag from y=50 down to y=250 is a 200-pixel pull from the top of the list, and the new
        // row must appear after it.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 50 : 250, 0));
        }
        waitUntil(() -> "新0".equals(text(row(list, 0, R.id.tv_title))));
        // Still 10 rows: the refreshed first page replaces the rows instead of being added to
        // them.
        assertEquals(10, rv.getAdapter().getItemCount());

        assertTrue(rightButton(list).performClick());
        assertEquals(View.VISIBLE, list.getNavigationBar().getRlCenterMenuBar().getVisibility());
        EditText box = list.findViewById(R.id.sh);
        box.setText("婷");
        // Enter submits the keyword, and the box is emptied straight after.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("", text(box));
        waitUntil(() -> rv.getAdapter().getItemCount() == 1 && "婷婷".equals(text(row(list, 0, R.id.tv_title))));
    }

    /**
     * The first page holds 10 rows. Scrolling to the end loads page 2, which holds only 2 rows,
     * giving 12. Because 2 is less than 10, no further page is requested, even after 10 more
     * customers exist that would fill a third page.
     */
    @Test
    public void aFullPageAsksForMoreAndAShortPageStops() throws Exception {
        UserListActivity list = openList();
        // At 300 pixels tall, the list is short enough for scrollBy to reach its end.
        RecyclerView rv = layout(list, 300);
        assertEquals(10, rv.getAdapter().getItemCount());
        rv.scrollBy(0, 10000);
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        // The server now holds 22 customers, so a third request would raise the count above 12.
        addCustomers(1, 10); // page 3 would now hold two rows
        layout(list, 300).scrollBy(0, 10000);
        // The sleep lets any request that was wrongly started finish, and idle() delivers its
        // result, so the assertion would catch it.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    /**
     * Saving first fails the local phone check, then fails on a phone number the server already
     * knows. With a new number the screen finishes, and the server stores the name, nickname and
     * shop 1. The new customer's nickname then tops the list.
     */
    @Test
    public void createAddsACustomerToTheShopAndTheList() throws Exception {
        UserListActivity list = openList();
        click(list, R.id.btn_create);
        CreateUserActivity create = next(list, CreateUserActivity.class);
        // Row 0 is the name, row 1 the phone and row 2 the nickname, as the server fields asserted
        // below show.
        List<View> rows = rows(create);
        EditText name = ((CenterEditItem) rows.get(0)).getCenterEditView();
        EditText phone = ((CenterEditItem) rows.get(1)).getCenterEditView();
        name.setText("钱多");
        phone.setText("1390000");
        ((CenterEditItem) rows.get(2)).getCenterEditView().setText("多多");
        click(create, R.id.btn_save);
        // This is read without waiting, so a 7-digit number is rejected on the device before any
        // request is made.
        assertEquals("手机号不正确", toast());
        phone.setText("13900000001");
        click(create, R.id.btn_save);
        // This message arrives asynchronously, so it comes from the server's answer.
        waitForToast("该手机号已注册");

        phone.setText("13700000099");
        click(create, R.id.btn_save);
        waitUntil(create::isFinishing);
        assertEquals("用户创建成功", toast());
        State.Customer c = server.state().customerByPhone("13700000099");
        assertEquals("钱多", c.name);
        assertEquals("多多", c.nikeName);
        assertEquals(1, c.shopId);
        waitUntil(() -> "多多".equals(text(row(list, 0, R.id.tv_title))));
    }

    /**
     * The customer at row 9 has already had a subsidy. Its detail hides the subsidy button and
     * refuses phone edits, while the row 0 customer still offers the button.
     */
    @Test
    public void detailShowsTheCustomerAndOffersTheSubsidyOnlyOnce() throws Exception {
        UserListActivity list = openList();
        PersonalActivity given = openDetail(list, 9);
        // The detail cells hold the name, nickname, phone and money, in that order.
        assertEquals(Arrays.asList("赵强", "强哥", "13900000003", "￥20.0"),
                Arrays.asList(cell(given, 0), cell(given, 1), cell(given, 2), cell(given, 3)));
        assertEquals(View.GONE, given.getNavigationBar().getRightMenuBar().getVisibility());
        rows(given).get(2).performClick();
        assertEquals("手机号不可修改", toast());

        PersonalActivity first = openDetail(list, 0);
        assertEquals(View.VISIBLE, first.getNavigationBar().getRightMenuBar().getVisibility());
        assertEquals(string(R.string.string_title_subsidy), text(rightButton(first)));
    }

    /**
     * Saving without an avatar is refused. An image picked in the gallery is uploaded, then a
     * camera shot is uploaded. Saving stores the later upload's URL as customer 1012's avatar, and
     * the list row then loads it.
     */
    @Test
    public void avatarFromGalleryOrCameraIsUploadedSavedAndListed() throws Exception {
        UserListActivity list = openList();
        PersonalActivity detail = openDetail(list, 0);
        click(detail, R.id.btn_save);
        assertEquals("请选择头像", toast());

        // Two 8x8 solid images of different colours, so each upload's bytes can be told apart on
        // the server.
        byte[] picked = png(0xFF00FF00), shot = png(0xFFFF0000);
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = detail.getContentResolver();
        // Inserting into MediaStore only creates the row, so the picked bytes are written to the
        // file its DATA column names. Parent directories are created first; the picker's single
        // grid item and the uploaded bytes depend on that file.
        Uri item = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        try (Cursor row = resolver.query(item, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst(); // the device's file of the new image
            Files.createDirectories(Paths.get(row.getString(0)).getParent());
            Files.write(Paths.get(row.getString(0)), picked);
        }
        // Read permission is granted before the gallery is chosen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowActivity.IntentForResult gallery = choose(detail, "相册");
        assertEquals(1211, gallery.requestCode);
        MQPhotoPickerActivity picker = Robolectric.buildActivity(MQPhotoPickerActivity.class, gallery.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recyclerview);
        waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        layout(picker, 1000).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(rightButton(picker).performClick());
        // The picker's result code and intent are handed back to the detail screen as the answer
        // to its gallery request.
        shadowOf(detail).receiveResult(gallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The upload is taken as done once the latest dialog is no longer showing.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.state().files.values().stream().anyMatch(b -> Arrays.equals(b, picked)));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowActivity.IntentForResult camera = choose(detail, "拍照");
        assertEquals(2121, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.getPath().startsWith(FileUtils.getPicStorePath(detail)));
        Files.write(Paths.get(output.getPath()), shot);
        // No data intent is passed because the camera writes to EXTRA_OUTPUT. The detail screen
        // must read the file written just above.
        shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The server must hold two files, one per upload.
        waitUntil(() -> server.state().files.size() == 2 && !ShadowDialog.getLatestDialog().isShowing());

        click(detail, R.id.btn_save);
        waitUntil(detail::isFinishing);
        assertEquals("修改成功", toast());
        String url = server.state().customer(1012).avatar;
        assertTrue(url.startsWith(string(R.string.upload_url) + "files/"));
        // The key is the URL text after its last '/'. Its bytes equal the camera shot, so the
        // later choice is the one saved.
        assertArrayEquals(shot, server.state().files.get(url.substring(url.lastIndexOf('/') + 1)));
        // The row's logo carries the saved URL as a tag and ends up with a rounded bitmap
        // drawable.
        waitUntil(() -> url.equals(row(list, 0, R.id.iv_logo).getTag(R.id.widget_image_url_tag))
                && ((ImageView) row(list, 0, R.id.iv_logo)).getDrawable() instanceof RoundedBitmapDrawable);
    }

    /**
     * Row 1 of the detail opens the nickname screen. An empty save is refused, and a typed
     * nickname is stored for customer 1012 and shown in detail cell 1 after returning.
     */
    @Test
    public void nicknameIsSavedAndShownInTheDetail() throws Exception {
        PersonalActivity detail = openDetail(openList(), 0);
        rows(detail).get(1).performClick();
        NameSettingActivity name = next(detail, NameSettingActivity.class);
        click(name, R.id.btn_save);
        assertEquals("请设置昵称", toast());
        type(name, R.id.ev_name, "婷姐");
        click(name, R.id.btn_save);
        waitUntil(name::isFinishing);
        assertEquals("昵称修改成功", toast());
        assertEquals("婷姐", server.state().customer(1012).nikeName);
        assertEquals("婷姐", cell(detail, 1));
    }

    /**
     * The hint shows a maximum of 100.0. After the SMS is sent, a wrong code is rejected by the
     * server and adds no record. With the right code, 100.5 is refused locally and 30.5 succeeds,
     * leaving 100 - 30.5 = 69.5 and one subsidy counted.
     */
    @Test
    public void firstSubsidyNeedsTheSmsCodeAndTakesFromTheMoney() throws Exception {
        PersonalActivity detail = openDetail(openList(), 0);
        assertTrue(rightButton(detail).performClick());
        FirstAccountActivity subsidy = next(detail, FirstAccountActivity.class);
        assertEquals("最多可补助 ￥100.0", ((EditText) subsidy.findViewById(R.id.ev_price)).getHint().toString());
        type(subsidy, R.id.ev_name, "沈婷");
        type(subsidy, R.id.ev_phone, "13900000012");
        click(subsidy, R.id.tv_verify);
        waitForToast("短信发送成功");
        String code = server.lastSmsCode("13900000012");
        // The typed code is picked to differ from the real one: if the sent code is 123456, 654321
        // is typed instead, so it is wrong in every case.
        type(subsidy, R.id.ev_code, code.equals("123456") ? "654321" : "123456");
        type(subsidy, R.id.ev_price, "30");
        click(subsidy, R.id.btn_confirm);
        waitForToast("补助申请失败");
        // The server still holds only the 3 seeded subsidies.
        assertEquals(3, server.state().subsidies.size());

        type(subsidy, R.id.ev_code, code);
        type(subsidy, R.id.ev_price, "100.5");
        click(subsidy, R.id.btn_confirm);
        // This is checked without waiting, so the limit of 100.0 is enforced on the device.
        assertEquals("补助金额超出最大额度", toast());
        type(subsidy, R.id.ev_price, "30.5");
        click(subsidy, R.id.btn_confirm);
        waitUntil(subsidy::isFinishing);
        assertEquals("补助申请成功", toast());
        State.Customer c = server.state().customer(1012);
        assertEquals(1, c.subsidyCount);
        assertEquals(69.5, c.money, 0);
        // The new record is appended after the 3 seeded ones, at index 3.
        State.Subsidy s = server.state().subsidies.get(3);
        assertEquals("沈婷", s.realName);
        assertEquals(30.5, s.money, 0);
        assertEquals(1012, s.appUserId);
        assertEquals("￥69.5", cell(detail, 3));
        // After one subsidy, the detail hides the subsidy button.
        assertEquals(View.GONE, detail.getNavigationBar().getRightMenuBar().getVisibility());
    }

    /**
     * Opens drawer item 0 for the PHARMACY account and returns once the first page has rows.
     */
    private UserListActivity openList() throws Exception {
        UserListActivity list = openFromDrawer(PHARMACY, 0, UserListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        return list;
    }

    private static PersonalActivity openDetail(UserListActivity list, int position) {
        // Taps the row's edit control and returns the PersonalActivity it started.
        assertTrue(row(list, position, R.id.tv_edit).performClick());
        return next(list, PersonalActivity.class);
    }

    /** Lays out the activity's R.id.recyclerview at the given height so that its rows exist. */
    private static RecyclerView layout(Activity activity, int height) {
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        // requestLayout marks the list dirty, so measure and layout run again after data changes.
        // The width is fixed at 320.
        rv.requestLayout();
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, height);
        return rv;
    }

    private static View row(Activity activity, int position, int id) {
        // Every call lays the list out 3000 pixels tall so that holders exist for all rows of a
        // loaded page. A position with no holder fails with a null dereference.
        return layout(activity, 3000).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static List<View> rows(Activity activity) {
        return ((BaseItemLayout) activity.findViewById(R.id.layout)).getViewList();
    }

    private static View rightButton(BaseMvpActivity<?> activity) {
        // The first child of the right menu bar is the button itself.
        return ((ViewGroup) activity.getNavigationBar().getRightMenuBar()).getChildAt(0);
    }

    /** The value shown in row {@code i} of PersonalActivity (row 1 is the TextItem). */
    private static String cell(Activity detail, int i) {
        View row = rows(detail).get(i);
        // All rows other than row 1 are TextNoArrowItem views.
        return text(i == 1 ? ((TextItem) row).getRightTextView() : ((TextNoArrowItem) row).getTextView());
    }

    private static void waitForToast(String text) throws Exception {
        // Used for toasts that follow a server reply and so appear later.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps the avatar, then the sheet's button, and returns the screen that was asked for. */
    private static ShadowActivity.IntentForResult choose(PersonalActivity detail, String label) {
        click(detail, R.id.fl_avatar);
        // idle() lets the avatar sheet show before its button is looked up.
        shadowOf(getMainLooper()).idle();
        clickDialogButton(label);
        // Returns the startActivityForResult call the chosen button made.
        return shadowOf(detail).getNextStartedActivityForResult();
    }

    /** Adds customers of shop 1 with the ids from {@code firstId} on, named 新0, 新1, ... */
    private void addCustomers(int firstId, int count) {
        // The state's lock is held for the whole batch, so readers that also lock it see either
        // all new customers or none.
        synchronized (server.state()) {
            for (int i = 0; i < count; i++) {
                State.Customer c = new State.Customer();
                c.appUserId = firstId + i;
                c.shopId = 1;
                // Numbering restarts at 0 on each call, so the refresh test's single customer is
                // 新0.
                c.nikeName = "新" + i;
                // Phones are unique per id; for example, firstId 2000 and i 0 give 13700002000.
                c.phone = 13700000000L + firstId + i;
                server.state().customers.add(c);
            }
        }
    }

    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
