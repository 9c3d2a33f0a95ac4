/*
 * Keeps the user's personal details as a JSON string through PreferencesHelper under their own key
 * and parses it back into a PersonalInfoContent on demand.
 */
package com.melvirel.recycle.cache;

import android.content.Context;
import android.text.TextUtils;

import com.melvirel.recycle.constant.PreferencesConst;
import com.melvirel.recycle.net.bean.PersonalInfoContent;
import com.nhdata.common.cache.PreferencesHelper;
import com.nhdata.common.utils.GsonUtils;

/**
 * 创建用于缓存用户基本信息的类
 * 
 */
public class PersonalInfoCache {
    /**
     * 读取缓存的json字符串并解析为一个 PersonalInfoContent
     * @param context
     */
    public static PersonalInfoContent get(Context context) {
        // Null when nothing, or an empty string, has been saved; each call parses the string
        // again.
        PersonalInfoContent contentData = null;
        String json = PreferencesHelper.getString(context, PreferencesConst.EXTRA_PERSONAL_INFO);
        if (!TextUtils.isEmpty(json)) {
            contentData = GsonUtils.toObject(json, PersonalInfoContent.class);
        }
        return contentData;
    }

    /**
     * 保存用户基本信息的json字符串
     * @param json
     */
    public static void save(Context context, String json) {
        // Overwrites any previous value under this key.
        PreferencesHelper.save(context, PreferencesConst.EXTRA_PERSONAL_INFO, json);
    }

}
