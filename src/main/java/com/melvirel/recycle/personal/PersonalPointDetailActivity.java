/*
 * Lists the user's point history from the server, with a title-bar action that opens a web page of
 * point rules. The list view starts hidden in onCreate and is shown only once updateListView
 * installs an adapter over a non-empty result. Every resume repeats the fetch. Without cached
 * login info the screen switches to LoginActivity and finishes. Otherwise the callback replaces
 * the data field with the server list before updateListView reads it.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.PersonalPointDetailData;
import com.melvirel.recycle.personal.adapter.PersonalPointDetailAdapter;
import com.melvirel.recycle.personal.bean.PersonalPointDetail;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.web.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalPointDetailActivity extends BiActivity implements View.OnClickListener {

    ListView list;
    /**
     * Starts as an empty list and is replaced, not appended to, by each non-empty response. The
     * adapter is always built from whichever list is current.
     */
    List<PersonalPointDetail> data;
    PersonalPointDetailAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.data = new ArrayList<PersonalPointDetail>();
        this.setContentView(R.layout.personal_point_detail);
        ((TextView)this.findViewById(R.id.title)).setText("积分明细");
        ((ImageView)this.findViewById(R.id.back)).setOnClickListener(this);
        ((TextView)this.findViewById(R.id.rightTitle)).setOnClickListener(this);
        this.list = (ListView) this.findViewById(R.id.list);
        // Hidden until data arrives, so an empty or failed response shows nothing rather than an
        // empty list.
        this.list.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume reloads the entries after returning from the rules page.
        this.getPointDetail();
    }
    
    private void getPointDetail() {
        LoginInfoContent loginContent = LoginInfoCache.get(this);
        // With no cached login the request is never sent; LoginActivity opens and this screen
        // closes.
        if (null == loginContent) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            this.startActivity(intent);
            this.finish();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("key", loginContent.getKey());
            // Sent on every request together with the login key; the value is fixed here.
            params.put("detailType", "1");
            MelviRelHttpUtils.getWithDialog(this, "https://api.appserver.example/mobileListUserIntegralDetail", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    PersonalPointDetailData data = GsonUtils.toObject(responseInfo.result, PersonalPointDetailData.class);
                    if (data.checkMsgCode()) {
                        // All three checks must pass. Null content, a null list or zero entries
                        // each skip the update, and the list keeps its previous state.
                        if (null != data.getContent() && null != data.getContent().getList() && !data.getContent().getList().isEmpty()) {
                            // Assigned before updateListView is called, because that method builds
                            // the adapter from this field.
                            PersonalPointDetailActivity.this.data = data.getContent().getList();
                            PersonalPointDetailActivity.this.updateListView();
                        } 
                    } else {
                        // A response that fails checkMsgCode shows the server's message text and
                        // leaves the list untouched.
                        ToastView.show(PersonalPointDetailActivity.this, data.getMsgDesc(), Toast.LENGTH_SHORT);
                    }
                }
                
                @Override
                public void onFailure(HttpException exception, String msg) {
                    ToastView.show(PersonalPointDetailActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
                }
            });
        }
    }
    
    protected void updateListView() {
        this.list.setVisibility(View.VISIBLE);
        // A fresh adapter is created on each refresh rather than notifying the old one, so the
        // newly received list is the one displayed.
        this.adapter = new PersonalPointDetailAdapter(this,this.data);
        this.list.setAdapter(this.adapter);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.back:
            this.finish();
            break;
        // The right-hand title view acts as the link to the rules page.
        case R.id.rightTitle:
            this.pointRule();
            break;
        default:
            break;
        }
    }

    private void pointRule() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // Besides the page address and the title, resource ids are passed under fixed keys for a
        // header layout, its back view, that view's background and its title text.
        intent.putExtra("URL", "http://m.appsite.example/integral_f25.html?from=103");
        intent.putExtra("TITLE", "积分规则");
        intent.putExtra("TOP_BAR_ID", R.layout.commond_head);
        intent.putExtra("BACK_VIEW_ID", R.id.back);
        intent.putExtra("BACK_VIEW_BG_ID", R.drawable.icon_come_back_bg);
        intent.putExtra("TITLE_TEXTVIEW_ID", R.id.title);
        this.startActivity(intent);
    }
    
}
