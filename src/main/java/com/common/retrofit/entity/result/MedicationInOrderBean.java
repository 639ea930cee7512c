/*
 * Carries a medicine record plus an int num and makes it Parcelable so it can pass between Android
 * components. Its fields and parcel order repeat MedicationBean's 31 values and then add num as a
 * 32nd. The two classes keep separate CREATORs, so a parcel must be read back by the class that
 * wrote it. writeToParcel and the protected Parcel constructor form a matched pair, while the
 * public no-arg constructor and the setters let other code build an instance from defaults. String
 * getters mostly pass fields through StringUtils.nullToStr, and ints come back as stored.
 */
package com.common.retrofit.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.utils.StringUtils;

public class MedicationInOrderBean implements Parcelable {

    private String accessNum;
    private String component;
    private String content;
    private int createTime;
    private String disabledPeople;
    private String distance;
    private String dosage;
    private String expiryDate;
    private String indication;
    private int isUp;
    private int lat;
    private int lng;
    private int medicineId;
    private String medicineno;
    private String name;
    private String notice;
    private String pic;
    private String price;
    private String producer;
    private int score;
    private int sellNum;
    private int shippingType;
    private String shopName;
    private String shopPrice;
    private String sideEffect;
    private int sort;
    private String specification;
    private int status;
    private int stock;
    private int stockNum;
    private int updateTime;
    /**
     * num is the only field not shared with MedicationBean. It is 0 on a fresh instance and
     * travels as the final int in the parcel.
     */
    private int num;

    /**
     * Reads 32 values in writeToParcel's order. Because a Parcel keeps no field names, any
     * mismatch moves later values into the wrong fields. For example, skipping the readString for
     * dosage would put the written expiryDate value into dosage and shift everything after it by
     * one.
     */
    protected MedicationInOrderBean(Parcel in) {
        accessNum = in.readString();
        component = in.readString();
        content = in.readString();
        createTime = in.readInt();
        disabledPeople = in.readString();
        distance = in.readString();
        dosage = in.readString();
        expiryDate = in.readString();
        indication = in.readString();
        isUp = in.readInt();
        lat = in.readInt();
        lng = in.readInt();
        medicineId = in.readInt();
        medicineno = in.readString();
        name = in.readString();
        notice = in.readString();
        pic = in.readString();
        price = in.readString();
        producer = in.readString();
        score = in.readInt();
        sellNum = in.readInt();
        shippingType = in.readInt();
        shopName = in.readString();
        shopPrice = in.readString();
        sideEffect = in.readString();
        sort = in.readInt();
        specification = in.readString();
        status = in.readInt();
        stock = in.readInt();
        stockNum = in.readInt();
        updateTime = in.readInt();
        // num is read last because it is written last. Any new field belongs after it in both
        // methods.
        num = in.readInt();
    }

    /**
     * Leaves every String null and every int 0 until the setters run. This is the only public way
     * to create an instance, because the Parcel constructor is protected.
     */
    public MedicationInOrderBean() {
    }

    /**
     * Must stay a public static field named CREATOR for Android's unparcelling to find it.
     */
    public static final Creator<MedicationInOrderBean> CREATOR = new Creator<MedicationInOrderBean>() {
        @Override
        public MedicationInOrderBean createFromParcel(Parcel in) {
            return new MedicationInOrderBean(in);
        }

        @Override
        public MedicationInOrderBean[] newArray(int size) {
            // The new array's slots are all null until they are filled.
            return new MedicationInOrderBean[size];
        }
    };

