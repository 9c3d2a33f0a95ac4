/*
 * Shows two server-backed lists for the logged-in user, settlement records and fee detail entries,
 * in one ListView switched by two radio buttons. Checking a button starts the matching fetch.
 * onResume fetches whichever tab is checked and defaults to settlements. Each fetch hides the
 * list, and when no login is cached it redirects to LoginActivity and finishes. Otherwise it sends
 * the cached key. A non-empty result replaces that tab's data field. An update method then writes
 * the item count into the button label, installs a new adapter and shows the list.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.PersonalSettlementDetailData;
import com.melvirel.recycle.net.data.PersonalWalletDetailData;
import com.melvirel.recycle.personal.adapter.PersonalSettlementDetailAdapter;
import com.melvirel.recycle.personal.adapter.PersonalWalletDetailAdapter;
import com.melvirel.recycle.personal.bean.PersonalSettlementDetail;
import com.melvirel.recycle.personal.bean.PersonalWalletDetail;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalWalletDetailActivity extends BiActivity implements View.OnClickListener {

    RadioGroup rg;
    RadioButton rbtn_settlement;
    RadioButton rbtn_detail;
    
    ListView list;
    
    /**
     * Each tab keeps its own data list and adapter, and only the shared list view decides which
     * one is on screen.
     */
    List<PersonalSettlementDetail> settlementDetailData;
    PersonalSettlementDetailAdapter settlementDetailAdapter;
    
    List<PersonalWalletDetail> walletDetailData;
    PersonalWalletDetailAdapter walletDetailAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both lists are created before super.onCreate and any view setup, so neither field is
        // null when later code reads it.
        settlementDetailData = new ArrayList<PersonalSettlementDetail>();
        walletDetailData = new ArrayList<PersonalWalletDetail>();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.personal_wallet_detail);
        
        ((TextView)this.findViewById(R.id.title)).setText("我的抽成");
        ((ImageView)this.findViewById(R.id.back)).setOnClickListener(this);
        
        this.rbtn_settlement = (RadioButton) this.findViewById(R.id.rbtn_settlement);
        // Labels start with a count of zero and are rewritten only when a non-empty list for that
        // tab arrives.
        this.rbtn_settlement.setText("抽成结算单(0)");
        this.rbtn_detail = (RadioButton) this.findViewById(R.id.rbtn_detail);
        this.rbtn_detail.setText("抽成明细(0)");
        this.rg = (RadioGroup) this.findViewById(R.id.rg);
        // Only a change of checked button fires this listener. The fetch for the tab shown at
        // first comes from onResume instead.
        this.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId) {
                case R.id.rbtn_settlement:
                    PersonalWalletDetailActivity.this.getSettlementDetail();
                    break;
                case R.id.rbtn_detail:
                    PersonalWalletDetailActivity.this.getWalletDetail();
                    break;
                default:
                    break;
                }           
            }
        });
        
        // No fetch runs before onResume, so this view is bound by the time either fetch hides it.
        this.list = (ListView) this.findViewById(R.id.list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Anything other than the detail button being checked falls to the settlement fetch,
        // including the case where neither button is checked yet.
        if (this.rbtn_detail.isChecked()) {
            this.getWalletDetail();
        } else {
            this.getSettlementDetail();
        }
    }

    protected void getWalletDetail() {
        // Hidden first so the other tab's rows are not shown under this tab while the request
        // runs. It stays hidden if the result is empty or the request fails.
        this.list.setVisibility(View.GONE);
        LoginInfoContent loginContent = LoginInfoCache.get(this);
        if (null == loginContent) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            this.startActivity(intent);
            this.finish();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // The cached login key is the only parameter.
            params.put("key", loginContent.getKey());
            MelviRelHttpUtils.getWithDialog(this, "https://api.appserver.example/mobileListOwnRecommendDetailFee", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    PersonalWalletDetailData data = GsonUtils.toObject(responseInfo.result, PersonalWalletDetailData.class);
                    if (data.checkMsgCode()) {
                        // Null content, a null list or zero entries skip the update, so the label
                        // count and the adapter stay as they were.
                        if (null != data.getContent() && null != data.getContent().getList() && !data.getContent().getList().isEmpty()) {
                            // Replaced before the update call, because the label count and the
                            // adapter are both read from this field.
                            PersonalWalletDetailActivity.this.walletDetailData = data.getContent().getList();
                            PersonalWalletDetailActivity.this.updateWalletDetailListView();
                        }
                    } else {
                        ToastView.show(PersonalWalletDetailActivity.this, data.getMsgDesc(), Toast.LENGTH_SHORT);
                    }
                }
                
                @Override
                public void onFailure(HttpException exception, String msg) {
                    ToastView.show(PersonalWalletDetailActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
                }
                
            });
        }
    }

    protected void updateWalletDetailListView() {
        // The count comes from the list just received: 3 entries put 3 in the parentheses.
        this.rbtn_detail.setText("抽成明细(" + this.walletDetailData.size() + ")");
        this.walletDetailAdapter = new PersonalWalletDetailAdapter(this, this.walletDetailData);
        this.list.setAdapter(this.walletDetailAdapter);
        // Made visible last, once the adapter is in place.
        this.list.setVisibility(View.VISIBLE);
    }

    private void getSettlementDetail() {
        // Same hide-then-fetch order as getWalletDetail, for the settlement tab.
        this.list.setVisibility(View.GONE);
        LoginInfoContent loginContent = LoginInfoCache.get(this);
        if (null == loginContent) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            this.startActivity(intent);
            this.finish();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("key", loginContent.getKey());
            MelviRelHttpUtils.getWithDialog(this, "https://api.appserver.example/mobileListOwnRecommendInvoice", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    PersonalSettlementDetailData data = GsonUtils.toObject(responseInfo.result, PersonalSettlementDetailData.class);
                    if (data.checkMsgCode()) {
                        // Same three-way check as the detail fetch, so an empty settlement result
                        // leaves the list hidden and the label unchanged.
                        if (null != data.getContent() && null != data.getContent().getList() && !data.getContent().getList().isEmpty()) {
                            // Replaced before the update so the label count and the adapter use
                            // the new list.
                            PersonalWalletDetailActivity.this.settlementDetailData = data.getContent().getList();
                            PersonalWalletDetailActivity.this.updateSettlementDetailListView();
                        }
                    } else {
                        ToastView.show(PersonalWalletDetailActivity.this, data.getMsgDesc(), Toast.LENGTH_SHORT);
                    }
                }
                
                @Override
                public void onFailure(HttpException exception, String msg) {
                    // Transport failures show a generic network-error string; the list stays
                    // hidden.
                    ToastView.show(PersonalWalletDetailActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
                }
                
            });
        }
    }
    
    protected void updateSettlementDetailListView() {
        // The settlement button label gets the size of the received list, like the detail tab's.
        this.rbtn_settlement.setText("抽成结算单(" + this.settlementDetailData.size() + ")");
        this.settlementDetailAdapter = new PersonalSettlementDetailAdapter(this, this.settlementDetailData);
        this.list.setAdapter(this.settlementDetailAdapter);
        this.list.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener; tab changes go through the radio
        // group listener.
        switch(v.getId()) {
        case R.id.back:
            this.finish();
            break;
        default:
            break;
        }
    }

}
