/*
 * A serializable record of 32 String properties, each with a matching getter and setter and no
 * further logic. Every field starts as the empty string, so any getter returns a non-null value
 * until a setter stores null. Names that read like yes/no checks, sizes or counts are still plain
 * Strings, so parsing and comparison are left to callers.
 */
package com.melvirel.recycle.discovery.bean;

import java.io.Serializable;

/**
 * Uses default Java serialization, which writes all 32 fields, so renaming or retyping a field
 * changes the serialized form.
 */
public class TerminalProperty implements Serializable {
	/**
	 * Each field is initialised to "" rather than left null, so reading an unset property gives an
	 * empty string instead of null.
	 */
	String terminalId = "";
	String modelType = "";
	String modelName = "";
	String modelNameId = "";
	String modelDesc = "";
	String otherName = "";
	/**
	 * The is-prefixed fields are Strings, not booleans; equals comparison on their text is up to
	 * the caller.
	 */
	String is2g = "";
	String is3g = "";
	String is4g = "";
	/**
	 * The String suffix in this name is kept by its getter and setter, so the accessors read
	 * getOperatingSystemString and setOperatingSystemString.
	 */
	String operatingSystemString = "";
	String systemVersion = "";
	String isWlan = "";
	String isWap = "";
	String isWww = "";
	String isGprs = "";
	String isGps = "";
	String isMms = "";
	/**
	 * Pixel and size values are kept as text with no numeric range or unit check, so any format
	 * the source supplies is stored unchanged.
	 */
	String frontCameraPixel = "";
	String flankCameraPixel = "";
	String screenPixel = "";
	String screenSize = "";
	String colorScreenDepth = "";
	String isHandwriting = "";
	String touchType = "";
	String modelStyle = "";
	String isJava = "";
	String isUsb = "";
	String isBluetooth = "";
	String isIrda = "";
	String isIntelligent = "";
	String twoCardsType = "";
	/**
	 * The last field; it follows the same empty-string default as the rest.
	 */
	String loadTime = "";

	/**
	 * Getters return the stored String unchanged, with no trimming, parsing or copying.
	 */
	public String getTerminalId() {
		return terminalId;
	}

	/**
	 * Setters accept any value, null included; a null replaces the "" default, so the matching
	 * getter then returns null.
	 */
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getModelType() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelNameId() {
		return modelNameId;
	}

	public void setModelNameId(String modelNameId) {
		this.modelNameId = modelNameId;
	}

	public String getModelDesc() {
		return modelDesc;
	}

	public void setModelDesc(String modelDesc) {
		this.modelDesc = modelDesc;
	}

	public String getOtherName() {
		return otherName;
	}

	public void setOtherName(String otherName) {
		this.otherName = otherName;
	}

	/**
	 * Like the other is-prefixed accessors, this one hands back text, and callers decide which
	 * strings count as yes.
	 */
	public String getIs2g() {
		return is2g;
	}

	public void setIs2g(String is2g) {
		this.is2g = is2g;
	}

	public String getIs3g() {
		return is3g;
	}

	public void setIs3g(String is3g) {
		this.is3g = is3g;
	}

	public String getIs4g() {
		return is4g;
	}

	public void setIs4g(String is4g) {
		this.is4g = is4g;
	}

	public String getOperatingSystemString() {
		return operatingSystemString;
	}

	public void setOperatingSystemString(String operatingSystemString) {
		this.operatingSystemString = operatingSystemString;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public String getIsWlan() {
		return isWlan;
	}

	public void setIsWlan(String isWlan) {
		this.isWlan = isWlan;
	}

	public String getIsWap() {
		return isWap;
	}

	public void setIsWap(String isWap) {
		this.isWap = isWap;
	}

	public String getIsWww() {
		return isWww;
	}

	public void setIsWww(String isWww) {
		this.isWww = isWww;
	}

	public String getIsGprs() {
		return isGprs;
	}

	public void setIsGprs(String isGprs) {
		this.isGprs = isGprs;
	}

	public String getIsGps() {
		return isGps;
	}

	public void setIsGps(String isGps) {
		this.isGps = isGps;
	}

	public String getIsMms() {
		return isMms;
	}

	public void setIsMms(String isMms) {
		this.isMms = isMms;
	}

	/**
	 * The value comes back as stored text; callers needing a number must parse it and handle ""
	 * when it was never set.
	 */
	public String getFrontCameraPixel() {
		return frontCameraPixel;
	}

	public void setFrontCameraPixel(String frontCameraPixel) {
		this.frontCameraPixel = frontCameraPixel;
	}

	public String getFlankCameraPixel() {
		return flankCameraPixel;
	}

	public void setFlankCameraPixel(String flankCameraPixel) {
		this.flankCameraPixel = flankCameraPixel;
	}

	public String getScreenPixel() {
		return screenPixel;
	}

	public void setScreenPixel(String screenPixel) {
		this.screenPixel = screenPixel;
	}

	/**
	 * Screen size is text as well, so converting it to a number and its unit is up to the caller.
	 */
	public String getScreenSize() {
		return screenSize;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public String getColorScreenDepth() {
		return colorScreenDepth;
	}

	public void setColorScreenDepth(String colorScreenDepth) {
		this.colorScreenDepth = colorScreenDepth;
	}

	public String getIsHandwriting() {
		return isHandwriting;
	}

	public void setIsHandwriting(String isHandwriting) {
		this.isHandwriting = isHandwriting;
	}

	public String getTouchType() {
		return touchType;
	}

	public void setTouchType(String touchType) {
		this.touchType = touchType;
	}

	public String getModelStyle() {
		return modelStyle;
	}

	public void setModelStyle(String modelStyle) {
		this.modelStyle = modelStyle;
	}

	public String getIsJava() {
		return isJava;
	}

	public void setIsJava(String isJava) {
		this.isJava = isJava;
	}

	public String getIsUsb() {
		return isUsb;
	}

	public void setIsUsb(String isUsb) {
		this.isUsb = isUsb;
	}

	public String getIsBluetooth() {
		return isBluetooth;
	}

	public void setIsBluetooth(String isBluetooth) {
		this.isBluetooth = isBluetooth;
	}

	public String getIsIrda() {
		return isIrda;
	}

	public void setIsIrda(String isIrda) {
		this.isIrda = isIrda;
	}

	public String getIsIntelligent() {
		return isIntelligent;
	}

	public void setIsIntelligent(String isIntelligent) {
		this.isIntelligent = isIntelligent;
	}

	/**
	 * Returns the stored text; no set of allowed values is checked here.
	 */
	public String getTwoCardsType() {
		return twoCardsType;
	}

	public void setTwoCardsType(String twoCardsType) {
		this.twoCardsType = twoCardsType;
	}

	public String getLoadTime() {
		return loadTime;
	}

	/**
	 * Stores the value without any check, like every setter here; passing null makes getLoadTime
	 * return null afterwards.
	 */
	public void setLoadTime(String loadTime) {
		this.loadTime = loadTime;
	}
}
