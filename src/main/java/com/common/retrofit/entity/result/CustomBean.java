/*
 * Account profile that can be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel handle the same eighteen fields in the same order, so each read
 * takes the value its matching write stored. Adding, removing or reordering a field in one method
 * without the other shifts every later value. The avatar, login name, nickname and password
 * getters turn null into empty text, while name and token are returned as stored.
 */
package com.common.retrofit.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.utils.StringUtils;

public class CustomBean implements Parcelable {

    /**
     * appUserId : 0
     * avatar : 头像链接
     * isAuth : 1
     * loginName : 登录帐号
     * money : 钱
     * nikeName : 昵称
     * password : 登录的密码
     * phone : 手机号码
     * score : 积分
     * sex : 0
     * status : 状态 接口加密状态 0：加密
     * type : 1
     * name:姓名
     */

    private int appUserId;
    private String avatar;
    private int createTime;
    private int isAuth;
    private String loginName;
    private double money;
    private String nikeName;
    private String password;
    /**
     * Held as a long, so it travels through writeLong and readLong.
     */
    private long phone;
    private int score;
    private int sex;
    private int status;
    private int type;

    /**
     * These two strings and the three ints below form a second group that is read and written
     * after the thirteen fields above.
     */
    private String name, token;

    private int registerNo, shopId, subsidyCount;

    /**
     * Rebuilds a bean from a Parcel. The read order and the read types must match writeToParcel
     * exactly, for example readDouble for money and readLong for phone.
     */
    protected CustomBean(Parcel in) {
        appUserId = in.readInt();
        avatar = in.readString();
        createTime = in.readInt();
        isAuth = in.readInt();
        loginName = in.readString();
        money = in.readDouble();
        nikeName = in.readString();
        password = in.readString();
        phone = in.readLong();
        score = in.readInt();
        sex = in.readInt();
        status = in.readInt();
        type = in.readInt();

        // Second group: name, registerNo, shopId, subsidyCount and token, in the same order as the
        // second block of writeToParcel.
        name = in.readString();
        registerNo = in.readInt();
        shopId = in.readInt();
        subsidyCount = in.readInt();
        token = in.readString();
    }

    /**
     * Android looks up this public static field to unparcel the type. createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of the requested size whose
     * elements are all null.
     */
    public static final Creator<CustomBean> CREATOR = new Creator<CustomBean>() {
        @Override
        public CustomBean createFromParcel(Parcel in) {
            return new CustomBean(in);
        }

        @Override
        public CustomBean[] newArray(int size) {
            return new CustomBean[size];
        }
    };

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public String getAvatar() {
        // Null becomes empty text; getLoginName, getNikeName and getPassword do the same.
        return StringUtils.nullToStr(avatar);
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public String getLoginName() {
        return StringUtils.nullToStr(loginName);
    }

    public double getMoney() {
        return money;
    }

    public String getNikeName() {
        return StringUtils.nullToStr(nikeName);
    }

    public String getPassword() {
        return StringUtils.nullToStr(password);
    }

    public long getPhone() {
        return phone;
    }

    public int getScore() {
        return score;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegisterNo(int registerNo) {
        this.registerNo = registerNo;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setSubsidyCount(int subsidyCount) {
        this.subsidyCount = subsidyCount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Unlike the getters above, returns the field as stored, which may be null.
     */
    public String getName() {
        return name;
    }

    public int getRegisterNo() {
        return registerNo;
    }

    public int getShopId() {
        return shopId;
    }

    public int getSubsidyCount() {
        return subsidyCount;
    }

    /**
     * Returns the field as stored, which may be null.
     */
    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(appUserId);
        parcel.writeString(avatar);
        parcel.writeInt(createTime);
        parcel.writeInt(isAuth);
        parcel.writeString(loginName);
        parcel.writeDouble(money);
        parcel.writeString(nikeName);
        parcel.writeString(password);
        parcel.writeLong(phone);
        parcel.writeInt(score);
        parcel.writeInt(sex);
        parcel.writeInt(status);
        parcel.writeInt(type);

        // Second group, matching the second block of reads in the Parcel constructor.
        parcel.writeString(name);
        parcel.writeInt(registerNo);
        parcel.writeInt(shopId);
        parcel.writeInt(subsidyCount);
        parcel.writeString(token);
    }
}