    /**
     * Setters store values as given, with no checks. A null String stays null in the field and is
     * what writeToParcel writes.
     */
    public void setAccessNum(String accessNum) {
        this.accessNum = accessNum;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDisabledPeople(String disabledPeople) {
        this.disabledPeople = disabledPeople;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public void setLng(int lng) {
        this.lng = lng;
    }

    public void setMedicineId(int medicineId) {
        this.medicineId = medicineId;
    }

    public void setMedicineno(String medicineno) {
        this.medicineno = medicineno;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSellNum(int sellNum) {
        this.sellNum = sellNum;
    }

    public void setShippingType(int shippingType) {
        this.shippingType = shippingType;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public void setSideEffect(String sideEffect) {
        this.sideEffect = sideEffect;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns StringUtils.nullToStr applied to the field, as most String getters here do. getPrice
     * and getShopPrice are the exceptions.
     */
    public String getAccessNum() {
        return StringUtils.nullToStr(accessNum);
    }

    public String getComponent() {
        return StringUtils.nullToStr(component);
    }

    public String getContent() {
        return StringUtils.nullToStr(content);
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getDisabledPeople() {
        return StringUtils.nullToStr(disabledPeople);
    }

    public String getDistance() {
        return StringUtils.nullToStr(distance);
    }

    public String getDosage() {
        return StringUtils.nullToStr(dosage);
    }

    public String getExpiryDate() {
        return StringUtils.nullToStr(expiryDate);
    }

    public String getIndication() {
        return StringUtils.nullToStr(indication);
    }

    public int getIsUp() {
        return isUp;
    }

    public int getLat() {
        return lat;
    }

    public int getLng() {
        return lng;
    }

    public int getMedicineId() {
        return medicineId;
    }

    public String getMedicineno() {
        return StringUtils.nullToStr(medicineno);
    }

    public String getName() {
        return StringUtils.nullToStr(name);
    }

    public String getNotice() {
        return StringUtils.nullToStr(notice);
    }

    public String getPic() {
        return StringUtils.nullToStr(pic);
    }

    /**
     * Returns price as stored, without the nullToStr step, so it can be null.
     */
    public String getPrice() {
        return price;
    }

    public String getProducer() {
        return StringUtils.nullToStr(producer);
    }

    public int getScore() {
        return score;
    }

    public int getSellNum() {
        return sellNum;
    }

    public int getShippingType() {
        return shippingType;
    }

    public String getShopName() {
        return StringUtils.nullToStr(shopName);
    }

    /**
     * Like getPrice, returns the raw field, which may be null.
     */
    public String getShopPrice() {
        return shopPrice;
    }

    public String getSideEffect() {
        return StringUtils.nullToStr(sideEffect);
    }

    public int getSort() {
        return sort;
    }

    public String getSpecification() {
        return StringUtils.nullToStr(specification);
    }

    public int getStatus() {
        return status;
    }

    public int getStock() {
        return stock;
    }

    public int getStockNum() {
        return stockNum;
    }

    public int getUpdateTime() {
        return updateTime;
    }


    /**
     * Returns num as stored. It is 0 when neither setNum nor a parcel restore gave it a value.
     */
    public int getNum() {
        return num;
    }

    /**
     * Stores num with no range check, so zero and negative values are kept as given.
     */
    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled form holds no file descriptors, since only Strings and ints are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(accessNum);
        parcel.writeString(component);
        parcel.writeString(content);
        parcel.writeInt(createTime);
        parcel.writeString(disabledPeople);
        parcel.writeString(distance);
        parcel.writeString(dosage);
        parcel.writeString(expiryDate);
        parcel.writeString(indication);
        parcel.writeInt(isUp);
        parcel.writeInt(lat);
        parcel.writeInt(lng);
        parcel.writeInt(medicineId);
        parcel.writeString(medicineno);
        parcel.writeString(name);
        parcel.writeString(notice);
        parcel.writeString(pic);
        parcel.writeString(price);
        parcel.writeString(producer);
        parcel.writeInt(score);
        parcel.writeInt(sellNum);
        parcel.writeInt(shippingType);
        parcel.writeString(shopName);
        parcel.writeString(shopPrice);
        parcel.writeString(sideEffect);
        parcel.writeInt(sort);
        parcel.writeString(specification);
        parcel.writeInt(status);
        parcel.writeInt(stock);
        parcel.writeInt(stockNum);
        parcel.writeInt(updateTime);
        // num goes last, so the first 31 values keep the same layout as MedicationBean.
        parcel.writeInt(num);
    }
}
