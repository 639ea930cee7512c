/*
 * Drives the wallet screens under Robolectric against the stub server. Each test logs in through
 * helpers inherited from AppTestBase, opens the wallet from Home's drawer, acts on the widgets,
 * and checks the screen together with server.state(). Tests change that shared state directly:
 * they seed records under its lock and flip an account's platformId to make the server refuse. The
 * private helpers find record lists by tab and fragment class, and flatten a list row into one
 * line per visible text.
 */
package com.welrara.medicationbiz;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.retrofit.entity.DataCenter;
import com.common.utils.DateUtils;
import com.common.widget.itemview.BaseItemLayout;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.welrara.medicationbiz.home.HomeActivity;
import com.welrara.medicationbiz.mine.BalanceSettingActivity;
import com.welrara.medicationbiz.mine.CashWithDrawFragment;
import com.welrara.medicationbiz.mine.CommissionDetailActivity;
import com.welrara.medicationbiz.mine.CommissionWithDrawFragment;
import com.welrara.medicationbiz.mine.WXCommissionDetailActivity;
import com.welrara.medicationbiz.mine.WithdrawListActivity;

import org.junit.Test;

import stubserver.State;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, transfer, Alipay and WeChat withdrawal, and the subsidy and withdrawal records. */
public class WalletTest extends AppTestBase {

    @Test
    public void walletShowsTheShopBalanceAndTheCommission() throws Exception {
        // PHARMACY's shop starts with balance 1280.5 and commission 356.8.
        BalanceSettingActivity wallet = wallet(login(PHARMACY));
        assertEquals("1280.5", text(wallet, R.id.tv_balance));
        assertEquals("356.8", text(wallet, R.id.tv_commission_money));

        // The WARNED account has no commission, so the Alipay withdrawal button is refused with a
        // toast.
        BalanceSettingActivity empty = wallet(login(WARNED));
        assertEquals("0.0", text(empty, R.id.tv_commission_money));
        click(empty, R.id.btn_commission_money_save);
        assertEquals("没有可提现额度", toast());
    }

    @Test
    public void balanceMovesToTheMainAccount() throws Exception {
        HomeActivity home = login(PHARMACY);
        BalanceSettingActivity wallet = wallet(home);
        // The transfer moves the whole balance: the shop's money drops to 0 and mainMoney ends at
        // 1280.5.
        click(wallet, R.id.btn_save);
        waitUntil(wallet::isFinishing);
        assertEquals("操作成功", toast());
        State.Shop shop = server.state().shop(1);
        assertEquals(0, shop.money, 0);
        assertEquals(1280.5, shop.mainMoney, 0);

        // The second wallet() returns even though the balance is zero, because its wait only skips
        // the "0.00" placeholder and the loaded value reads "0.0".
        BalanceSettingActivity again = wallet(home);
        assertEquals("0.0", text(again, R.id.tv_balance));
        click(again, R.id.btn_save);
        assertEquals("余额不足", toast());
    }

    @Test
    public void alipayWithdrawalLowersTheCommission() throws Exception {
        BalanceSettingActivity wallet = wallet(login(PHARMACY));
        click(wallet, R.id.btn_commission_money_save);
        CommissionDetailActivity form = next(wallet, CommissionDetailActivity.class);
        // The hint states the current commission as the largest amount that can be withdrawn.
        assertEquals("最大提现金额为¥356.8", ((TextView) form.findViewById(R.id.ev_count)).getHint().toString());
        type(form, R.id.ev_count, "100");
        click(form, R.id.btn_withdraw);
        // An amount without an Alipay account is refused before any request is sent.
        assertEquals("请输入支付宝账号", toast());

        type(form, R.id.ev_account, "pay@example.com");
        click(form, R.id.btn_withdraw);
        waitUntil(form::isFinishing);
        assertEquals("提现申请已提交", toast());
        // 356.8 − 100 leaves 256.8 in both the client's user cache and the server. The float check
        // needs a tolerance because 256.8f is not exact.
        assertEquals(256.8f, DataCenter.getInstance().getUserBean().getCommissionMoney(), 0.001f);
        assertEquals(256.8, server.state().shop(1).commissionMoney, 0);
        State.Withdrawal w = server.state().withdrawals.get(server.state().withdrawals.size() - 1);
        // Account type "0" marks an Alipay withdrawal.
        assertEquals("0 pay@example.com 100.0", w.accountType + " " + w.account + " " + w.money);

        XRecyclerView list = records(next(form, WithdrawListActivity.class), 1, CommissionWithDrawFragment.class);
        // Two rows means the one withdrawal already in the store plus the new one. Row 0 holding
        // 100.0 shows the newest comes first.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(row(list, 0).contains("￥ 100.0"));
    }

