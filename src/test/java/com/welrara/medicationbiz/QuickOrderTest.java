/*
 * Robolectric tests cover quick ordering: a customer is found by phone from drawer entry 7 or
 * chosen from the customer list at entry 0, and a quick order screen opens for that customer. Row
 * 0 of the quick order list is the customer card and carries the cart total; the rows after it are
 * cart items. Items are added either by a name search or by a camera scan. frame draws an EAN-13
 * code into an NV21 preview buffer, and the test hands it to the shadow camera's preview callback
 * so the scanner decodes it. The tests check the toasts, the rows and the order the server stores.
 */
package com.welrara.medicationbiz;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.mvp.BaseMvpActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.qrcode.core.ZXingView;
import com.welrara.medicationbiz.question.MedicationSearchListActivity;
import com.welrara.medicationbiz.question.QRCodeSearchActivity;
import com.welrara.medicationbiz.question.QuickOrderActivity;
import com.welrara.medicationbiz.question.SelectedUserActivity;
import com.welrara.medicationbiz.user.UserListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding a customer, placing a quick order, adding by name or by scan, and the cart rules. */
public class QuickOrderTest extends AppTestBase {

    @Test
    public void j19FindsACustomerByPhoneAndOpensTheOrder() throws Exception {
        final SelectedUserActivity select = openFromDrawer(PHARMACY, 7, SelectedUserActivity.class);
        click(select, R.id.search);
        assertEquals("请输入搜索内容", toast());
        // Ten digits are rejected as a phone number; the eleven-digit number below is accepted.
        type(select, R.id.sh, "1390000000");
        click(select, R.id.search);
        assertEquals("请输入正确的手机号", toast());

        type(select, R.id.sh, "13900000001");
        click(select, R.id.search);
        waitUntil(() -> select.findViewById(R.id.ll_user).getVisibility() == View.VISIBLE);
        View card = select.findViewById(R.id.ll_user);
        assertEquals("小明", text(card, R.id.tv_title));
        assertEquals("13900000001", text(card, R.id.tv_detail));
        click(select, R.id.tv_order);
        // The customer shows up as row 0 of the new quick order screen.
        View customer = row(next(select, QuickOrderActivity.class), 0);
        assertEquals("小明", text(customer, R.id.tv_title));
        assertEquals("手机号：13900000001", text(customer, R.id.tv_price));
    }

    @Test
    public void j20PlacesTheOrderFromTheCustomerList() throws Exception {
        UserListActivity users = openFromDrawer(PHARMACY, 0, UserListActivity.class);
        final RecyclerView list = users.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        row(users, 0).findViewById(R.id.tv_order).performClick();
        final QuickOrderActivity quick = next(users, QuickOrderActivity.class);
        assertEquals("手机号：13900000012", text(row(quick, 0), R.id.tv_price));

        // Ordering with an empty cart is refused with a toast.
        click(quick, R.id.btn_quick_order);
        assertEquals("请先至少选择一种药品下单！", toast());
        addByName(quick, "感冒");
        // The plus button on the first item row raises its count from 1 to 2.
        row(quick, 1).findViewById(R.id.iv_add).performClick();
        click(quick, R.id.btn_quick_order);
        waitUntil(quick::isFinishing);
        assertEquals("订单创建成功！", toast());

        State state = server.state();
        // The new order is the last one in the server's list.
        State.Order order = state.orders.get(state.orders.size() - 1);
        assertEquals(1012, order.uid);
        assertEquals(2, order.status);
        assertEquals(1, order.goods.size());
        assertEquals(2001, order.goods.get(0).medicineId);
        assertEquals(2, order.goods.get(0).num);
        // 31.6 is 2 units × 15.80, the price of 感冒灵颗粒 shown in j21.
        assertEquals(31.6, order.totalPrice, 0.001);
        assertEquals(98, state.medication(1, 2001).stock);
    }

