/*
 * Reads the static XMLParseUtil.provinces and XMLParseUtil.cities lists into two NameAdapter
 * columns. The constructor adds every province name in list order, wires the clicks and ends with
 * selectProvince(0), so a non-empty list opens with the first province and its first city
 * highlighted. Province positions line up with XMLParseUtil.provinces, which is how selectProvince
 * turns a clicked row into a province id and refills the city column. Each column's choice lives
 * in its adapter's selected index; setAddress may change both after construction, and the OK
 * button reads them.
 */
package com.melvirel.recycle.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.city.bean.City;
import com.melvirel.recycle.activity.city.bean.Province;
import com.melvirel.recycle.activity.city.utils.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, then one of its cities, from the lists XMLParseUtil loaded. "确定" hands
 * both names to the listener and closes.
 */
public class ChooseCityDialog extends Dialog {

    public interface OnAddressListener {
        void onClick(String province, String city);
    }

    private OnAddressListener mListener;
    /**
     * Created with the dialog; the dialog fills their names lists directly, and select is the call
     * that moves the highlight and redraws.
     */
    private NameAdapter mProvinceAdapter = new NameAdapter();
    private NameAdapter mCityAdapter = new NameAdapter();
    private ListView mProvinceLV, mCityLV;

    public ChooseCityDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_city_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no province list loaded both columns stay empty, selectedName gives null for the
        // city, and OK does nothing.
        if (XMLParseUtil.provinces != null) {
            for (Province province : XMLParseUtil.provinces) {
                mProvinceAdapter.names.add(province.getProvinceName());
            }
        }
        mProvinceLV = (ListView) findViewById(R.id.provinceLV);
        mProvinceLV.setAdapter(mProvinceAdapter);
        mProvinceLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A province click rebuilds the city column and resets its choice to the first
                // city.
                selectProvince(position);
            }
        });
        mCityLV = (ListView) findViewById(R.id.cityLV);
        mCityLV.setAdapter(mCityAdapter);
        mCityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A city click only moves the highlight; nothing is reported until OK.
                mCityAdapter.select(position);
            }
        });
        findViewById(R.id.chooseCityOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String province = mProvinceAdapter.selectedName();
                String city = mCityAdapter.selectedName();
                // Without a city nothing is sent and the dialog stays open, so a province with no
                // cities cannot be confirmed; when a city is chosen the province is too, because
                // cities are only listed for a selected province.
                if (city == null) {
                    return;
                }
                if (mListener != null) {
                    mListener.onClick(province, city);
                }
                dismiss();
            }
        });
        findViewById(R.id.chooseCityCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs last, after mCityLV is assigned, since selectProvince scrolls that list.
        selectProvince(0);
    }

    /** Fills the city column with the cities of the province at position. */
    private void selectProvince(int position) {
        mProvinceAdapter.select(position);
        mCityAdapter.names.clear();
        // The bounds check also guards provinces.get, because names only fill when provinces is
        // non-null. Example: position 1 takes the second province's id, and every city with that
        // id is added in XMLParseUtil.cities order.
        if (position < mProvinceAdapter.names.size() && XMLParseUtil.cities != null) {
            int provinceId = XMLParseUtil.provinces.get(position).getProvinceId();
            for (City city : XMLParseUtil.cities) {
                if (city.getProvinceId() == provinceId) {
                    mCityAdapter.names.add(city.getName());
                }
            }
        }
        // select(0) redraws the refilled column and sets -1 when it is empty; setSelection scrolls
        // the city list back to its top.
        mCityAdapter.select(0);
        mCityLV.setSelection(0);
    }

    /** Pre-selects the given province and city, when the lists hold them. */
    public void setAddress(String province, String city) {
        // Names match exactly by equals; an unknown province changes nothing, and an unknown city
        // leaves the first city chosen by selectProvince.
        int provincePos = mProvinceAdapter.names.indexOf(province);
        if (provincePos < 0) {
            return;
        }
        selectProvince(provincePos);
        mProvinceLV.setSelection(provincePos);
        int cityPos = mCityAdapter.names.indexOf(city);
        if (cityPos >= 0) {
            mCityAdapter.select(cityPos);
            mCityLV.setSelection(cityPos);
        }
    }

    public void setAddressListener(OnAddressListener listener) {
        mListener = listener;
    }

    /** A column of names with one highlighted choice. */
    private class NameAdapter extends BaseAdapter {
        List<String> names = new ArrayList<String>();
        /**
         * -1 means nothing is chosen.
         */
        int selected = -1;

        void select(int position) {
            // Any position at or past the end becomes -1, so selectedName never indexes out of
            // range: with 4 names, select(4) gives -1 and select(2) gives 2.
            selected = position < names.size() ? position : -1;
            notifyDataSetChanged();
        }

        String selectedName() {
            return selected >= 0 ? names.get(selected) : null;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public String getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // getContext here is the dialog's, since BaseAdapter has none and the inner class
                // reaches the enclosing Dialog.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.choose_city_item, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.chooseCityName);
            name.setText(names.get(position));
            // Both branches set a background, so a recycled row never keeps another position's
            // highlight.
            convertView.setBackgroundColor(position == selected ? 0xFFFFE0B2 : Color.WHITE);
            return convertView;
        }
    }
}
