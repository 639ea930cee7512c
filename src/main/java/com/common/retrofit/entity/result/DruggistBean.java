/*
 * Account data for the signed-in user, which DataCenter stores and restores as JSON through Gson.
 * Most string getters replace null with empty text, getName substitutes a fixed display name, and
 * getAge returns labelled text instead of the number. The static save and delete methods update
 * DataCenter's in-memory token and bean together with the matching shared storage keys. getToken
 * falls back to the stored token when the bean's own token is empty.
 */
package com.common.retrofit.entity.result;

import com.common.retrofit.entity.DataCenter;
import com.common.utils.EmptyUtils;
import com.common.utils.SPUtils;
import com.common.utils.StringUtils;
import com.google.gson.Gson;

/**
 * 登陆后返回的信息
 */
public class DruggistBean {

    /***
     * age : string
     * avatar : string
     * createTime : 0
     * loginName : string 药馆:手机登陆
     * money : 0
     * name : string
     * type    int    1:用户,2:药店管理员 --!! 3 other medical
     * appMemberNo	String	用户编号
     * token	String	临时凭证
     * 药馆：药馆id
     **/
    private int age;

    /**
     * Returned raw by getAppMemberId, and used by DataCenter.getUserId when no user id is set.
     */
    private String appMemberId;

    private String avatar;

    private int createTime;

    private String loginName;

    /**
     * Both amounts are floats and start at 0 when absent from the JSON.
     */
    private float money , commissionMoney;

    private String name;

    private int type;

    private String token;

    private String openId;



    private String shopName;

    /**
     * Stays 0 when absent, which DataCenter.getShopId uses as its fallback shop id.
     */
    private int platformId;

    /**
     * Public and without accessors, so callers read and write it directly; Gson fills it like the
     * private fields.
     */
    public String appMemberNo;

    private String easemobPassword; //环信用户

    private String easemobUsername;

    private int warn;   // 0--正常订单 1--异常订单



    public int getWarn() {
        return warn;
    }

    public void setWarn(int warn) {
        this.warn = warn;
    }

    public String getEasemobPassword() {
        return StringUtils.nullToStr(easemobPassword);
    }

    public void setEasemobPassword(String easemobPassword) {
        this.easemobPassword = easemobPassword;
    }

    public String getEasemobUsername() {
        return StringUtils.nullToStr(easemobUsername);
    }

    public void setEasemobUsername(String easemobUsername) {
        this.easemobUsername = easemobUsername;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAppMemberId(String appMemberId) {
        this.appMemberId = appMemberId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Prefixes the number with a fixed label, so age 30 gives "年龄：30" and an unset age gives
     * "年龄：0".
     */
    public String getAge() {
        return "年龄：" + age;
    }

    /**
     * Not null-safe, unlike the other string getters.
     */
    public String getAppMemberId() {
        return appMemberId;
    }

    public String getAvatar() {
        return StringUtils.nullToStr(avatar);
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getLoginName() {
        return StringUtils.nullToStr(loginName);
    }

    public float getMoney() {
        return money;
    }

    public String getName() {
        // Returns a fixed display name when EmptyUtils reports the name empty, so callers never
        // get empty text here.
        return EmptyUtils.isEmpty(name) ?  "耀耀用药" : name;
    }

    public int getType() {
        return type;
    }

    /**
     * 保存用户登陆信息
     */
    public static void saveLoginDataInfo(DruggistBean druggistBean) {
        // Same steps as DataCenter.saveLoginDataInfo, except the chat user name is neither set nor
        // stored here. The bean must not be null.
        if (EmptyUtils.isNotEmpty(druggistBean.getToken())) {
            // The check above calls getToken, which falls back to the stored token. A bean parsed
            // without its own token therefore still passes when storage holds one, and that stored
            // token is written back.
            DataCenter.getInstance().setToken(druggistBean.getToken());
            SPUtils.setShareString(DataCenter.TOKEN, druggistBean.getToken());
        }
        DataCenter.getInstance().setUserBean(druggistBean);
        SPUtils.setShareJson(DataCenter.USERBENA, new Gson().toJson(druggistBean));
    }

    /**
     * Clears the token and bean in memory and storage, but leaves the chat user name that
     * DataCenter.deleteLoginDataInfo also clears.
     */
    public static void deleteLoginDataInfo() {
        DataCenter.getInstance().setToken("");
        SPUtils.setShareString(DataCenter.TOKEN, "");
        DataCenter.getInstance().setUserBean(null);
        SPUtils.setShareJson(DataCenter.USERBENA, "");
    }

    /**
     * A bean whose own token is null or empty reports the session token from shared storage
     * instead.
     */
    public String getToken() {
        return EmptyUtils.isEmpty(token) ? SPUtils.getShareString(DataCenter.TOKEN) : StringUtils.nullToStr(token);
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setToken(String token) {
        // Null becomes empty text, and getToken then falls back to storage.
        this.token = StringUtils.nullToStr(token);
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getShopName() {
        return StringUtils.nullToStr(shopName);
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public float getCommissionMoney() {
        return commissionMoney;
    }

    public void setCommissionMoney(float commissionMoney) {
        this.commissionMoney = commissionMoney;
    }

}
