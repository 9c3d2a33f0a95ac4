/*
 * Describes one phone model with its ids, names, image, latest recycle price and count, a hot
 * flag, and an array of recent monthly prices. The fields are reached only through getters and
 * setters that add no checks, and the explicit serialVersionUID ties saved instances to this class
 * across compatible field changes.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.activity.brand.bean.Price;

import java.io.Serializable;

public class Phone implements Serializable {

    /**
     * Because this value is pinned, adding a field still lets older serialized Phone objects load,
     * with the new field left at its default; changing the number makes every earlier stream fail
     * to deserialize.
     */
    private static final long serialVersionUID = 8378732292922272684L;
    int modelsId;//机型id
    int brandsId;//品牌类型
    String modelsName;//机型名称
    String modelsNickname;//机型昵称
    String modelsImage;//机型图片
    /**
     * An int, so the price has no fractional part, unlike the double amounts in the other order
     * and cart classes.
     */
    int recyclePrice;//最新回收价
    int recycleCount;//回收次数
    int isHot;//是否热门商品 0-非热门 1-热门
    /**
     * Nothing enforces the three-month length the comment gives; the array may be shorter, longer
     * or null.
     */
    Price[] modelsMonthPricesList;// 最新3个月成交价

    public int getModelsId() {
        return modelsId;
    }

    public void setModelsId(int modelsId) {
        this.modelsId = modelsId;
    }

    public int getBrandsId() {
        return brandsId;
    }

    public void setBrandsId(int brandsId) {
        this.brandsId = brandsId;
    }

    public String getModelsName() {
        return modelsName;
    }

    public void setModelsName(String modelsName) {
        this.modelsName = modelsName;
    }

    public String getModelsNickname() {
        return modelsNickname;
    }

    public void setModelsNickname(String modelsNickname) {
        this.modelsNickname = modelsNickname;
    }

    public String getModelsImage() {
        return modelsImage;
    }

    public void setModelsImage(String modelsImage) {
        this.modelsImage = modelsImage;
    }

    public int getRecyclePrice() {
        return recyclePrice;
    }

    public void setRecyclePrice(int recyclePrice) {
        this.recyclePrice = recyclePrice;
    }

    public int getRecycleCount() {
        return recycleCount;
    }

    public void setRecycleCount(int recycleCount) {
        this.recycleCount = recycleCount;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    /**
     * Returns the stored array, so writing into it changes this Phone.
     */
    public Price[] getModelsMonthPricesList() {
        return modelsMonthPricesList;
    }

    public void setModelsMonthPricesList(Price[] modelsMonthPricesList) {
        this.modelsMonthPricesList = modelsMonthPricesList;
    }
}
