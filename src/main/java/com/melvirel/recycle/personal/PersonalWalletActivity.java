/*
 * Shows three fee totals for the logged-in user and links to their itemised history. Each onResume
 * calls getMyWallet. When no login info is cached, it redirects to LoginActivity and finishes.
 * Otherwise it sends the cached key, and the success callback fills the total, not-charged and
 * charged views. The back icon finishes the screen, and the view with id tv_point_detail opens
 * PersonalWalletDetailActivity.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.PersonalWalletData;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class PersonalWalletActivity extends BiActivity implements View.OnClickListener {

    /**
     * Bound in onCreate and written only from the response callback, so between resumes they hold
     * the last successful values.
     */
    TextView tv_totalFee;
    TextView tv_notChargeFee;
    TextView tv_chargeFee;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.personal_wallet);
        
        ((TextView)this.findViewById(R.id.title)).setText("我的抽成");
        ((ImageView)this.findViewById(R.id.back)).setOnClickListener(this);
        
        this.tv_totalFee = (TextView) this.findViewById(R.id.tv_totalFee);
        this.tv_notChargeFee = (TextView) this.findViewById(R.id.tv_notChargeFee);
        this.tv_chargeFee = (TextView) this.findViewById(R.id.tv_chargeFee);
        // The detail link is looked up by the tv_point_detail id, and onClick routes that same id
        // to walletDetail.
        this.findViewById(R.id.tv_point_detail).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on resume refreshes the totals when the user comes back from the detail screen.
        this.getMyWallet();
    }

    private void getMyWallet() {
        LoginInfoContent loginContent = LoginInfoCache.get(this);
        // A null cache entry sends the user to LoginActivity and closes this screen without any
        // request.
        if (null == loginContent) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            this.startActivity(intent);
            this.finish();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // The cached login key is the only parameter sent.
            params.put("key", loginContent.getKey());
            MelviRelHttpUtils.getWithDialog(this, "https://api.appserver.example/mobileDetailOwnRecommendDetailFee", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    PersonalWalletData data = GsonUtils.toObject(responseInfo.result, PersonalWalletData.class);
                    // A passing response with null content changes nothing; a failing one shows
                    // the server's message text instead.
                    if (data.checkMsgCode()) {
                        if (null != data.getContent()) {
                            // Appending an empty string picks setText's text overload, so a number
                            // such as 35 shows as "35" and is not taken as a resource id.
                            tv_totalFee.setText(data.getContent().getTotalFee() + "");
                            tv_notChargeFee.setText(data.getContent().getNotChargeFee() + "");
                            tv_chargeFee.setText(data.getContent().getChargeFee() + "");
                        }
                    } else {
                        ToastView.show(PersonalWalletActivity.this, data.getMsgDesc(), Toast.LENGTH_SHORT);
                    }
                }
                
                @Override
                public void onFailure(HttpException exception, String msg) {
                    // Transport failures show a generic network-error string.
                    ToastView.show(PersonalWalletActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
                }
                
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.back:
            this.finish();
            break;
        case R.id.tv_point_detail:
            this.walletDetail();
            break;
        default:
            break;
        }
    }

    private void walletDetail() {
        Intent intent = new Intent();
        intent.setClass(this, PersonalWalletDetailActivity.class);
        this.startActivity(intent);
    }

}
