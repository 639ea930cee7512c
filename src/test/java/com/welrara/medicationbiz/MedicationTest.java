/*
 * Robolectric tests for the medication screens: status tabs, keyword search, taking a medication
 * off sale and putting it on sale, barcode scanning, and how each row shows its status. Expected
 * lists come from the stub server's medications for platform 1, filtered by isUp and kept in
 * server order. Load-more retries are checked by scrolling to the end while the server is down,
 * then scrolling away and back. Helpers switch tabs by their label text and lay lists out at fixed
 * sizes so rows get bound. A synthetic NV21 frame with a drawn EAN-13 barcode is fed to the
 * scanner's camera preview callback.
 */
package com.welrara.medicationbiz;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.adapter.BaseFragmentAdapter;
import com.common.retrofit.entity.result.MedicationBean;
import com.common.widget.itemview.BaseItemLayout;
import com.common.widget.itemview.item.CenterEditItem;
import com.common.widget.itemview.item.TextNoArrowItem;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.qrcode.core.ZXingView;
import com.welrara.medicationbiz.medication.MedicationActivity;
import com.welrara.medicationbiz.medication.MedicationListActivity;
import com.welrara.medicationbiz.medication.MedicationUpActivity;
import com.welrara.medicationbiz.medication.QRCodeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Medication tabs, search, taking off and putting on sale, scanning, and the row status rule. */
public class MedicationTest extends AppTestBase {

    /**
     * The "all" tab's first page is the first 10 server medications, and a load-more that fails is
     * retried to give the full list. The on-sale and waiting tabs each list the matching isUp
     * subset.
     */
    @Test
    public void tabsListTheShopsMedicationsByStatusAndPage() throws Exception {
        MedicationActivity a = openFromDrawer(PHARMACY, 3, MedicationActivity.class);
        RecyclerView all = tab(a, "全部");
        assertEquals(serverNames(-1).subList(0, 10), names(all));
        // At 300 pixels tall, scrolling by 5000 reaches the end and asks for the next page.
        all.measure(spec(480), spec(300));
        all.layout(0, 0, 480, 300);
        // A failed load-more asks for the same page again the next time.
        whileServerDown(() -> all.scrollBy(0, 5000));
        // Scrolling away and back reaches the end again, which starts the retry.
        all.scrollBy(0, -5000);
        all.scrollBy(0, 5000);
        waitUntil(() -> names(all).size() > 10);
        // The rows equal the server's whole list, so the retried page was added once, with no gap
        // or duplicate.
        assertEquals(serverNames(-1), names(all));
        assertEquals(serverNames(1), names(tab(a, "出售中")));
        assertEquals(serverNames(0), names(tab(a, "待上架")));
    }

