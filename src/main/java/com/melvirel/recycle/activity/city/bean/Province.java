/*
 * Pairs a province id with its name through accessors; provinceId is 0 and provinceName is null
 * until set.
 */
package com.melvirel.recycle.activity.city.bean;

import java.io.Serializable;

public class Province implements Serializable {
    int provinceId;
    String provinceName;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
