/*
 * Stores the login reply as a JSON string through PreferencesHelper and reads it back as a
 * LoginInfoContent. update merges fresh personal details into that stored copy.
 */
package com.melvirel.recycle.cache;

import android.content.Context;
import android.text.TextUtils;

import com.melvirel.recycle.constant.PreferencesConst;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.bean.PersonalInfoContent;
import com.nhdata.common.cache.PreferencesHelper;
import com.nhdata.common.utils.GsonUtils;

/**
 * 创建用于缓存登录信息的类
 * 
 */
public class LoginInfoCache {

    /**
     * 读取缓存的json字符串并解析为一个 LoginInfoContent
     * @param context
     */
    public static LoginInfoContent get(Context context) {
        // Returns null when nothing, or an empty string, is stored.
        LoginInfoContent loginInfoContent = null;
        String json = PreferencesHelper.getString(context, PreferencesConst.EXTRA_LOGIN_INFO);
        if (!TextUtils.isEmpty(json)) {
            loginInfoContent = GsonUtils.toObject(json, LoginInfoContent.class);
        }
        return loginInfoContent;
    }

    /**
     * 保存登录信息的json字符串
     * @param json
     */
    public static void save(Context context, String json) {
        // The string is written as given, without parsing; get parses it on each read.
        PreferencesHelper.save(context, PreferencesConst.EXTRA_LOGIN_INFO, json);
    }
    /**
     * 更新缓存中用户的基本信息
     * 
     * @param content
     */
    public static void update(Context context, PersonalInfoContent content) {
        LoginInfoContent loginInfoContent = null;
        String json = PreferencesHelper.getString(context, PreferencesConst.EXTRA_LOGIN_INFO);
        if (!TextUtils.isEmpty(json)) {
            loginInfoContent = GsonUtils.toObject(json, LoginInfoContent.class);
        }
        // Nothing is written when no login info is cached yet, so update cannot create an entry.
        if (loginInfoContent != null) {
            loginInfoContent.setName(content.getName());
            loginInfoContent.setStarLevel(content.getStarLevel());
            loginInfoContent.setImage(content.getImage());
            // The small image is set from the same full image field as the large one.
            loginInfoContent.setImageSmall(content.getImage());
            loginInfoContent.setCustomersId(content.getCustomersId());
            // The whole object is serialized again and replaces the stored string.
            save(context, GsonUtils.toJson(loginInfoContent));
        }
    }

}
