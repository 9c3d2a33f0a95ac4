/*
 * Shows the logged-in user's three point totals, fetched from the server each time the screen
 * resumes. onResume calls getMyPoint, which reads the cached login info. When none is cached, the
 * screen opens LoginActivity and closes itself. Otherwise it sends the cached key, and the success
 * callback writes the amount, remaining and used values into the three text views. The detail link
 * opens PersonalPointDetailActivity and the back icon finishes the screen.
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
import com.melvirel.recycle.net.data.PersonalPointData;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class PersonalPointActivity extends BiActivity implements View.OnClickListener{

    /**
     * Bound once in onCreate and written only by the request callback, so they must be assigned
     * before onResume triggers the first request.
     */
    TextView tv_amount;
    TextView tv_remainAmount;
    TextView tv_usedAmount;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.personal_point);
        ((TextView)this.findViewById(R.id.title)).setText("我的积分");
        ((ImageView)this.findViewById(R.id.back)).setOnClickListener(this);
        ((TextView)this.findViewById(R.id.tv_point_detail)).setOnClickListener(this);
        
        this.tv_remainAmount = (TextView) this.findViewById(R.id.tv_remainAmount);
        this.tv_amount = (TextView) this.findViewById(R.id.tv_amount);
        this.tv_usedAmount = (TextView) this.findViewById(R.id.tv_usedAmount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the totals when the user comes back from the detail
        // screen.
        this.getMyPoint();
    }

    private void getMyPoint() {
        LoginInfoContent loginContent = LoginInfoCache.get(this);
        // A null cache entry means no login, so the screen is replaced by LoginActivity instead of
        // sending a request without a key.
        if (null == loginContent) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            this.startActivity(intent);
            this.finish();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // The cached login key is the only parameter sent.
            params.put("key", loginContent.getKey());
            MelviRelHttpUtils.getWithDialog(this, "https://api.appserver.example/mobileDetailOwnCustomersIntegral", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    PersonalPointData data = GsonUtils.toObject(responseInfo.result, PersonalPointData.class);
                    // checkMsgCode chooses between showing the data and showing the server's
                    // message text. A passing response with null content leaves the views
                    // unchanged, so earlier values stay visible.
                    if (data.checkMsgCode()) {
                        if (null != data.getContent()) {
                            // Appending an empty string turns each value into text whatever its
                            // numeric type, so 120 becomes "120". It also keeps setText from
                            // treating an int as a resource id.
                            tv_remainAmount.setText(data.getContent().getRemainAmount() + "");
                            tv_amount.setText(data.getContent().getAmount() + "");
                            tv_usedAmount.setText(data.getContent().getUsedAmount() + "");
                        }
                    } else {
                        ToastView.show(PersonalPointActivity.this, data.getMsgDesc(), Toast.LENGTH_SHORT);
                    }
                }
                
                @Override
                public void onFailure(HttpException exception, String msg) {
                    // Transport failures show a generic network-error string instead of any
                    // response message.
                    ToastView.show(PersonalPointActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
                }
                
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both clickable views from onCreate share this listener and are told apart by id.
        switch(v.getId()) {
        case R.id.back:
            this.finish();
            break;
        case R.id.tv_point_detail:
            this.pointDetail();
            break;
        default:
            break;
        }
    }

    private void pointDetail() {
        Intent intent = new Intent();
        intent.setClass(this, PersonalPointDetailActivity.class);
        this.startActivity(intent);
    }

}
