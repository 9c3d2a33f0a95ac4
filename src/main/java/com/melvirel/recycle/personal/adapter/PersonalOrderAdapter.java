/*
 * Binds a list of PersonalOrder records to rows of an order list shown in PersonalOrderActivity,
 * choosing which action buttons appear from the user type read at construction and each order's
 * status id. getView fills a recycled row through its ViewHolder, rebuilds one nested sub-row per
 * order item while summing agent fees, and wires click listeners that open the detail or
 * evaluation screens or call submit. submit hands the order id and a target status to
 * ChangeOrderStatusDialog, and on a successful response getMyOrder fetches the list again for the
 * current status filter, refills mData in place and calls notifyDataSetChanged. If no login cache
 * is found when either of these runs, the user is sent to LoginActivity and the host activity is
 * finished.
 */
package com.melvirel.recycle.personal.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.constant.PreferencesConst;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.BaseData;
import com.melvirel.recycle.net.data.PersonalOrderData;
import com.melvirel.recycle.personal.ChangeOrderStatusDialog;
import com.melvirel.recycle.personal.LoginActivity;
import com.melvirel.recycle.personal.PersonalOrderActivity;
import com.melvirel.recycle.personal.PersonalOrderDetailActivity;
import com.melvirel.recycle.personal.PersonalOrderEvaluateActivity;
import com.melvirel.recycle.personal.bean.PersonalOrder;
import com.melvirel.recycle.personal.bean.PersonalOrderItem;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.UniversalImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalOrderAdapter extends BaseAdapter {
    /**
     * Typed as PersonalOrderActivity rather than Context because submit and getMyOrder call
     * finish() on it when the login cache is missing.
     */
    PersonalOrderActivity mContext;
    /**
     * The caller's own list: getMyOrder clears and refills this same object, so the activity's
     * reference sees the refreshed orders too.
     */
    List<PersonalOrder> mData;
    /**
     * Reassigned on every getView call to the holder of the row being bound, and used only within
     * that call.
     */
    ViewHolder mViewHolder;
    LoginInfoContent loginCache = null;
    /**
     * Stays 0 when no login cache exists at construction. Then getView enters neither the user (1)
     * branch nor the merchant (2 or 3) branch, so it sets no button or ll_agentFee visibility.
     */
    int userType = 0;

    public PersonalOrderAdapter(PersonalOrderActivity context,
            List<PersonalOrder> data) {
        super();
        this.mContext = context;
        this.mData = data;
        // Read once here, so userType does not follow later logins; submit and getMyOrder read the
        // cache again on each call.
        loginCache = LoginInfoCache.get(context);
        if (loginCache != null) {
            userType = loginCache.getUserType();
        }
    }

    @Override
    public int getCount() {
        // The row count is the current size of mData, which getMyOrder may replace before the next
        // notifyDataSetChanged.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids do not stay tied to an order after the list is
        // refilled.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are looked up only when a row is first inflated; a recycled row gets its lookups
        // back from the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.personal_order_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.ll_personal_order_item = (LinearLayout) convertView
                    .findViewById(R.id.ll_personal_order_item);
            mViewHolder.ll_btn = (LinearLayout) convertView
                    .findViewById(R.id.ll_btn);
            mViewHolder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
            mViewHolder.tv_status = (TextView) convertView
                    .findViewById(R.id.tv_status);
            mViewHolder.tv_num = (TextView) convertView
                    .findViewById(R.id.tv_num);
            mViewHolder.tv_money = (TextView) convertView
                    .findViewById(R.id.tv_money);
            mViewHolder.tv_agentFee = (TextView) convertView
                    .findViewById(R.id.tv_agentFee);
            mViewHolder.btn_cancel = (Button) convertView
                    .findViewById(R.id.btn_cancel);
            mViewHolder.btn_handel = (Button) convertView
                    .findViewById(R.id.btn_handel);
            mViewHolder.btn_detail = (Button) convertView
                    .findViewById(R.id.btn_detail);
            mViewHolder.tv_orderType = (TextView) convertView
                    .findViewById(R.id.tv_orderType);
            mViewHolder.ll_agentFee = (LinearLayout) convertView
                    .findViewById(R.id.ll_agentFee);
            mViewHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            mViewHolder.tv_address = (TextView) convertView
                    .findViewById(R.id.tv_address);
            mViewHolder.tv_phone = (TextView) convertView
                    .findViewById(R.id.tv_phone);
            mViewHolder.rl_trafic = (RelativeLayout) convertView
                    .findViewById(R.id.rl_trafic);
            mViewHolder.tv_trafic_money = (TextView) convertView
                    .findViewById(R.id.tv_trafic_money);
            // Storing the holder as the tag is what lets the else branch skip every findViewById
            // on reuse.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        /** 订单单号 */
        mViewHolder.tv_id.setText("回收单号：" + mData.get(position).getOrdersNo());
        /** 订单类型 */
        mViewHolder.tv_orderType.setText(mData.get(position).getOrdersType());
        /** 订单状态 */
        mViewHolder.tv_status.setText(mData.get(position).getOrdersStatusName());
        // User type 1 hides the order-level agent fee block and picks buttons by status. The tag
        // put on btn_handel is the status id that a click later passes to submit, except tag 10,
        // which opens evaluation instead.
        if (1 == userType) {
            /** 用户 */
            mViewHolder.ll_agentFee.setVisibility(View.GONE);
            // Status 1: cancel is shown and the handle button is tagged 2, but it is visible only
            // for transactionType 1. For example, an order with status 1 and transactionType 1
            // shows both buttons, and tapping the handle button calls submit(position, 2).
            switch (mData.get(position).getOrdersStatusId()) {
                case 1:
                    mViewHolder.btn_cancel.setVisibility(View.VISIBLE);
                    mViewHolder.btn_handel.setText("客户发货");
                    mViewHolder.btn_handel.setTag(2);
                    if (1 == mData.get(position)
                            .getTransactionType()) {
                        mViewHolder.btn_handel.setVisibility(View.VISIBLE);
                    } else {
                        mViewHolder.btn_handel.setVisibility(View.GONE);
                    }

                    break;
                case 2:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
                case 3:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
                case 4:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
                // Status 5 offers a single action whose click calls submit with status 6.
                case 5:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setText("完成退回");
                    mViewHolder.btn_handel.setTag(6);
                    mViewHolder.btn_handel.setVisibility(View.VISIBLE);
                    break;
                // Statuses 6 through 9 all tag the handle button 10 and show it only while
                // getIsReviewed() is 0, so an order that has been reviewed offers no further
                // action.
                case 6:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setText("评价");
                    mViewHolder.btn_handel.setTag(10);
                    if (0 == mData.get(position).getIsReviewed()) {
                        mViewHolder.btn_handel.setVisibility(View.VISIBLE);
                    } else {
                        mViewHolder.btn_handel.setVisibility(View.GONE);
                    }

                    break;
                case 7:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setText("评价");
                    mViewHolder.btn_handel.setTag(10);
                    if (0 == mData.get(position).getIsReviewed()) {
                        mViewHolder.btn_handel.setVisibility(View.VISIBLE);
                    } else {
                        mViewHolder.btn_handel.setVisibility(View.GONE);
                    }

                    break;
                case 8:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setText("评价");
                    mViewHolder.btn_handel.setTag(10);
                    if (0 == mData.get(position).getIsReviewed()) {
                        mViewHolder.btn_handel.setVisibility(View.VISIBLE);
                    } else {
                        mViewHolder.btn_handel.setVisibility(View.GONE);
                    }
                    break;
                case 9:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setText("评价");
                    mViewHolder.btn_handel.setTag(10);
                    if (0 == mData.get(position).getIsReviewed()) {
                        mViewHolder.btn_handel.setVisibility(View.VISIBLE);
                    } else {
                        mViewHolder.btn_handel.setVisibility(View.GONE);
                    }
                    break;
                // Statuses 10 and 11 show neither button, like 2 through 4.
                case 10:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
                case 11:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
            }

        } else if (2 == userType || 3 == userType) {
            /** 商户 */
            mViewHolder.ll_agentFee.setVisibility(View.VISIBLE);
            // For user types 2 and 3, only status 1 offers actions: cancel, and a handle button
            // tagged 8. Every other status, including unknown ones through default, hides both.
            switch (mData.get(position).getOrdersStatusId()) {
                case 1:
                    mViewHolder.btn_cancel.setVisibility(View.VISIBLE);
                    mViewHolder.btn_handel.setText("完成收单");
                    mViewHolder.btn_handel.setTag(8);
                    mViewHolder.btn_handel.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
                case 3:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
                case 4:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
                case 5:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
                case 6:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
                case 7:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
                case 8:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
                case 9:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
                case 10:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
                case 11:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
                default:
                    mViewHolder.btn_cancel.setVisibility(View.GONE);
                    mViewHolder.btn_handel.setVisibility(View.GONE);
                    break;
            }
        }

        // num counts item lines, not quantities. Two items with quantity 3 each give num 2, which
        // is shown as 共计2件物品.
        int num = 0;
        // Sum of each item's getAgentFee as a double. For example, fees of 10.5 and 20 give 30.5,
        // shown after the order's currency prefix.
        double agentFeeMoney = 0;
        // A recycled row still holds the sub-rows of the order it showed before, so they must be
        // removed or items would pile up across binds.
        mViewHolder.ll_personal_order_item.removeAllViews();
        // A null or empty item list adds no sub-rows and leaves num and agentFeeMoney at 0.
        if (mData.get(position).getOrdersItemList() != null && !mData.get(position).getOrdersItemList().isEmpty()) {
            num = mData.get(position).getOrdersItemList().size();
            for (int i = 0; i < mData.get(position).getOrdersItemList().size(); i++) {
                /** 代理费 */
                agentFeeMoney += mData.get(position).getOrdersItemList()
                        .get(i).getAgentFee();
                // A fresh sub-item view is inflated for every item on every bind; these are not
                // recycled.
                View item = LayoutInflater.from(mContext).inflate(
                        R.layout.personal_order_sub_item, null);
                ImageView img_phone = (ImageView) item
                        .findViewById(R.id.img_phone);
                LinearLayout ll_agentFee = (LinearLayout) item
                        .findViewById(R.id.ll_agentFee);
                TextView tv_phone = (TextView) item
                        .findViewById(R.id.tv_phone);
                TextView tv_money = (TextView) item
                        .findViewById(R.id.tv_money);
                TextView tv_agentFee = (TextView) item
                        .findViewById(R.id.tv_agentFee);
                TextView tv_num = (TextView) item.findViewById(R.id.tv_num);
                UniversalImageLoader.loadImage(
                        img_phone,
                        mData.get(position).getOrdersItemList().get(i)
                                .getModelsImage(), R.drawable.phone);
                tv_phone.setText(mData.get(position).getOrdersItemList().get(i)
                        .getModelsName());
                // Each price and fee shows the order-level currency string directly before the
                // item's value.
                tv_money.setText(mData.get(position).getCurrency()
                        + mData.get(position).getOrdersItemList().get(i)
                                .getCustomersPrice());
                tv_agentFee.setText(mData.get(position).getCurrency()
                        + mData.get(position).getOrdersItemList().get(i)
                                .getAgentFee());
                // Appending "" turns the argument into a String, so the CharSequence overload of
                // setText is used and not setText(int resId).
                tv_num.setText(mData.get(position).getOrdersItemList().get(i)
                        .getQuantity()
                        + "");
                // The sub-row is added before its visibility is set; this still works because
                // visibility can change after the view is attached.
                mViewHolder.ll_personal_order_item.addView(item);
                // The per-item fee row follows the same user-type rule as the order-level
                // ll_agentFee.
                if (1 == userType) {
                    /** 用户 */
                    ll_agentFee.setVisibility(View.GONE);
                } else if (2 == userType || 3 == userType) {
                    /** 商户 */
                    ll_agentFee.setVisibility(View.VISIBLE);
                }
            }
        }
        /** 客户名称 */
        mViewHolder.tv_name.setText("联系人：" + mData.get(position).getCustomersName());
        /** 地址 */
        if (!TextUtils.isEmpty(mData.get(position).getAddress())) {
            mViewHolder.tv_address.setText("联系地址："
                    + mData.get(position).getAddress());
            mViewHolder.tv_address.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tv_address.setVisibility(View.GONE);
        }
        /** 客户电话 */
        mViewHolder.tv_phone.setText("联系电话："
                + mData.get(position).getCustomersPhone());
        mViewHolder.tv_num.setText("共计" + num + "件物品");

        /** 订单回收价格 */
        mViewHolder.tv_money.setText(mData.get(position).getCurrency()
                + mData.get(position).getOrdersTotal());
        mViewHolder.tv_agentFee.setText(mData.get(position).getCurrency()
                + agentFeeMoney);
        // Written as a negation, so user type 0 (no login at construction) also hides the total
        // agent fee.
        if (2 != userType && 3 != userType) {
            mViewHolder.tv_agentFee.setVisibility(View.GONE);
        } else {
            mViewHolder.tv_agentFee.setVisibility(View.VISIBLE);
        }
        // The shipping fee row appears only for transactionType 1, the same condition that enables
        // the user's handle button at status 1.
        if (1 == mData.get(position)
                .getTransactionType()) {
            mViewHolder.tv_trafic_money.setText(mData.get(position)
                    .getCurrency() + mData.get(position).getShippingFee());
            mViewHolder.rl_trafic.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.rl_trafic.setVisibility(View.GONE);
        }

        /** 取消订单 */
        mViewHolder.btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // to server to cancel order
                submit(position, 7);
            }
        });
        /** 查看详情 */
        mViewHolder.btn_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The order id is read when the click happens, so it reflects mData at that
                // moment.
                seeOrderDetail(mData.get(position).getOrdersId());
            }
        });
        /** 处理订单功能：商户完成收单，用户已发货，用户完成退回，评价 等 */
        mViewHolder.btn_handel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag set in the status switch above decides the action: 10 opens evaluation,
                // and any other value is sent as the new status.
                int statusId = (Integer) v.getTag();
                if (10 == statusId) {
                    /** 评价 */
                    orderEvaluate(mData.get(position).getOrdersId());
                } else {
                    submit(position, statusId);
                }

            }
        });
        return convertView;
    }

    /**
     * 评价
     * 
     * @param orderid
     */
    private void orderEvaluate(int orderid) {
        // The order id is passed as a String extra under ORDER_ID, the same key seeOrderDetail
        // uses.
        Intent intent = new Intent();
        intent.setClass(mContext, PersonalOrderEvaluateActivity.class);
        intent.putExtra("ORDER_ID", orderid+"");
        mContext.startActivity(intent);
    }

    /**
     * 查看订单详情
     * 
     * @param orderid
     */
    private void seeOrderDetail(int orderid) {
        // Same extra format as orderEvaluate, so both target screens receive ORDER_ID as a String.
        Intent intent = new Intent();
        intent.setClass(mContext, PersonalOrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderid+"");
        mContext.startActivity(intent);
    }

    /**
     * Reads the login cache again at click time. Without it, the user is sent to LoginActivity and
     * the host is finished. With it, the cached key, the order id at position and the target
     * status go to ChangeOrderStatusDialog, whose listener gets the server reply.
     */
    private void submit(final int position, final int ordersStatusId) {
        LoginInfoContent loginCache = LoginInfoCache.get(mContext);
        if (loginCache == null) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            mContext.finish();
        } else {
            ChangeOrderStatusDialog.show(mContext, loginCache.getKey(),
                    mData.get(position).getOrdersId(), ordersStatusId,
                    new ChangeOrderStatusDialog.OnChangeOrderListener() {

                        @Override
                        public void onFailure(HttpException httpException, String msg) {
                            // A transport failure shows only the generic network error and leaves
                            // the list as it is.
                            ToastView.show(mContext, R.string.net_error,
                                    Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // checkMsgCode on the parsed BaseData decides the outcome. On success
                            // the list is fetched again before the success toast; otherwise the
                            // server's getMsgDesc text is shown.
                            BaseData responseData = GsonUtils.toObject(
                                    responseInfo.result, BaseData.class);
                            if (responseData.checkMsgCode()) {
                                getMyOrder();
                                ToastView.show(mContext, "处理成功",
                                        Toast.LENGTH_SHORT);
                            } else {
                                ToastView.show(mContext,
                                        responseData.getMsgDesc(),
                                        Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    }

    /**
     * Repeats the login check of submit, then requests the order list filtered by
     * PreferencesConst.CUR_PERSONAL_ORDER_TYPE, so the refresh keeps whichever status filter is
     * current.
     */
    private void getMyOrder() {
        LoginInfoContent loginCache = LoginInfoCache.get(mContext);
        if (loginCache == null) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            mContext.finish();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("ordersStatusId",
                    PreferencesConst.CUR_PERSONAL_ORDER_TYPE + "");
            params.put("key", loginCache.getKey());
            // The request carries the status filter and the cached key as parameters; the callback
            // below is the only place mData is replaced.
            MelviRelHttpUtils.getWithDialog(mContext,
                    "https://srv.recycling.example/mobileListMyOrders", params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException httpException, String msg) {
                            ToastView.show(mContext, R.string.net_error,
                                    Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            PersonalOrderData responseData = GsonUtils
                                    .toObject(responseInfo.result,
                                            PersonalOrderData.class);
                            if (responseData.checkMsgCode()) {
                                // A reply with null content keeps the current rows and skips the
                                // refresh.
                                if (responseData.getContent() != null) {
                                    // The list is cleared and refilled in place rather than
                                    // reassigned, so mData stays the same object the activity
                                    // holds.
                                    mData.clear();
                                    for (int i = 0; i < responseData
                                            .getContent().getList().size(); i++) {
                                        mData.add(responseData.getContent()
                                                .getList().get(i));
                                    }
                                    // This makes the ListView call getView again for the new rows,
                                    // which rebuilds buttons for the updated statuses.
                                    notifyDataSetChanged();
                                }

                            } else {
                                ToastView.show(mContext,
                                        responseData.getMsgDesc(),
                                        Toast.LENGTH_SHORT);
                            }

                        }
                    });
        }
    }

    /**
     * Caches the views found in one inflated row; an instance lives as that row's tag for as long
     * as the row is recycled.
     */
    class ViewHolder {
        TextView tv_id;
        TextView tv_status;
        TextView tv_num;
        TextView tv_money;
        TextView tv_agentFee;
        TextView tv_orderType;
        LinearLayout ll_agentFee;
        Button btn_cancel;
        Button btn_handel;
        Button btn_detail;
        LinearLayout ll_personal_order_item;
        LinearLayout ll_btn;
        TextView tv_name;
        TextView tv_address;
        TextView tv_phone;
        /** 物流运费 */
        RelativeLayout rl_trafic;
        TextView tv_trafic_money;
    }

}
