/*
 * Shows one recycle order passed in through the intent, lets the user set a count of 1 or 0 and an
 * amount for each of its items, and sends the result to the server. onCreate fills the header and
 * calls one of two matching row builders. Each builder inflates one row per item and gives the
 * row's count field the id 1000+i and its amount field the id 2000+i. sumMoney, chooseNum and
 * handleOrder find those fields again through the same ids, so the ids and edit_money are the
 * state they share. Submitting needs a cached login; without one the user is sent to
 * LoginActivity.
 */
package com.melvirel.recycle.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.discovery.bean.AroundOrder;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.BaseData;
import com.melvirel.recycle.personal.bean.ReplaceOrder;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.UniversalImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：处理回收单
 *
 */

public class HandleOrderActivity extends BiActivity implements View.OnClickListener {

    EditText et_note;// 备注
    LinearLayout ll_handle_order_item;
    /**
     * Set from the "AroundOrderInfo" extra; when it is non-null, it decides which items
     * handleOrder submits.
     */
    AroundOrder aroundOrder;
    /**
     * Set from the "ReplaceOrderInfo" extra; when both extras are present, its number, status and
     * rows are drawn last and replace those of aroundOrder on screen.
     */
    ReplaceOrder replaceOrder;
    TextView tv_TotalMoney;
    TextView tv_id ;//回收单号
    TextView tv_status;//状态
    TextView tv_num;//数量
    /**
     * Amount fields of the current rows in row order, so index i is the field with id 2000+i; each
     * builder clears it before refilling.
     */
    List<EditText> edit_money = new ArrayList<EditText>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            // Extras are read before super.onCreate; an exception here is swallowed, leaving both
            // orders null so that only the empty header is shown.
            aroundOrder = (AroundOrder) this.getIntent().getSerializableExtra("AroundOrderInfo");
            replaceOrder =(ReplaceOrder) this.getIntent().getSerializableExtra("ReplaceOrderInfo");
        }catch(Exception e){
            
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handle_order_activity);
        ((TextView) findViewById(R.id.title)).setText("处理回收单");
        ((ImageView) findViewById(R.id.back)).setOnClickListener(this);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_TotalMoney = (TextView) findViewById(R.id.tv_money);
        et_note = (EditText) findViewById(R.id.et_note);
        ll_handle_order_item = (LinearLayout) findViewById(R.id.ll_handle_order_item);

        findViewById(R.id.btn_complete).setOnClickListener(this);
        if(aroundOrder!=null){
            tv_id.setText("回收单号："+aroundOrder.getOrdersNo());
            // Maps the numeric status id to a label; an id outside 1 to 11 leaves the layout's
            // default status text.
            switch(aroundOrder.getOrdersStatusId()){
                case 1:
                    tv_status.setText("未处理");
                    break;
                case 2:
                    tv_status.setText("已发货");
                    break;
                case 3:
                    tv_status.setText("待检测");
                    break;
                case 4:
                    tv_status.setText("完成检测");
                    break;
                case 5:
                    tv_status.setText("已回寄");
                    break;
                case 6:
                    tv_status.setText("已退回");
                    break;
                case 7:
                    tv_status.setText("已取消");
                    break;
                case 8:
                    tv_status.setText("已收单");
                    break;
                case 9:
                    tv_status.setText("已回收");
                    break;
                case 10:
                    tv_status.setText("已评价");
                    break;
                case 11:
                    tv_status.setText("已结算");
                    break;
            }
            updateAroundOrderListView();
        }
        if(replaceOrder!=null){
            tv_id.setText("回收单号："+replaceOrder.getOrdersNo());
            // Unlike aroundOrder, this order carries its own status name, so no id mapping is
            // needed.
            tv_status.setText(replaceOrder.getOrdersStatusName());
            updateReplaceOrderListView();
        }
    }
    /**
     * Builds one row per item of replaceOrder and sets the item count and the starting total. With
     * a null or empty item list no rows are removed or added, the count reads 0 and the total
     * reads the currency followed by 0.0.
     */
    private void updateReplaceOrderListView(){
        int num = 0;
        double money = 0;
         if(null!=replaceOrder.getOrdersItemList() && !replaceOrder.getOrdersItemList().isEmpty()){
            ll_handle_order_item.removeAllViews();
            num = replaceOrder.getOrdersItemList().size();
            edit_money.clear();
            for(int i=0;i<replaceOrder.getOrdersItemList().size();i++){
                View item = LayoutInflater.from(this).inflate(R.layout.handle_order_item,null);
                ImageView img_phone = (ImageView)item.findViewById(R.id.img_phone);
                TextView tv_phone = (TextView)item.findViewById(R.id.tv_phone);
                TextView tv_money = (TextView)item.findViewById(R.id.tv_money);
                TextView tv_currency = (TextView)item.findViewById(R.id.tv_currency);
                EditText et_money = (EditText)item.findViewById(R.id.et_money);
                // Row i's amount field gets id 2000+i, so the third row (i = 2) is 2002;
                // handleOrder looks it up by this id.
                et_money.setId(i+2000);
                edit_money.add(et_money);
                LinearLayout ll_choose_num = (LinearLayout)item.findViewById(R.id.ll_choose_num);
                EditText et_num = (EditText)item.findViewById(R.id.et_num);
                // Row i's count field gets id 1000+i, so the third row is 1002; sumMoney,
                // chooseNum and handleOrder find it by this id.
                et_num.setId(i+1000);
                UniversalImageLoader.loadImage(img_phone,replaceOrder.getOrdersItemList().get(i).getModelsImage(), R.drawable.phone);
                tv_phone.setText(replaceOrder.getOrdersItemList().get(i).getModelsName());
                tv_currency.setText(replaceOrder.getCurrency());
                // The starting total adds every item's price whatever its count shows, e.g. prices
                // 100.0 and 50.5 give 150.5.
                money = money+ replaceOrder.getOrdersItemList().get(i).getCustomersPrice();
                // The text is set before the watchers below are attached, so filling in the
                // starting price does not trigger a recount.
                et_money.setText(replaceOrder.getOrdersItemList().get(i).getCustomersPrice()+"");
                tv_money.setText(replaceOrder.getOrdersItemList().get(i).getCustomersPrice()+"");
                final int index = i;
                ll_choose_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured as a final copy of i so each row's dialog writes to
                        // its own count field.
                        chooseNum(index);
                    }
                });
                et_num.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        // Any edit to the count recomputes the whole total from all rows instead
                        // of adjusting it by a difference.
                        tv_TotalMoney.setText(replaceOrder.getCurrency()+sumMoney());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
                et_money.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        tv_TotalMoney.setText(replaceOrder.getCurrency()+sumMoney());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
                // sumMoney finds count fields through the activity, which only works once the row
                // has been added here.
                ll_handle_order_item.addView(item);
            }
        }
        tv_num.setText("共计"+num+"件物品");
        tv_TotalMoney.setText(replaceOrder.getCurrency()+money);
    }

    /**
     * Adds the amounts of rows whose count field reads exactly "1"; other counts and empty amounts
     * add nothing. For amounts "50" and "30.5" with counts "1" and "0", the result is 50.0.
     */
    private double sumMoney(){
        double sum = 0;
        for(int i=0;i<edit_money.size();i++) {
            double item_money = 0;
            EditText  et_num = (EditText) findViewById(i + 1000);
            if (!TextUtils.isEmpty(edit_money.get(i).getText().toString()) && et_num.getText().toString().equals("1")){
                try {
                    item_money = Double.parseDouble(edit_money.get(i).getText().toString());
                } catch (NumberFormatException e) { // a partial amount such as "." counts as 0
                }
            }
            sum = sum + item_money;
        }
        return sum;
    }
    /**
     * Same row building as updateReplaceOrderListView, using aroundOrder's items and currency.
     */
    private void updateAroundOrderListView(){
        int num = 0;
        double money = 0;
        if(null!=aroundOrder.getOrdersItemList() && !aroundOrder.getOrdersItemList().isEmpty()){
            ll_handle_order_item.removeAllViews();
            num = aroundOrder.getOrdersItemList().size();
            edit_money.clear();
            for(int i=0;i<aroundOrder.getOrdersItemList().size();i++){
                View item = LayoutInflater.from(this).inflate(R.layout.handle_order_item,null);
                ImageView img_phone = (ImageView)item.findViewById(R.id.img_phone);
                TextView tv_phone = (TextView)item.findViewById(R.id.tv_phone);
                TextView tv_money = (TextView)item.findViewById(R.id.tv_money);
                TextView tv_currency = (TextView)item.findViewById(R.id.tv_currency);
                EditText et_money = (EditText)item.findViewById(R.id.et_money);
                et_money.setId(i+2000);
                edit_money.add(et_money);
                LinearLayout ll_choose_num = (LinearLayout)item.findViewById(R.id.ll_choose_num);
                EditText et_num = (EditText)item.findViewById(R.id.et_num);
                et_num.setId(i+1000);
                UniversalImageLoader.loadImage(img_phone,aroundOrder.getOrdersItemList().get(i).getModelsImage(), R.drawable.phone);
                tv_phone.setText(aroundOrder.getOrdersItemList().get(i).getModelsName());
                tv_currency.setText(aroundOrder.getCurrency());
                // Adds every price whatever the count, as in the other builder.
                money = money+ aroundOrder.getOrdersItemList().get(i).getCustomersPrice();
                et_money.setText(aroundOrder.getOrdersItemList().get(i).getCustomersPrice()+"");
                tv_money.setText(aroundOrder.getOrdersItemList().get(i).getCustomersPrice()+"");
                final int index = i;
                ll_choose_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseNum(index);
                    }
                });
                et_num.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        tv_TotalMoney.setText(aroundOrder.getCurrency()+sumMoney());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
                et_money.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        tv_TotalMoney.setText(aroundOrder.getCurrency()+sumMoney());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
                ll_handle_order_item.addView(item);
            }
        }
        tv_num.setText("共计"+num+"件物品");
        tv_TotalMoney.setText(aroundOrder.getCurrency()+money);
    }
    /**
     * Offers the counts "1" and "0"; the tapped position indexes nums, and setting the text fires
     * the count watcher, which refreshes the total.
     */
    private void chooseNum(final int index){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.logo);
        builder.setTitle("回收数量");
        final String[] nums = { "1", "0"};
        builder.setItems(nums, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                EditText et_num = (EditText)findViewById(index+1000);
                et_num.setText(nums[which]);
            }
        });
        builder.show();
     }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_complete:
                handleOrder();
                break;
        }
    }
    /**
     * Sends the chosen counts and amounts for the shown order. Each item id maps to "0" when its
     * count is 0 and to its amount text when the count is 1; any other count leaves the item out
     * of the map. When both orders are set, aroundOrder is checked first and its items are sent.
     */
    private void handleOrder(){
        final LoginInfoContent loginCache = LoginInfoCache.get(this);
        // No cached login: open the login screen and close this one, which also sets result 99
        // through finish().
        if (loginCache == null) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            String url = "https://srv.app.example/mobileUpdateOwnOrdersStatus";
            params.put("key", loginCache.getKey());
            // Stays 0 when neither order was received.
            int ordersId=0;
            Map<String,String> ordersItemsIds = new HashMap<String, String>();
            if(aroundOrder!=null){
                ordersId = aroundOrder.getOrdersId();
                if(aroundOrder.getOrdersItemList() !=null &&!aroundOrder.getOrdersItemList().isEmpty()){
                    for(int i=0;i<aroundOrder.getOrdersItemList().size();i++){
                        // Row i of the shown list holds the fields with ids 1000+i and 2000+i,
                        // matching the builder's numbering.
                        EditText et_num = (EditText)findViewById(i+1000);
                        EditText et_money = (EditText)findViewById(i+2000);
                        if(0==Integer.parseInt(et_num.getText().toString())){
                            ordersItemsIds.put(aroundOrder.getOrdersItemList().get(i).getOrdersItemId()+"","0");
                        }else  if(1==Integer.parseInt(et_num.getText().toString())){
                            ordersItemsIds.put(aroundOrder.getOrdersItemList().get(i).getOrdersItemId()+"",et_money.getText().toString());
                        }
                    }
                }
            }else if(replaceOrder!=null){
                ordersId = replaceOrder.getOrdersId();
                if(replaceOrder.getOrdersItemList() !=null &&!replaceOrder.getOrdersItemList().isEmpty()){
                    for(int i=0;i<replaceOrder.getOrdersItemList().size();i++){
                        EditText et_num = (EditText)findViewById(i+1000);
                        EditText et_money = (EditText)findViewById(i+2000);
                        if(0==Integer.parseInt(et_num.getText().toString())){
                            ordersItemsIds.put(replaceOrder.getOrdersItemList().get(i).getOrdersItemId()+"","0");
                        }else  if(1==Integer.parseInt(et_num.getText().toString())){
                            ordersItemsIds.put(replaceOrder.getOrdersItemList().get(i).getOrdersItemId()+"",et_money.getText().toString());
                        }
                    }
                }
            }
            params.put("ordersId", ordersId + "");
            // Sends status 8, the id that the onCreate switch labels 已收单.
            params.put("ordersStatusId", "8");
            // Serialised as a JSON object keyed by item id, e.g. {"12":"50","13":"0"}.
            params.put("ordersItemsIds", GsonUtils.toJson(ordersItemsIds));
            // The note goes out only when something was typed.
            if (!TextUtils.isEmpty(et_note.getText()))
                params.put("comments", et_note.getText().toString());
            MelviRelHttpUtils.getWithDialog(this, url, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastView.show(HandleOrderActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
                }
                @Override
                public void onSuccess(ResponseInfo<String> result) {
                    BaseData data = GsonUtils.toObject(result.result, BaseData.class);
                    // On a good message code the activity closes; otherwise the server's message
                    // description is shown and the screen stays open.
                    if (data.checkMsgCode()) {
                        ToastView.show(HandleOrderActivity.this, "处理成功", Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        ToastView.show(HandleOrderActivity.this, data.getMsgDesc(), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }
    @Override
    public void finish() {
        // Every way of closing, including back and the login redirect, returns result code 99 to
        // the caller.
        this.setResult(99);
        super.finish();
    }
}