    @Test
    public void withdrawalPastTheCommissionIsRefusedWithTheServerHint() throws Exception {
        BalanceSettingActivity wallet = wallet(login(PHARMACY));
        click(wallet, R.id.btn_commission_money_save);
        CommissionDetailActivity form = next(wallet, CommissionDetailActivity.class);
        type(form, R.id.ev_count, "400");
        type(form, R.id.ev_account, "pay@example.com");
        click(form, R.id.btn_withdraw);
        // The refusal text comes from the server's answer, so the test waits for it. It uses 400,
        // which is more than 356.8.
        waitUntil(() -> "提现金额超出可提现额度¥356.8".equals(toast()));
        assertFalse(form.isFinishing());
        assertEquals(356.8, server.state().shop(1).commissionMoney, 0);
        // The refused request stored nothing, so only the pre-existing withdrawal remains.
        assertEquals(1, server.state().withdrawals.size());
    }

    @Test
    public void wechatWithdrawalSignsInFirst() throws Exception {
        BalanceSettingActivity wallet = wallet(login(PHARMACY));
        click(wallet, R.id.btn_commission_money_save_wx);
        // The WeChat button opens its form only after an asynchronous sign-in, hence the wait for
        // a started activity.
        waitUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        WXCommissionDetailActivity form = next(wallet, WXCommissionDetailActivity.class);
        String openId = DataCenter.getInstance().getUserBean().getOpenId();
        assertFalse(openId.isEmpty());
        // The server must record the same openId that the client received for this account.
        waitUntil(() -> openId.equals(server.state().accountByPhone(PHARMACY).openId));
        click(form, R.id.btn_withdraw);
        assertEquals("请输入提现金额", toast());

        type(form, R.id.ev_count, "20.5");
        click(form, R.id.btn_withdraw);
        waitUntil(form::isFinishing);
        // 356.8 − 20.5 = 336.3.
        assertEquals(336.3, server.state().shop(1).commissionMoney, 0);
        // Index 1 because the store held exactly one withdrawal before this test. Type "1" marks
        // WeChat, with the openId as the account.
        State.Withdrawal w = server.state().withdrawals.get(1);
        assertEquals("1 " + openId, w.accountType + " " + w.account);

        XRecyclerView list = records(next(form, WithdrawListActivity.class), 1, CommissionWithDrawFragment.class);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // A WeChat row has no account line, unlike the Alipay row checked in the other withdrawal
        // test.
        assertEquals("￥ 20.5    提现时间：" + DateUtils.formatDate(DateUtils.FORMAT_DATE, w.created)
                + "\n提现方式：微信\n", row(list, 0));
    }

