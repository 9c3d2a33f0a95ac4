package com.melvirel.recycle.discovery.adapter;

import android.app.Activity;

import com.melvirel.recycle.discovery.EngineerActivity;
import com.melvirel.recycle.discovery.bean.EngineerLocation;

import java.util.List;

/**
 * One row per nearby engineer (name, address, phone); a tap opens the engineer's page, as its map
 * marker does.
 */
public class EngineerLocationAdapter extends StoreLocationAdapter {

    public EngineerLocationAdapter(Activity context, List<EngineerLocation> data) {
        super(context, data, EngineerActivity.class, "EngineerLocationInfo");
    }
}
