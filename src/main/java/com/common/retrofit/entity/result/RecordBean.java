/*
 * Carries one cash record that comes from JSON and can be passed between Android components as a
 * Parcelable. writeToParcel emits eleven fields in a fixed order, and the protected Parcel
 * constructor reads them back in that same order; CREATOR is the hook Android calls to rebuild
 * instances and arrays from a Parcel. Text getters for alipayAccount and realName go through
 * StringUtils.nullToStr, while getAccountType returns the raw field.
 */
package com.common.retrofit.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

public class RecordBean implements Parcelable {

    /**
     * Gson maps the JSON key "account" onto this field, so renaming the Java field does not change
     * the wire name.
     */
    @SerializedName("account")
    private String alipayAccount;
    private int appUserId;
    private int auditUserId;
    private int cashAuditId;
    private long created;
    private int isDel;
    private float money;
    private String realName;
    private int status;
    private int updated;
    /**
     * These public fields are read and written directly, with no accessors.
     */
    public int subsidyMoney;
    public String bankName;
    public int cashType;
    public int payStatus;
    private String accountType;

    /**
     * Each read must match the write at the same position in writeToParcel; swapping two int reads
     * would silently exchange values, and a mismatched type would shift every later field.
     */
    protected RecordBean(Parcel in) {
        alipayAccount = in.readString();
        appUserId = in.readInt();
        auditUserId = in.readInt();
        cashAuditId = in.readInt();
        created = in.readLong();
        isDel = in.readInt();
        money = in.readFloat();
        realName = in.readString();
        status = in.readInt();
        updated = in.readInt();
        accountType = in.readString();
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public void setAuditUserId(int auditUserId) {
        this.auditUserId = auditUserId;
    }

    public void setCashAuditId(int cashAuditId) {
        this.cashAuditId = cashAuditId;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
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

    public int getCashAuditId() {
        return cashAuditId;
    }

    public long getCreated() {
        return created;
    }

    public int getIsDel() {
        return isDel;
    }

    public float getMoney() {
        return money;
    }

    public String getRealName() {
        return StringUtils.nullToStr(realName);
    }

    public int getStatus() {
        return status;
    }

    public int getUpdated() {
        return updated;
    }

    public String getAccountType() {
        // Returns the raw field with no nullToStr normalization, unlike getAlipayAccount and
        // getRealName.
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * Android uses this static CREATOR to rebuild RecordBean objects from a Parcel.
     */
    public static final Creator<RecordBean> CREATOR = new Creator<RecordBean>() {
        @Override
        public RecordBean createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which is the only way to build a RecordBean
            // from a Parcel.
            return new RecordBean(in);
        }

        @Override
        public RecordBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel machinery fills
            // in.
            return new RecordBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled content holds no file descriptors or other
        // special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here defines the parcel layout; adding a field means inserting the
        // matching read at the same position in the constructor.
        parcel.writeString(alipayAccount);
        parcel.writeInt(appUserId);
        parcel.writeInt(auditUserId);
        parcel.writeInt(cashAuditId);
        parcel.writeLong(created);
        parcel.writeInt(isDel);
        parcel.writeFloat(money);
        parcel.writeString(realName);
        parcel.writeInt(status);
        parcel.writeInt(updated);
        parcel.writeString(accountType);
    }
}
