// Stand-in for the Umeng share SDK's com.umeng.socialize.Config (not served by any reachable registry).
package com.umeng.socialize;

/**
 * Global switches of the share SDK; only the log flag is used.
 */
public class Config {
    /**
     * Log switch; the stand-in does not log.
     */
    public static boolean DEBUG = false;
}
