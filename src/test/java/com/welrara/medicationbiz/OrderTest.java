/*
 * Robolectric tests drive the shop's order list and order detail screens against a stub server,
 * and each test can read or change that server's state directly. Each test opens the order screen
 * from drawer entry 2. rows then picks a pager tab and waits until that tab's adapter holds
 * exactly the given order ids, in that order. The tests tap buttons on a row or on the detail
 * screen and check both the text shown and the order's status held by the server. detail reaches
 * any order through tab 0, and row lays the list out before it looks up a view holder.
 */
package com.welrara.medicationbiz;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.common.retrofit.entity.result.MyAllOrderBean;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.welrara.medicationbiz.order.OrderActivity;
import com.welrara.medicationbiz.order.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Order tabs, detail, confirming pickup, deleting, cancelling, and their rules. */
public class OrderTest extends AppTestBase {

    @Test
    public void tabsListTheShopsOrdersByStatus() throws Exception {
        OrderActivity orders = openFromDrawer(PHARMACY, 2, OrderActivity.class);
        // Tab 0 holds all six of the account's orders in this exact order, because rows compares
        // the whole id list. Tabs 1 and 2 are checked below as subsets of it.
        XRecyclerView all = rows(orders, 0, 3005, 3001, 3002, 3003, 3004, 3006);
        // The total line puts the number of items, the sum and the shipping fee into one string,
        // so a change to any of them changes the whole string.
        assertEquals("共2件药品，合计￥84.9(含运费￥5)", text(row(all, 3005), R.id.tv_total));
        // Tab 1 holds the orders waiting for pickup; 3001 and 3002 are both completed from it
        // later in this class.
        rows(orders, 1, 3001, 3002);
        rows(orders, 2, 3003, 3006);
    }

    @Test
    public void rowsOfferTheActionOfTheirStatus() throws Exception {
        XRecyclerView all = rows(openFromDrawer(PHARMACY, 2, OrderActivity.class), 0, 3005, 3001, 3002, 3003, 3004, 3006);
        // assertRow takes the status text, the text of the action button and the visibility of the
        // cancel button, in that order.
        assertRow(row(all, 3001), "待取货", "确认取货", View.GONE);
        assertRow(row(all, 3003), "交易完成", "删除订单", View.GONE);
        assertRow(row(all, 3004), "交易完成", "删除订单", View.GONE);
        assertEquals(View.VISIBLE, row(all, 3005).findViewById(R.id.tv_cancel).getVisibility());
        // The unpaid order 3005 offers cancel, and its action button is left empty.
        assertEquals("", text(row(all, 3005), R.id.tv_type));
    }

    @Test
    public void aReboundRowShowsItsOwnStatusAndOneGoodsDivider() throws Exception {
        // Status 2 is set on the server before the screen opens, so the first load binds 3005 as
        // an order waiting for pickup.
        server.state().order(3005).status = 2;
        OrderActivity orders = openFromDrawer(PHARMACY, 2, OrderActivity.class);
        XRecyclerView all = rows(orders, 0, 3005, 3001, 3002, 3003, 3004, 3006);
        assertRow(row(all, 3005), "待取货", "确认取货", View.GONE);
        // Status 1 is set back before the next reload, so 3005's row is bound again with different
        // data.
        server.state().order(3005).status = 1;
        click(row(all, 3001), R.id.tv_type); // the pickup reloads the rows
        // When 3001 shows as completed, the reload after the pickup has bound the rows again.
        waitUntil(() -> "交易完成".equals(text(row(all, 3001), R.id.tv_status)));
        // Rebinding must clear the status and action text and show cancel again, rather than keep
        // what the earlier binding set.
        assertRow(row(all, 3005), "", "", View.VISIBLE);
        // The nested goods list must keep a single item decoration after the row is bound twice.
        assertEquals(1, ((XRecyclerView) row(all, 3005).findViewById(R.id.rc_goods)).getItemDecorationCount());
    }

    @Test
    public void detailShowsTheOrderWithThePaddedUserId() throws Exception {
        OrderDetailActivity detail = detail(openFromDrawer(PHARMACY, 2, OrderActivity.class), 3001);
        // The user id 1001 is shown padded with zeros to eight digits, giving 00001001.
        assertEquals("耀药ID：00001001", text(detail, R.id.tv_addr_id));
        assertEquals("待取货", text(detail, R.id.tv_deliev_status));
        assertEquals("收件人：陈明", text(detail, R.id.tv_addr_name));
        assertEquals("￥43.6", text(detail, R.id.tv_total_pay));
        assertEquals("到店自取", text(detail, R.id.tv_liuyan));
        assertEquals("确认取货", text(detail, R.id.tv_type));
    }

    @Test
    public void confirmPickupCompletesTheOrder() throws Exception {
        OrderActivity orders = openFromDrawer(PHARMACY, 2, OrderActivity.class);
        click(row(rows(orders, 1, 3001, 3002), 3001), R.id.tv_type);
        // Once 3001 is picked up it leaves tab 1, so the tab is waited on until only 3002 is left.
        rows(orders, 1, 3002);
        assertEquals("操作成功", toast());
        // The server records a completed pickup as status 4.
        assertEquals(4, server.state().order(3001).status);

        OrderDetailActivity detail = detail(orders, 3002);
        click(detail, R.id.tv_type);
        // The detail screen updates in place after the pickup, and its action button then changes
        // to delete.
        waitUntil(() -> "已完成".equals(text(detail, R.id.tv_deliev_status)));
        assertEquals("删除订单", text(detail, R.id.tv_type));
        assertEquals(4, server.state().order(3002).status);
    }