    @Test
    public void subsidyRecordsLoadTenToAPage() throws Exception {
        // Locks the state while seeding so the server thread never sees a half-filled list.
        synchronized (server.state()) {
            // With these nine, the shop's subsidies fill a page of 10 and a second page of 2. Row
            // 0 is 客户1 because it is the newest, created 1000 ms ago.
            for (int i = 1; i <= 9; i++) {
                State.Subsidy s = new State.Subsidy();
                s.subsidyId = 9000 + i;
                s.shopId = 1;
                s.realName = "客户" + i;
                s.money = i;
                s.created = System.currentTimeMillis() - i * 1000L;
                server.state().subsidies.add(s);
            }
        }
        BalanceSettingActivity wallet = wallet(login(PHARMACY));
        ((ViewGroup) wallet.getNavigationBar().getRightMenuBar()).getChildAt(0).performClick();
        // Subsidy records sit on tab 0.
        XRecyclerView list = records(next(wallet, WithdrawListActivity.class), 0, CashWithDrawFragment.class);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(row(list, 0).startsWith("客户1\n"));
        loadMoreAfterAFailure(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // The last row is an older record with a fixed timestamp and a negative amount.
        assertTrue(row(list, 11).startsWith("陈明\n"
                + DateUtils.formatDate(DateUtils.FORMAT_DOT, 1715472000000L) + "\n-50.0\n"));
    }

    @Test
    public void withdrawalTabListsTheCommissionRecords() throws Exception {
        synchronized (server.state()) {
            // These ten plus the withdrawal already stored make 11: a page of 10, then one more.
            for (int i = 1; i <= 10; i++) {
                State.Withdrawal w = new State.Withdrawal();
                w.platformId = 1;
                w.money = i;
                w.accountType = "0";
                // Every seeded time is earlier than 1715904000000, so the stored 50.0 withdrawal
                // stays in row 0.
                w.created = 1715904000000L - i * 1000L;
                server.state().withdrawals.add(w);
            }
        }
        BalanceSettingActivity wallet = wallet(login(PHARMACY));
        ((ViewGroup) wallet.getNavigationBar().getRightMenuBar()).getChildAt(0).performClick();
        WithdrawListActivity records = next(wallet, WithdrawListActivity.class);
        // Switches to the withdrawal tab by clicking its label. find returns null if the label is
        // missing, which fails here.
        assertTrue(find(records.getWindow().getDecorView(), "提现记录").performClick());
        XRecyclerView list = records(records, 1, CommissionWithDrawFragment.class);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // An Alipay row carries an account line before the method.
        assertEquals("￥ 50.0    提现时间：" + DateUtils.formatDate(DateUtils.FORMAT_DATE, 1715904000000L)
                + "\n支付宝账号：zhangyaoshi@example.com\n提现方式：支付宝\n", row(list, 0));
        loadMoreAfterAFailure(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    /** Scrolls to the end while the server refuses the request, then once more after it is back. */
    private void loadMoreAfterAFailure(XRecyclerView list) throws Exception {
        State.Account me = server.state().accountByPhone(PHARMACY);
        // Any page requested while this is 0 fails with the toast awaited below.
        me.platformId = 0; // the server finds no shop for the account now
        list.scrollBy(0, 10000);
        waitUntil(() -> "该账号没有关联药店".equals(toast()));
        me.platformId = 1;
        // Moves away from the end first, so that scrolling to it again asks for the page once
        // more.
        list.scrollBy(0, -100);
        list.scrollBy(0, 10000);
    }

    /** Opens 我的钱包 from Home's drawer and waits for the balance to arrive. */
    private static BalanceSettingActivity wallet(HomeActivity home) throws Exception {
        ((BaseItemLayout) home.findViewById(R.id.layout)).getViewList().get(1).performClick();
        BalanceSettingActivity wallet = next(home, BalanceSettingActivity.class);
        // "0.00" is the text shown until the balance arrives.
        waitUntil(() -> !"0.00".equals(text(wallet, R.id.tv_balance)));
        return wallet;
    }

    /** Checks the records screen shows tab {@code tab} and returns the list of its fragment. */
    private static XRecyclerView records(WithdrawListActivity records, int tab, Class<?> fragment) {
        // Fails if the records screen opened on a different tab.
        assertEquals(tab, ((ViewPager) records.findViewById(R.id.viewpager)).getCurrentItem());
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            // Takes the first fragment of the given class, whatever tab it belongs to.
            if (fragment.isInstance(f)) return f.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** The visible texts of row {@code i}, one per line. */
    private static String row(XRecyclerView list, int i) {
        // Scrolling and then laying out at 480×400 binds the row's view holder, so
        // findViewHolderForAdapterPosition has a holder to return.
        list.scrollToPosition(i);
        list.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(400, EXACTLY));
        list.layout(0, 0, 480, 400);
        StringBuilder text = new StringBuilder();
        collect(list.findViewHolderForAdapterPosition(i).itemView, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Depth-first order gives one line per visible text, each ending in '\n'; this is the
        // format the row assertions expect.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static View find(View view, String label) {
        // contentEquals compares the characters whether the text is a String or a styled
        // CharSequence. The first match in depth-first order wins.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        // Assumes the id belongs to a TextView in the activity; any other view fails the cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
