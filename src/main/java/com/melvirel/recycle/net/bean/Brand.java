/*
 * Serializable holder for one brand's fields: an id, names, two image strings, a sort value, a hot
 * flag, a model count and an area. Each has a plain getter and setter, and the class does no
 * checks or conversion.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class Brand implements Serializable{
	
	long brandsId;
	String brandsName;
	int sortOrder; 
	/**
	 * Kept as an int; nothing in this class interprets its values or limits them to 0 and 1.
	 */
	int isHot;
	/**
	 * brandImage and brandImageHover are separate strings, and neither getter falls back to the
	 * other when one is null.
	 */
	String brandImage;
	String brandImageHover;
	int modelsCount;
	String brandsArea;
	String ename;
	
	public long getBrandsId() {
		return brandsId;
	}

	public void setBrandsId(long brandsId) {
		this.brandsId = brandsId;
	}

	public String getBrandsName() {
		return brandsName;
	}

	public void setBrandsName(String brandsName) {
		this.brandsName = brandsName;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getIsHot() {
		return isHot;
	}

	public void setIsHot(int isHot) {
		this.isHot = isHot;
	}

	public String getBrandImage() {
		return brandImage;
	}

	public void setBrandImage(String brandImage) {
		this.brandImage = brandImage;
	}

	public int getModelsCount() {
		return modelsCount;
	}

	public void setModelsCount(int modelsCount) {
		this.modelsCount = modelsCount;
	}

	public String getBrandsArea() {
		return brandsArea;
	}

	public void setBrandsArea(String brandsArea) {
		this.brandsArea = brandsArea;
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getBrandImageHover() {
		return brandImageHover;
	}

	public void setBrandImageHover(String brandImageHover) {
		this.brandImageHover = brandImageHover;
	}
}
