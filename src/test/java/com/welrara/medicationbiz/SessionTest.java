/*
 * Robolectric tests cover logging in and out, the drawer entries shown for each account type, and
 * pressing back twice to exit the home screen. They go through the login helpers and a stub server
 * that can be stopped or inspected, and they check toasts, dialogs, started activities, the stored
 * token and the account state held by the server.
 */
package com.welrara.medicationbiz;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.common.retrofit.entity.DataCenter;
import com.common.widget.itemview.BaseItemLayout;
import com.welrara.medicationbiz.common.LoginActivity;
import com.welrara.medicationbiz.home.HomeActivity;
import com.welrara.medicationbiz.medication.MedicationActivity;
import com.welrara.medicationbiz.mine.BalanceSettingActivity;
import com.welrara.medicationbiz.mine.SystemSettingActivity;
import com.welrara.medicationbiz.order.OrderActivity;
import com.welrara.medicationbiz.question.QuestionActivity;
import com.welrara.medicationbiz.question.SelectedUserActivity;
import com.welrara.medicationbiz.user.UserListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in and out, the drawer by account type, and pressing back twice to exit. */
public class SessionTest extends AppTestBase {

    @Test
    public void loginOpensHomeWithTheAccountName() throws Exception {
        HomeActivity home = login(PHARMACY);
        assertEquals("张药师", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        assertFalse(DataCenter.getInstance().getToken().isEmpty());
    }

    @Test
    public void loginGoesOnWhenThePhonePermissionIsRefused() throws Exception {
        // Phone-state permission is denied, and the denial is then passed to the activity by hand
        // through onRequestPermissionsResult; login must still finish and open home.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        final LoginActivity login = tryLogin(PHARMACY, "123456");
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        waitUntil(() -> login.isFinishing());
        next(login, HomeActivity.class);
    }

    @Test
    public void loginChecksItsInputAndTheServerAnswer() throws Exception {
        // Empty phone, a five-digit phone and an empty password each stop with their own toast
        // before any request is sent.
        tryLogin("", "123456");
        assertEquals(string(R.string.string_login_t_input), toast());
        tryLogin("12345", "123456");
        assertEquals("请输入正确的手机号", toast());
        tryLogin(PHARMACY, "");
        assertEquals(string(R.string.string_login_t_pwd), toast());

        final LoginActivity wrong = tryLogin(PHARMACY, "654321");
        // A wrong password brings a dialog whose text starts with the title 提示, and the login
        // screen stays open.
        waitUntil(() -> dialogText().contains("账号或密码错误"));
        assertTrue(dialogText().startsWith("提示\n"));
        assertFalse(wrong.isFinishing());

        // With the server stopped, the request fails and a network error toast is shown instead.
        server.stop();
        final LoginActivity offline = tryLogin(PHARMACY, "123456");
        waitUntil(() -> "网络连接失败，请检查您的网络".equals(toast()));
        assertFalse(offline.isFinishing());
    }

    @Test
    public void pharmacyDrawerHasEightEntriesThatOpenTheirScreens() throws Exception {
        HomeActivity home = login(PHARMACY);
        // Screens are listed in drawer order, so entry i must open screens.get(i).
        List<Class<? extends Activity>> screens = Arrays.asList(UserListActivity.class,
                BalanceSettingActivity.class, OrderActivity.class, MedicationActivity.class,
                QuestionActivity.class, MessageListActivity.class, SystemSettingActivity.class,
                SelectedUserActivity.class);
        BaseItemLayout menu = home.findViewById(R.id.layout);
        assertEquals(8, menu.getViewList().size());
        for (int i = 0; i < screens.size(); i++) {
            menu.getViewList().get(i).performClick();
            next(home, screens.get(i));
        }
    }

    @Test
    public void otherAccountDrawerHasThreeEntries() throws Exception {
        HomeActivity home = login(OTHER);
        BaseItemLayout menu = home.findViewById(R.id.layout);
        // Another kind of account sees three entries, and the third opens the settings screen.
        assertEquals(3, menu.getViewList().size());
        menu.getViewList().get(2).performClick();
        next(home, SystemSettingActivity.class);
    }

    @Test
    public void backOnceWarnsAndTwiceLeaves() throws Exception {
        HomeActivity home = login(PHARMACY);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows a toast naming the app and does not leave.
        assertEquals("再按一次退出" + home.getString(R.string.app_name), toast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second back press straight after the first finishes home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionAndShowsLogin() throws Exception {
        login(PHARMACY);
        // Logging in stores a registration id on the server's account, and logout must clear it
        // again.
        assertTrue(server.state().accountByPhone(PHARMACY).registrationID != null);
        // The settings screen is built directly instead of through the drawer.
        final SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        click(settings, R.id.btn_logout);
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        next(settings, LoginActivity.class);
        // Logout leaves an empty token rather than the one set at login.
        assertEquals("", DataCenter.getInstance().getToken());
        assertEquals(null, server.state().accountByPhone(PHARMACY).registrationID);
    }
}