    @Test
    public void j21AddsAnOnSaleMedicationByName() throws Exception {
        QuickOrderActivity quick = quickOrderFor("13900000001");
        rightButton(quick).performClick();
        MedicationSearchListActivity search = next(quick, MedicationSearchListActivity.class);
        click(search, R.id.iv_search);
        assertEquals("请输入查询关键字", toast());
        rightButton(search).performClick();
        // The right button on the search screen opens the scanner instead.
        assertEquals(QRCodeSearchActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        pick(search, "感冒");
        // Picking a result closes the search screen and adds the medication as row 1 of the quick
        // order list.
        assertTrue(search.isFinishing());
        assertEquals("感冒灵颗粒", text(row(quick, 1), R.id.tv_title));
        assertEquals("售价：￥15.80", text(row(quick, 1), R.id.tv_price));
    }

    @Test
    public void j22AddsAMedicationByScanningItsCode() throws Exception {
        QuickOrderActivity quick = quickOrderFor("13900000001");
        click(quick, R.id.iv_scan);
        final QRCodeSearchActivity scan = next(quick, QRCodeSearchActivity.class);
        ZXingView zv = scan.findViewById(R.id.zv_scan);
        // The first code matches no medication, so a toast is shown and the scanner stays open.
        shadowOf(zv.getCamera()).invokePreviewCallback(frame("6901234560077"));
        waitUntil(() -> "暂未查到该药品".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scan.isFinishing());

        // The second code matches 感冒灵颗粒; the scanner closes and the cart holds the customer row
        // plus one item.
        shadowOf(zv.getCamera()).invokePreviewCallback(frame("6901234560015"));
        waitUntil(scan::isFinishing);
        assertEquals(2, ((RecyclerView) quick.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("感冒灵颗粒", text(row(quick, 1), R.id.tv_title));
    }

    @Test
    public void cartMergesCountsRemovesAtOneAndSumsTheTotal() throws Exception {
        QuickOrderActivity quick = quickOrderFor("13900000001");
        addByName(quick, "感冒");
        // Adding the same medication twice merges into one row with count 2, so three additions
        // give only two item rows plus the customer row.
        addByName(quick, "感冒");
        addByName(quick, "布洛芬");
        RecyclerView cart = quick.findViewById(R.id.recyclerview);
        assertEquals(3, cart.getAdapter().getItemCount());
        assertEquals("2", text(row(quick, 1), R.id.tv_type));
        // The total 54.1 is 2 × 15.8 plus 22.5, so the ibuprofen row costs 22.5.
        assertEquals("54.1", text(row(quick, 0), R.id.tv_total_price));

        // Reducing a row whose count is 1 removes it: 54.1 − 22.5 = 31.6.
        row(quick, 2).findViewById(R.id.iv_reduce).performClick();
        assertEquals(2, cart.getAdapter().getItemCount());
        assertEquals("31.6", text(row(quick, 0), R.id.tv_total_price));
        // Reducing the count from 2 to 1 keeps the row, and the total becomes 15.8.
        row(quick, 1).findViewById(R.id.iv_reduce).performClick();
        assertEquals("1", text(row(quick, 1), R.id.tv_type));
        assertEquals("15.8", text(row(quick, 0), R.id.tv_total_price));
    }

    /** Opens 快速下单, finds the customer by phone and taps 下单 on its card. */
    private static QuickOrderActivity quickOrderFor(String phone) throws Exception {
        final SelectedUserActivity select = openFromDrawer(PHARMACY, 7, SelectedUserActivity.class);
        type(select, R.id.sh, phone);
        click(select, R.id.search);
        waitUntil(() -> select.findViewById(R.id.ll_user).getVisibility() == View.VISIBLE);
        click(select, R.id.tv_order);
        return next(select, QuickOrderActivity.class);
    }

    /** Taps 添加药品 and picks the first on-sale result for the keyword. */
    private static void addByName(QuickOrderActivity quick, String keyword) throws Exception {
        rightButton(quick).performClick();
        pick(next(quick, MedicationSearchListActivity.class), keyword);
    }

    private static void pick(final MedicationSearchListActivity search, String keyword) throws Exception {
        type(search, R.id.sh, keyword);
        click(search, R.id.iv_search);
        final RecyclerView list = search.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        row(search, 0).findViewById(R.id.tv_order).performClick();
        // The main looper is idled so the result handed back to the quick order screen is handled
        // before the caller reads its list.
        shadowOf(getMainLooper()).idle();
    }

    private static View rightButton(BaseMvpActivity activity) {
        // The first child of the navigation bar's right menu is the button the tests tap: 添加药品 on
        // the quick order screen and the scanner on the search screen.
        return ((ViewGroup) activity.getNavigationBar().getRightMenuBar()).getChildAt(0);
    }

    /** Row i of the activity's list, laid out. */
    private static View row(Activity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        // The window is 1920 pixels tall so the rows the tests read are laid out and have view
        // holders.
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A 640x480 NV21 preview frame that shows the EAN-13 code. */
    private static byte[] frame(String code) throws Exception {
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, 640, 480);
        // NV21 stores a full 640×480 luma plane followed by interleaved chroma at a quarter of the
        // size: 640×480×3/2 = 460800 bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // Filling with 128 sets the chroma to neutral, so the frame is grey scale. The loop below
        // then overwrites only the luma plane.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < 480; y++) {
            // Bars become luma 0 (black) and gaps become 255 (white), with the code scaled over
            // the whole 640×480 frame.
            for (int x = 0; x < 640; x++) nv21[y * 640 + x] = (byte) (bars.get(x, y) ? 0 : 255);
        }
        return nv21;
    }
}
