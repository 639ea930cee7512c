/*
 * Holds a user's account data and implements Serializable, so a UserBean can be passed whole
 * through Java serialization. The accessors read and write fields directly. The exceptions are the
 * avatar, loginName, token and nikeName getters, which pass through StringUtils.nullToStr, and
 * getSex, which turns the stored int into a display string. getPassword returns its raw field.
 */
package com.common.retrofit.entity.result;

import com.common.utils.StringUtils;

import java.io.Serializable;

public class UserBean implements Serializable{

    private int isAuth;
    private double money;
    private String nikeName;
    private String password;
    private int status;
    private int age;
    private int appUserId;
    private String avatar;
    private int balance;
    private int createTime;
    private String loginName;
    private long phone;
    /**
     * Stored as a double although setScore accepts an int, so values set through that setter are
     * always whole numbers widened on assignment.
     */
    private double score;
    private int sex;
    private String token;
    private int type;

    public void setAge(int age) {
        this.age = age;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    /**
     * The int argument widens to double; a fractional score can only arrive some other way than
     * this setter.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAge() {
        return age;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public String getAvatar() {
        return StringUtils.nullToStr(avatar);
    }

    public int getBalance() {
        return balance;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getLoginName() {
        return StringUtils.nullToStr(loginName);
    }

    public long getPhone() {
        return phone;
    }

    public double getScore() {
        return score;
    }

    public String getSex() {
        // Only the value 1 maps to "男" (male); every other value, including the default 0 and any
        // unexpected code, maps to "女" (female).
        return sex == 1 ? "男" : "女";
    }

    public String getToken() {
        return StringUtils.nullToStr(token);
    }

    public int getType() {
        return type;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public double getMoney() {
        return money;
    }

    public String getNikeName() {
        return StringUtils.nullToStr(nikeName);
    }

    public String getPassword() {
        // Returns the raw field, so unlike the other String getters it can yield null.
        return password;
    }

    public int getStatus() {
        return status;
    }
}
