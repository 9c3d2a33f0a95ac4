/*
 * Builds storage paths: the SD card path plus the app name, then the img and log folders under it,
 * each ending in a slash.
 */
package com.melvirel.recycle.constant;

import com.nhdata.common.constant.SystemConst;
import com.nhdata.common.utils.FileUtils;

public class FileConst {
	public static final String SDCARD_DIR = FileUtils.getSDCradPath();
	
	public static final String APP_DIR = SDCARD_DIR+SystemConst.APP_NAME+"/";

	public static final String IMG_DIR = APP_DIR + "img" + "/";
	
	public static final String LOG_DIR = APP_DIR + "log" + "/";
}
