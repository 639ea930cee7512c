/*
 * Keeps the signed-in account's token, chat user name, profile bean, shop id and user id in one
 * process-wide instance, backed by SPUtils shared storage. The setters change only memory.
 * saveLoginDataInfo and deleteLoginDataInfo pair each setter call with a write to storage under
 * the keys declared here. The token and chat name getters prefer memory and fall back to storage
 * when the field is empty, so the values survive a restart. getShopId and getUserId fall back to
 * fields of getUserBean.
 */
package com.common.retrofit.entity;

import com.common.retrofit.entity.result.DruggistBean;
import com.common.utils.EmptyUtils;
import com.common.utils.SPUtils;
import com.common.utils.StringUtils;
import com.google.gson.Gson;

/**
 * 存储账号信息
 */
public class DataCenter {
    /**
     * Set by the private constructor itself, so the bare new DataCenter() in initDataCenter also
     * fills it.
     */
    private static DataCenter instance = null;

    private DataCenter() {
        instance = this;
    }

    /**
     * TOKEN, EASEUSERNAME and USERBENA are the shared storage keys that the methods below read and
     * write.
     */
    public static final String TOKEN = "TOKEN", USERTYPE = "1", ISFIRST = "ISFIRST",
            SHOPID = "SHOPID", USERID = "USERID", USERBENA = "USERBENA", EASEUSERNAME = "EASEUSERNAME";
    public static int type = 0;

    public static void initDataCenter() {
        if (instance == null) {
            new DataCenter();
        }
    }

    public static DataCenter getInstance() {
        if (instance == null) {
            synchronized (DataCenter.class) {
                if (instance == null) {
                    instance = new DataCenter();
                }
            }
        }
        return instance;
    }

    /**
     * 保存用户登陆信息
     */
    public static void saveLoginDataInfo(DruggistBean druggistBean) {
        // The bean must not be null. The token and chat user name are replaced only when the new
        // token is non-empty, so an update without a token keeps the current session. The bean
        // itself is always stored.
        if (EmptyUtils.isNotEmpty(druggistBean.getToken())) {
            DataCenter.getInstance().setToken(druggistBean.getToken());
            SPUtils.setShareString(TOKEN, druggistBean.getToken());
            DataCenter.getInstance().setEaseUserName(druggistBean.getEasemobUsername());
            SPUtils.setShareString(EASEUSERNAME, druggistBean.getEasemobUsername());
        }
        DataCenter.getInstance().setUserBean(druggistBean);
        SPUtils.setShareJson(USERBENA, new Gson().toJson(druggistBean));
    }

    /**
     * setUserBean(null) stores a new empty DruggistBean, so getUserBean still returns an object
     * after logout. Memory and storage are both emptied, so the fallback getters find nothing
     * older.
     */
    public static void deleteLoginDataInfo() {
        DataCenter.getInstance().setToken("");
        SPUtils.setShareString(TOKEN, "");
        DataCenter.getInstance().setEaseUserName("");
        SPUtils.setShareString(EASEUSERNAME, "");
        DataCenter.getInstance().setUserBean(null);
        SPUtils.setShareJson(USERBENA, "");
    }

    private String easeUserName;

    public String getEaseUserName() {
        return EmptyUtils.isEmpty(easeUserName) ? SPUtils.getShareString(EASEUSERNAME) : StringUtils.nullToStr(easeUserName);
    }

    public void setEaseUserName(String easeUserName) {
        this.easeUserName = StringUtils.nullToStr(easeUserName);
    }


    /**
     * PlatformId
     */
    private int shopId;

    public int getShopId() {
        // Zero means unset: with shopId 0 the platformId of the current user bean is returned.
        return shopId == 0 ? DataCenter.getInstance().getUserBean().getPlatformId() : shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    private String userId;

    public String getUserId() {
        // A null or "0" userId falls back to the user bean's appMemberId, which may itself be
        // null.
        return userId == null || "0".equals(userId) ? DataCenter.getInstance().getUserBean().getAppMemberId() : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * token
     */
    private String token;

    /**
     * An empty field means nothing has been set since start-up, so the stored token is read. For
     * example, after a restart the field is null and the last saved token is returned.
     */
    public String getToken() {
        return EmptyUtils.isEmpty(token) ? SPUtils.getShareString(TOKEN) : StringUtils.nullToStr(token);
    }

    public void setToken(String token) {
        this.token = StringUtils.nullToStr(token);
    }


    private DruggistBean userBean;

    /**
     * Parses the stored JSON on every call, even when the field is set. When parsing yields an
     * empty result, a fresh bean is used instead. The method returns the in-memory bean if
     * present, else the stored one, else an empty DruggistBean.
     */
    public DruggistBean getUserBean() {
        String shareJson = SPUtils.getShareJson(USERBENA);
        DruggistBean userBean;
        if (EmptyUtils.isEmpty(new Gson().fromJson(shareJson, DruggistBean.class))) {
            userBean = new DruggistBean();
        } else {
            userBean = new Gson().fromJson(shareJson, DruggistBean.class);
        }
        return EmptyUtils.isEmpty(this.userBean) ? userBean : this.userBean;
    }

    public void setUserBean(DruggistBean userBean) {
        // A null argument becomes a new empty bean, so the field is never null after a call.
        this.userBean = EmptyUtils.isEmpty(userBean) ? new DruggistBean() : userBean;
    }
}
