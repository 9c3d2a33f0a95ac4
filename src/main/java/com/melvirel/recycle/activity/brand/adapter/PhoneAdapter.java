/*
 * Binds an array of Phone records to list rows. Each getView call inflates a fresh phone_item2
 * row, fills a ViewHolder with its four views through initViewHolder, then sets the model image,
 * name, recycle count and formatted recovery price. getCount treats a null array as empty, but
 * getItem and getView index the array directly.
 */
package com.melvirel.recycle.activity.brand.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.net.bean.Phone;
import com.nhdata.common.utils.UniversalImageLoader;

public class PhoneAdapter extends BaseAdapter {
    Phone[] list;
    Context mCtx;
    
    public PhoneAdapter(Context ctx, Phone[] list){
        mCtx = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.length;
    }

    @Override
    public Phone getItem(int index) {
        return list[index];
    }

    @Override
    public long getItemId(int index) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int index, View recycledView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // recycledView is not reused, so a new row is inflated on every call.
        View view = View.inflate(mCtx, R.layout.phone_item2, null);
        initViewHolder(viewHolder, view);

        // R.drawable.phone is passed as the image to use when the model image cannot be shown.
        UniversalImageLoader.loadImage(viewHolder.icon, list[index].getModelsImage(), R.drawable.phone);
        viewHolder.name.setText(list[index].getModelsName());
        // Concatenating "" turns the count into a String, so setText shows it as text rather than
        // taking a number as a resource id.
        viewHolder.num.setText(list[index].getRecycleCount() + "");
        // The price is substituted into the recovery_price format string.
        viewHolder.value.setText(mCtx.getString(R.string.recovery_price, list[index].getRecyclePrice()));
        return view;
    }

    private void initViewHolder(ViewHolder viewHolder, View view) {
        viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
        viewHolder.name = (TextView) view.findViewById(R.id.name);
        viewHolder.num = (TextView) view.findViewById(R.id.num);
        viewHolder.value = (TextView) view.findViewById(R.id.value);
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView num;
        TextView value;
    }
}
