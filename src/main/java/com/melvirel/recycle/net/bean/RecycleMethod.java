/*
 * Describes one recycle method that an order can use, with a long id, a display name and a type
 * code, and is the element type of PreLoadContent's method array.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class RecycleMethod  implements Serializable{

    long recycleMethodId; // recycleMethodId - 回收方式id
    String recycleMethodName; // recycleMethodName - 回收方式名称
    /**
     * Only codes 1 and 2 are given a meaning; 0 means the setter was never called.
     */
    int methodType; // methodType - 回收方式类型（1-快递方式，2-到店回收）

    public int getMethodType() {
        return methodType;
    }

    public void setMethodType(int methodType) {
        this.methodType = methodType;
    }

    public long getRecycleMethodId() {
        return recycleMethodId;
    }

    public void setRecycleMethodId(long recycleMethodId) {
        this.recycleMethodId = recycleMethodId;
    }

    public String getRecycleMethodName() {
        return recycleMethodName;
    }

    public void setRecycleMethodName(String recycleMethodName) {
        this.recycleMethodName = recycleMethodName;
    }
}