    /**
     * An empty keyword is refused. A keyword search pages through matches and retries a failed
     * load-more, and a new keyword replaces the rows and clears the box.
     */
    @Test
    public void searchFindsNamesWithTheKeyword() throws Exception {
        addSyrups();
        MedicationActivity a = openFromDrawer(PHARMACY, 3, MedicationActivity.class);
        ((ViewGroup) a.getNavigationBar().getRightMenuBar()).getChildAt(0).performClick();
        MedicationListActivity search = next(a, MedicationListActivity.class);
        View button = ((ViewGroup) search.getNavigationBar().getRightMenuBar()).getChildAt(0);
        // Tapping search with nothing typed gives a toast at once, so the check happens on the
        // device.
        button.performClick();
        assertEquals("请输入查询关键字", toast());
        EditText box = search.findViewById(R.id.sh);
        box.setText("止咳");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = search.findViewById(R.id.recyclerview);
        waitUntil(() -> names(list).size() == 10);
        list.measure(spec(480), spec(300));
        list.layout(0, 0, 480, 300);
        whileServerDown(() -> list.scrollBy(0, 5000));
        addSyrups();
        list.scrollBy(0, -5000);
        list.scrollBy(0, 5000);
        waitUntil(() -> names(list).size() == 11);
        // A new keyword starts again at page 1 and replaces the rows.
        box.setText("维生素");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> !names(list).contains("止咳糖浆1"));
        assertEquals(Arrays.asList("维生素C片", "复合维生素B片"), names(list));
        // The box is emptied after each submit.
        assertEquals("", box.getText().toString());
    }

    /**
     * The take-off button on an on-sale row asks for confirmation, and cancelling leaves the row
     * in place. Confirming sets the medication's isUp to 0 on the server, and the row leaves the
     * on-sale tab and appears under waiting.
     */
    @Test
    public void takeOffSaleAsksFirstThenMovesTheRowToWaiting() throws Exception {
        MedicationActivity a = openFromDrawer(PHARMACY, 3, MedicationActivity.class);
        RecyclerView sale = tab(a, "出售中");
        // The server object is kept so its isUp can be watched after the confirm.
        State.Medication first = server.state().medication(1, 2001);
        row(sale, 0).findViewById(R.id.btn_swipe).performClick();
        assertTrue(dialogText().contains("确定下架该药品？"));
        clickDialogButton("取消");
        row(sale, 0).findViewById(R.id.btn_swipe).performClick();
        clickDialogButton("确定");
        waitUntil(() -> first.isUp == 0 && !names(sale).isEmpty() && !names(sale).contains("感冒灵颗粒"));
        assertEquals(serverNames(1), names(sale));
        RecyclerView waiting = tab(a, "待上架");
        waitUntil(() -> names(waiting).contains("感冒灵颗粒"));
    }

    /**
     * A waiting row opens the put-on-sale screen. Price, stock and category are each required in
     * that order, and a complete form sets isUp, price, stock, category and recommend on
     * medication 2007.
     */
    @Test
    public void putOnSaleNeedsPriceStockAndCategory() throws Exception {
        MedicationActivity a = openFromDrawer(PHARMACY, 3, MedicationActivity.class);
        row(tab(a, "待上架"), 0).findViewById(R.id.btn_swipe).performClick();
        MedicationUpActivity up = next(a, MedicationUpActivity.class);
        // Row 0 is the name, row 2 the price, row 3 the stock and row 4 the category.
        List<View> rows = ((BaseItemLayout) up.findViewById(R.id.layout)).getViewList();
        assertEquals("复合维生素B片", ((TextNoArrowItem) rows.get(0)).getCenterTextView().getText().toString());
        click(up, R.id.btn_up);
        assertEquals("请设置药品价格", toast());
        ((CenterEditItem) rows.get(2)).getCenterEditView().setText("7.20");
        click(up, R.id.btn_up);
        assertEquals("请填写药品库存", toast());
        ((CenterEditItem) rows.get(3)).getCenterEditView().setText("30");
        click(up, R.id.btn_up);
        assertEquals("请选择药品类型", toast());
        // Each wait attempt taps the category row again, so a tap that did not yet open the
        // chooser is retried.
        waitUntil(() -> {
            rows.get(4).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        // The second choice, at index 1, shows as 肠胃用药 and is stored as category id 2.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("肠胃用药", ((TextNoArrowItem) rows.get(4)).getCenterTextView().getText().toString());
        // Tapping ll_check sets isRecommend to 1.
        click(up, R.id.ll_check);
        click(up, R.id.btn_up);
        waitUntil(() -> up.isFinishing());
        assertEquals("药品上架成功", toast());
        State.Medication m = server.state().medication(1, 2007);
        assertEquals(1, m.isUp);
        // The price is stored as the typed string "7.20", not as a number.
        assertEquals("7.20", m.price);
        assertEquals(30, m.stock);
        assertEquals(2, m.medicineCategoryId);
        assertEquals(1, m.isRecommend);
    }

    /**
     * An unknown barcode gives a toast and the scanner stays open. A known barcode finishes the
     * scanner and opens the put-on-sale screen for that medication.
     */
    @Test
    public void scanningAnUnknownCodeGoesOnAndAKnownOneOpensIt() throws Exception {
        MedicationActivity a = openFromDrawer(PHARMACY, 3, MedicationActivity.class);
        click(a, R.id.iv_scan);
        QRCodeActivity scan = next(a, QRCodeActivity.class);
        ZXingView zv = scan.findViewById(R.id.zv_scan);
        shadowOf(zv.getCamera()).invokePreviewCallback(frame("6901234560992"));
        waitUntil(() -> "暂未查到该药品".equals(toast()));
        shadowOf(zv.getCamera()).invokePreviewCallback(frame("6901234560077"));
        waitUntil(scan::isFinishing);
        MedicationUpActivity up = next(scan, MedicationUpActivity.class);
        View name = ((BaseItemLayout) up.findViewById(R.id.layout)).getViewList().get(0);
        assertEquals("复合维生素B片", ((TextNoArrowItem) name).getCenterTextView().getText().toString());
    }

    /**
     * Every row of the "all" tab shows a status tag and a button text that match its isUp.
     * Take-off asks for confirmation without starting a screen, while put-on opens
     * MedicationUpActivity without a dialog. Cancelling leaves the medication on sale.
     */
    @Test
    public void onSaleRowsOfferTakeOffWithAConfirmAndWaitingRowsPutOn() throws Exception {
        MedicationActivity a = openFromDrawer(PHARMACY, 3, MedicationActivity.class);
        RecyclerView all = tab(a, "全部");
        // first[0] is the index of the first waiting row and first[1] that of the first on-sale
        // row, with -1 while none is seen. Indexing by isUp assumes only 0 or 1 occur.
        int[] first = {-1, -1};
        for (int i = 0; i < all.getAdapter().getItemCount(); i++) {
            MedicationBean bean = (MedicationBean) ((CommonAdapter<?>) all.getAdapter()).mData.get(i);
            View row = row(all, i);
            boolean onSale = bean.getIsUp() == 1;
            assertEquals(onSale ? "出售中" : "待上架", text(row, R.id.tv_type));
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_type).getVisibility());
            assertEquals(onSale ? "下架" : "上架", text(row, R.id.btn_swipe));
            if (first[bean.getIsUp()] < 0) first[bean.getIsUp()] = i;
        }
        row(all, first[1]).findViewById(R.id.btn_swipe).performClick();
        assertTrue(dialogText().contains("确定下架该药品？"));
        assertNull(shadowOf(a).peekNextStartedActivity());
        clickDialogButton("取消");
        // The dialog count is taken so the put-on tap can be shown to open no new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        row(all, first[0]).findViewById(R.id.btn_swipe).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        next(a, MedicationUpActivity.class);
        int id = ((MedicationBean) ((CommonAdapter<?>) all.getAdapter()).mData.get(first[1])).getMedicineId();
        assertEquals(1, server.state().medication(1, id).isUp);
    }

    /** Taps the tab titled {@code title} and returns its list once the first page is in. */
    /** Adds 11 medications named "止咳糖浆1".."止咳糖浆11" to shop 1. */
    private void addSyrups() {
        // The ids run from 2101 to 2111, all on platform 1 with an empty picture.
        for (int i = 1; i <= 11; i++) {
            State.Medication m = new State.Medication();
            m.medicineId = 2100 + i;
            m.platformId = 1;
            m.name = "止咳糖浆" + i;
            m.pic = "";
            server.state().medications.add(m);
        }
    }

    private static RecyclerView tab(MedicationActivity a, String title) throws Exception {
        // Finds the tab by its label text anywhere under the indicator and taps it.
        assertTrue(findText(a.findViewById(R.id.tab_indicator), title).performClick());
        ViewPager pager = a.findViewById(R.id.viewpager);
        // idle() lets the pager switch pages and the fragment create its view before it is read.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = ((BaseFragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()
                .findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Lays the list out and returns row i's view. */
    private static View row(RecyclerView list, int i) {
        // A 3000-pixel height binds holders for every row of a loaded page before the lookup.
        list.measure(spec(480), spec(3000));
        list.layout(0, 0, 480, 3000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static int spec(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Names come from the adapter's data, so rows outside the laid-out area are included too.
        for (Object o : ((CommonAdapter<?>) list.getAdapter()).mData) names.add(((MedicationBean) o).getName());
        return names;
    }

    /** The names of shop 1's medications with the given isUp (-1: all), in the server's order. */
    private List<String> serverNames(int isUp) {
        List<String> names = new ArrayList<>();
        for (State.Medication m : server.state().medications) {
            // Only platform 1 counts; isUp -1 matches every status.
            if (m.platformId == 1 && (isUp < 0 || m.isUp == isUp)) names.add(m.name);
        }
        return names;
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given string, or
     * null if none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A 640x480 NV21 camera frame showing the EAN-13 barcode of {@code code}. */
    private static byte[] frame(String code) throws Exception {
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, 600, 200);
        // NV21 holds a full 640*480 luma plane followed by half as many bytes of interleaved
        // chroma: 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // Luma 255 makes the frame white, and chroma 128 is neutral, so the picture has no colour.
        Arrays.fill(nv21, 0, 640 * 480, (byte) 255);
        Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                // Each black bar pixel gets luma 0. The 600x200 code is offset by 20 horizontally
                // and 140 vertically, leaving margins of 20 left and right and 140 above and
                // below.
                if (bars.get(x, y)) nv21[(y + 140) * 640 + x + 20] = 0;
            }
        }
        return nv21;
    }
}
