/*
 * Lists nearby orders, binding each row to the customer's name and phone, the address, one
 * inflated sub-row per order item, and a grab button. Tapping the button calls grabOrder. With no
 * cached login, grabOrder opens LoginActivity. Otherwise it sends key, ordersId and grapType
 * through MelviRelHttpUtils.getWithDialog. On a success code it opens GrabOrderSuccessActivity for
 * a result, passing the order; on any other code it shows the server's message. The data list is
 * held by reference, so the caller's list and this adapter always see the same items.
 */
package com.melvirel.recycle.discovery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.discovery.GrabOrderSuccessActivity;
import com.melvirel.recycle.discovery.bean.AroundOrder;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.BaseData;
import com.melvirel.recycle.personal.LoginActivity;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.UniversalImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AroundOrderAdapter extends BaseAdapter {

    /**
     * Typed as Activity rather than Context because grabOrder calls startActivityForResult, so the
     * result comes back to this host Activity.
     */
    Activity mContext;
    /**
     * The caller's own list, used directly by getCount, getItem and getView; after changing it the
     * caller must notify the adapter.
     */
    List<AroundOrder> mData;
    /**
     * Holds the holder of the row being bound; each getView call replaces it, so it is meaningful
     * only within that call.
     */
    ViewHolder mViewHolder;

    public AroundOrderAdapter(Activity context, List<AroundOrder> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items are inserted or removed ahead
        // of a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.around_order_item, null);

            mViewHolder = new ViewHolder();
            mViewHolder.ll_around_order_item = (LinearLayout) convertView.findViewById(R.id.ll_around_order_item);
            mViewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            mViewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            mViewHolder.btn_grab_order = (Button) convertView.findViewById(R.id.btn_grab_order);
            // The holder is stored in the tag so a recycled row skips the findViewById lookups on
            // the next bind.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Name and phone are joined with a colon, e.g. name "A" and phone "123" show as "A:123".
        mViewHolder.tv_phone.setText(mData.get(position).getCustomersName()+":"+mData.get(position).getCustomersPhone());
        mViewHolder.tv_address.setText("地址:"+mData.get(position).getAddress());

        // A recycled row still carries the previous position's sub-rows; without this clear, they
        // would pile up on every rebind.
        mViewHolder.ll_around_order_item.removeAllViews();
        // A null or empty item list leaves the container empty, so the row shows only the header
        // fields.
        if (mData.get(position).getOrdersItemList() != null && !mData.get(position).getOrdersItemList().isEmpty()) {
            for (int i = 0; i < mData.get(position).getOrdersItemList().size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.around_order_subitem, null);

                ImageView img_phone = (ImageView) view.findViewById(R.id.img_phone);
                TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
                TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
                TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
                TextView tv_agentFee = (TextView) view.findViewById(R.id.tv_agentFee);

                UniversalImageLoader.loadImage(img_phone, mData.get(position).getOrdersItemList().get(i).getModelsImage(), R.drawable.phone);
                tv_phone.setText(mData.get(position).getOrdersItemList().get(i).getModelsName());
                // The currency string is prepended to a double, which prints in Double.toString
                // form: currency "¥" and price 12 give "¥12.0".
                tv_money.setText(mData.get(position).getCurrency() + mData.get(position).getOrdersItemList().get(i).getCustomersPrice());
                // Appending "" makes a String; passing the bare int to setText would be read as a
                // resource id.
                tv_num.setText(mData.get(position).getOrdersItemList().get(i).getQuantity() + "");
                tv_agentFee.setText(mData.get(position).getCurrency() + mData.get(position).getOrdersItemList().get(i).getAgentFee());

                // Only the last sub-row hides its v_line divider: with 3 items, the divider is
                // hidden when i is 2.
                if(i == mData.get(position).getOrdersItemList().size()-1){
                    view.findViewById(R.id.v_line).setVisibility(View.GONE);
                }
                mViewHolder.ll_around_order_item.addView(view);
            }
        }

        // The listener is set again on each bind, so a recycled button grabs the order at the
        // current position, which is captured as final.
        mViewHolder.btn_grab_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                grabOrder(mData.get(position));
            }
        });
        return convertView;
    }

    /**
     * 抢单
     */
    private void grabOrder(final AroundOrder aroundOrder) {
        // A null cached login is treated as not logged in and sends the user to the login screen
        // instead of making the request.
        LoginInfoContent content = LoginInfoCache.get(mContext);
        if (content == null) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("key", content.getKey());
            params.put("ordersId", aroundOrder.getOrdersId()+"");
            params.put("grapType", "1");

            MelviRelHttpUtils.getWithDialog(mContext, "https://srv.recycle.example/mobileGrabOrders", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    ToastView.show(mContext, R.string.net_error, Toast.LENGTH_SHORT);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The raw response is parsed into BaseData, and its checkMsgCode result alone
                    // picks success or the error toast.
                    BaseData grabOrderData = GsonUtils.toObject(responseInfo.result, BaseData.class);
                    if (grabOrderData.checkMsgCode()) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, GrabOrderSuccessActivity.class);

                        intent.putExtra("AroundOrderInfo", aroundOrder);
                        // Request code 1 lets the host Activity recognise this result in
                        // onActivityResult.
                        mContext.startActivityForResult(intent, 1);
                    } else {
                        ToastView.show(mContext, grabOrderData.getMsgDesc(), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * Caches the four row views that are found once per inflated row; sub-row views are looked up
     * afresh on each bind.
     */
    class ViewHolder {
        LinearLayout ll_around_order_item;
        TextView tv_phone;
        TextView tv_address;
        Button btn_grab_order;
    }

}
