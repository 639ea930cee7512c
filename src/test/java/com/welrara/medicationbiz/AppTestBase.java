package com.welrara.medicationbiz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.widget.itemview.BaseItemLayout;
import com.welrara.medicationbiz.common.LoginActivity;
import com.welrara.medicationbiz.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stub server on the port that R.string.server_url names, and
 * drives the app's screens the way a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String PHARMACY = "13800000001", OTHER = "13800000002", WARNED = "13800000003";
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(Uri.parse(string(R.string.server_url)).getPort());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the step with the server down, waits for its failure's toast, then starts a fresh server. */
    protected void whileServerDown(Runnable step) throws Exception {
        int port = server.port();
        server.stop();
        ShadowToast.reset();
        step.run();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        server = StubServer.start(port);
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /** Types the credentials on a new LoginActivity and taps 登录. */
    protected static LoginActivity tryLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ev_account, phone);
        type(login, R.id.ev_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Logs in through LoginActivity and returns the HomeActivity it opens. */
    protected static HomeActivity login(String phone) throws Exception {
        final LoginActivity login = tryLogin(phone, "123456");
        waitUntil(() -> login.isFinishing());
        return next(login, HomeActivity.class);
    }

    /** Logs in as {@code phone} and opens Home's drawer entry {@code index}, which must be a {@code type}. */
    protected static <T extends Activity> T openFromDrawer(String phone, int index, Class<T> type) throws Exception {
        HomeActivity home = login(phone);
        ((BaseItemLayout) home.findViewById(R.id.layout)).getViewList().get(index).performClick();
        return next(home, type);
    }

    /** Starts the activity that {@code from} asked for, which must be of the given class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static String toast() {
        shadowOf(getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** All the text that the latest dialog shows, or "" when none was shown. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) return "";
        StringBuilder text = new StringBuilder();
        collectText(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Taps the first view of the latest dialog whose text is the given label. */
    protected static void clickDialogButton(String label) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertNotNull("no button " + label, button);
        assertTrue(button.performClick());
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
