/*
 * Subsidy record whose getters shape values for display. Null strings become empty text through
 * StringUtils.nullToStr, and the creation time comes back as formatted date text. The amount is
 * returned as a string with a minus sign, or as empty text. The remaining getters return the
 * stored numbers unchanged.
 */
package com.common.retrofit.entity.result;

import com.common.utils.DateUtils;
import com.common.utils.StringUtils;

public class BalanceBean {

    private String alipayAccount;

    private int appUserId;

    private int auditUserId;

    /**
     * Held as a long, although setCreated takes an int.
     */
    private long created;

    private int isDel;

    private double money;

    private String realName;

    private int shopId;

    private int status;

    private String subsidyDetail;

    private int subsidyId;

    private int updated;

    private int userId;

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public void setAuditUserId(int auditUserId) {
        this.auditUserId = auditUserId;
    }

    /**
     * The int argument widens into the long field.
     */
    public void setCreated(int created) {
        this.created = created;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubsidyDetail(String subsidyDetail) {
        this.subsidyDetail = subsidyDetail;
    }

    public void setSubsidyId(int subsidyId) {
        this.subsidyId = subsidyId;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAlipayAccount() {
        return StringUtils.nullToStr(alipayAccount);
    }

    public int getAppUserId() {
        return appUserId;
    }

    public int getAuditUserId() {
        return auditUserId;
    }

    /**
     * Passes the raw created value to DateUtils.formatDate with FORMAT_DOT, so callers get text
     * rather than the number.
     */
    public String getCreated() {
        return DateUtils.formatDate(DateUtils.FORMAT_DOT, created);
    }

    public int getIsDel() {
        return isDel;
    }

    /**
     * Returns empty text for zero or negative amounts and otherwise prefixes a minus sign. For
     * example, 12.5 gives "-12.5" and 0 gives "". Java's default double text is used, so 10 gives
     * "-10.0".
     */
    public String getMoney() {
        return money <= 0 ? "" : ("-"+money);
    }

    public String getRealName() {
        return StringUtils.nullToStr(realName);
    }

    public int getShopId() {
        return shopId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Null becomes empty text.
     */
    public String getSubsidyDetail() {
        return StringUtils.nullToStr(subsidyDetail);

    }

    public int getSubsidyId() {
        return subsidyId;
    }

    public int getUpdated() {
        return updated;
    }

    public int getUserId() {
        return userId;
    }
}
