// Stand-in for the Umeng share SDK's com.umeng.socialize.UMShareAPI (not served by any reachable registry).
// It is a plain local sign-in service: there is no WeChat app to hand over to.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Platform sign-in. getPlatformInfo always succeeds with the openid of this install.
 */
public class UMShareAPI {
    /**
     * Action code reported with a platform-info result.
     */
    private static final int ACTION_GET_PROFILE = 2;
    private static final String PREFS = "umeng_stand_in";
    private static final String KEY_OPENID = "openid";

    private static UMShareAPI instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /**
     * Calls onStart at once, then posts onComplete on the main looper with action 2 and a map of
     * "openid", "uid" and "name". The openid is made once per install and kept in SharedPreferences.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> data = new HashMap<>();
        String openId = getOpenId();
        data.put("openid", openId);
        data.put("uid", openId);
        data.put("name", "微信用户");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    private synchronized String getOpenId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String openId = prefs.getString(KEY_OPENID, null);
        if (openId == null) {
            openId = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27);
            prefs.edit().putString(KEY_OPENID, openId).apply();
        }
        return openId;
    }
}