    @Test
    public void pickupIsRefusedWithoutSendingWhenTheServiceFeeIsShort() throws Exception {
        OrderActivity orders = openFromDrawer(WARNED, 2, OrderActivity.class);
        XRecyclerView waiting = rows(orders, 1, 3007);
        // The write is made while holding the state object's monitor, so it cannot interleave with
        // other code that locks the same object.
        synchronized (server.state()) {
            server.state().accountByPhone(WARNED).warn = 0; // the server would now complete it
        }
        click(row(waiting, 3007), R.id.tv_type);
        assertEquals("服务费不足", toast());
        OrderDetailActivity detail = detail(orders, 3007);
        // The toast shadow is reset so the second check sees the toast from the detail screen, not
        // the earlier one from the list.
        ShadowToast.reset();
        click(detail, R.id.tv_type);
        assertEquals("服务费不足", toast());
        // With warn already cleared, a pickup request would have completed the order. Status 2 is
        // unchanged, so no request was sent from either screen.
        assertEquals(2, server.state().order(3007).status);
        assertEquals("待取货", text(detail, R.id.tv_deliev_status));
    }

    @Test
    public void deleteRemovesAFinishedOrderAfterConfirming() throws Exception {
        OrderActivity orders = openFromDrawer(PHARMACY, 2, OrderActivity.class);
        // Delete first shows a confirmation dialog and sends nothing until 确定 is tapped.
        click(row(rows(orders, 2, 3003, 3006), 3003), R.id.tv_type);
        assertTrue(dialogText().contains("确定删除订单？"));
        clickDialogButton("确定");
        rows(orders, 2, 3006);
        assertEquals("操作成功", toast());
        // The server drops a deleted order, so looking it up returns null.
        assertNull(server.state().order(3003));

        OrderDetailActivity detail = detail(orders, 3006);
        click(detail, R.id.tv_type);
        assertTrue(dialogText().contains("确定删除订单？"));
        clickDialogButton("确定");
        // Deleting from the detail screen closes that screen.
        waitUntil(detail::isFinishing);
        assertNull(server.state().order(3006));
    }

    @Test
    public void cancelClosesAnUnpaidOrderAfterConfirming() throws Exception {
        OrderActivity orders = openFromDrawer(PHARMACY, 2, OrderActivity.class);
        XRecyclerView all = rows(orders, 0, 3005, 3001, 3002, 3003, 3004, 3006);
        click(row(all, 3005), R.id.tv_cancel);
        assertTrue(dialogText().contains("确定取消订单？"));
        clickDialogButton("确定");
        waitUntil(() -> "操作成功".equals(toast()));
        // The server records a cancelled order as status 9.
        assertEquals(9, server.state().order(3005).status);
        // The cancelled order stays in tab 0, so there are still six rows, but its row now offers
        // delete.
        waitUntil(() -> ids(all).size() == 6 && "删除订单".equals(text(row(all, 3005), R.id.tv_type)));
    }

    /** Taps the order's row in tab 0 and waits for the detail it opens. */
    private OrderDetailActivity detail(OrderActivity orders, int orderId) throws Exception {
        // Called with no ids, rows only waits for tab 0 to hold some rows, so the specific order
        // is waited on next.
        XRecyclerView all = rows(orders, 0);
        waitUntil(() -> ids(all).contains(orderId));
        assertTrue(row(all, orderId).performClick());
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        // The order number stays empty until the detail data has arrived and been bound.
        waitUntil(() -> !text(detail, R.id.tv_order_no).isEmpty());
        return detail;
    }

    /** Shows the tab and waits until its rows are the given orders (any rows when none given). */
    private XRecyclerView rows(OrderActivity orders, int tab, Integer... orderIds) throws Exception {
        ViewPager pager = orders.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // The fragment's view exists only after the pager has created it, and the list is looked
        // up inside that view.
        waitUntil(() -> fragment.getView() != null);
        XRecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        List<Integer> want = Arrays.asList(orderIds);
        try {
            // With no ids given, any rows at all satisfy the wait; otherwise the ids must match
            // exactly, order included.
            waitUntil(() -> want.isEmpty() ? !ids(list).isEmpty() : ids(list).equals(want));
        } catch (AssertionError e) {
            // If the wait fails with an AssertionError, comparing once more reports the expected
            // and the actual id lists.
            assertEquals(want, ids(list));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> ids(XRecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        // The ids come from the adapter's data list mData, so they follow the order in which the
        // adapter holds them.
        for (MyAllOrderBean o : ((CommonAdapter<MyAllOrderBean>) list.getAdapter()).mData) ids.add(o.getOrderId());
        return ids;
    }

    /** The laid-out row view of the order. */
    private static View row(XRecyclerView list, int orderId) {
        // The window is made 20000 pixels tall so every row is laid out and has a view holder. An
        // order that is not in the list gives index -1, and no holder.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(ids(list).indexOf(orderId)).itemView;
    }

    private static void click(View row, int id) {
        assertTrue(row.findViewById(id).performClick());
    }

    private static void assertRow(View row, String status, String action, int cancelVisibility) {
        assertEquals(status, text(row, R.id.tv_status));
        assertEquals(action, text(row, R.id.tv_type));
        assertEquals(cancelVisibility, row.findViewById(R.id.tv_cancel).getVisibility());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
