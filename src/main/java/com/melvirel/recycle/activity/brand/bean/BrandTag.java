/*
 * Serializable holder for one brand tag: the tag's own id, the id of the brand it belongs to, and
 * the name shown for it, each with a getter and setter.
 */
package com.melvirel.recycle.activity.brand.bean;

import java.io.Serializable;

/**
 * 品牌标签实体类
 * 
 */
public class BrandTag implements Serializable {

	long brandsTagsId;
	long brandsId;
	String tagsName;

	public long getBrandsTagsId() {
		return brandsTagsId;
	}

	public void setBrandsTagsId(long brandsTagsId) {
		this.brandsTagsId = brandsTagsId;
	}

	public long getBrandsId() {
		return brandsId;
	}

	public void setBrandsId(long brandsId) {
		this.brandsId = brandsId;
	}

	public String getTagsName() {
		return tagsName;
	}

	public void setTagsName(String tagsName) {
		this.tagsName = tagsName;
	}
		
}
