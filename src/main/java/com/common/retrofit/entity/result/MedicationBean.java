/*
 * Holds one medicine record (shop, stock, price, rating and text fields) and makes it Parcelable
 * so it can pass between Android components. The protected Parcel constructor, reached through
 * CREATOR, reads 31 values in exactly the order writeToParcel writes them, so the two methods
 * together define the parcel layout. Setters store values as given. Most String getters pass the
 * field through StringUtils.nullToStr before returning it, while the int getters return the stored
 * value directly. The class declares no public constructor, so instances come from CREATOR or from
 * code that can reach the protected constructor.
 */
package com.common.retrofit.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.utils.StringUtils;

public class MedicationBean implements Parcelable {

    /**
     * String fields stay null until they are set or restored, and int fields default to 0, so a
     * fresh or partly filled bean has these defaults.
     */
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
    /**
     * Coordinates are held as whole ints here. setLat and setLng take int, and readInt and
     * writeInt carry the values unchanged.
     */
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
     * Reads fields back in the exact order writeToParcel wrote them. A Parcel is a positional
     * stream with no field names, so reordering, adding or removing a read here without the same
     * change in writeToParcel shifts every later value into the wrong field. For example, dropping
     * the readInt for isUp would load the written isUp value into lat.
     */
    protected MedicationBean(Parcel in) {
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
        // updateTime is the last value in the stream. A new field must be appended after it here
        // and at the end of writeToParcel at the same time.
        updateTime = in.readInt();
    }

    /**
     * Android's unparcelling code looks up a public static field with exactly the name CREATOR, so
     * renaming this field or narrowing its visibility breaks rebuilding beans from a Parcel.
     */
    public static final Creator<MedicationBean> CREATOR = new Creator<MedicationBean>() {
        @Override
        public MedicationBean createFromParcel(Parcel in) {
            return new MedicationBean(in);
        }

        @Override
        public MedicationBean[] newArray(int size) {
            // The array returned here holds only nulls until the caller fills its slots.
            return new MedicationBean[size];
        }
    };

    /**
     * Setters assign without validation. A null String is kept as null and reaches the getters,
     * most of which pass it through StringUtils.nullToStr.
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
     * Like every String getter except getPrice and getShopPrice, this returns
     * StringUtils.nullToStr applied to the field rather than the field itself. Callers therefore
     * see whatever that helper yields for a null field.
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
     * Returns the stored price without the nullToStr step, so a price that was never set, or was
     * parcelled as null, comes back as null.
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
     * Returns the field as stored, without nullToStr, in the same way as getPrice.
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

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no file descriptors, which fits
        // because only Strings and ints are written.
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
    }
}
