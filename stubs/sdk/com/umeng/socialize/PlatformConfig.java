// Stand-in for the Umeng share SDK's com.umeng.socialize.PlatformConfig (not served by any reachable registry).
package com.umeng.socialize;

/**
 * Platform keys. The stand-in's sign-in does not talk to WeChat, so the keys are not used.
 */
public class PlatformConfig {

    /**
     * Sets the WeChat app id and secret (ignored).
     */
    public static void setWeixin(String appId, String appSecret) {
    }
}
