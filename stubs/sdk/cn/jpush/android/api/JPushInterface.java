// Stand-in for the JPush Android SDK (cn.jpush.android.api.JPushInterface), which no reachable
// registry serves. It holds only what the app calls: no push channel, only a registration id.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives the app a registration id that is made once per install and kept in SharedPreferences.
 */
public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";

    /**
     * Makes sure the registration id exists.
     */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    /**
     * Nothing to log in the stand-in.
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * The id of this install; the first call creates and stores it.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
