// Stand-in for the Umeng share SDK's com.umeng.socialize.bean.SHARE_MEDIA (not served by any reachable registry).
package com.umeng.socialize.bean;

/**
 * Platforms; the app signs in with WeChat only.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
