/*
 * Confirmation screen shown after a recycling order is submitted, filled from the ResultBean in
 * the intent extra "ResultBean" and the user type from LoginInfoCache. onCreate binds the views
 * and shows the agent commission only when the user type is not 1. It then switches on the
 * transaction type (1 express, 2 store, 3 face to face) to choose the tip text, the address block
 * and the map or engineer icon. The total includes the shipping fee only for express orders.
 * onClick sends the icons, bottom buttons and order header to other screens, or closes this one.
 */
package com.melvirel.recycle.activity.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.checkout.bean.ResultBean;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.discovery.AroundEngineerActivity;
import com.melvirel.recycle.discovery.AroundStoreActivity;
import com.melvirel.recycle.personal.PersonalOrderDetailActivity;
import com.melvirel.recycle.utils.CommondHeadUtils;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.web.WebViewActivity;

import java.math.BigDecimal;

public class SubmitSuccessActivity extends BiActivity implements View.OnClickListener {

    View agentLayout;// 经纪费
    TextView agentTV;
    TextView sucessTipTV;// 提示
    View shippingFeeLayout;// 快递费
    TextView shippingFeeTV;

    TextView orderTV;// 订单
    TextView tradingTypeTV;// 交易方式
    TextView amountTV;// 合计
    View detailLayout;// 详细信息
    TextView detailTitleTV;// 邮寄地址 或 当面交易地址
    TextView faceTradingTV;

    View expressLayout;// 快递信息

    TextView nameTV;
    TextView phoneTV;
    TextView addressTV;
    TextView zipCodeTV;
    ImageView mapIV;
    ImageView surroundIcon;

    /**
     * Starts as 1 and is replaced in onCreate. Type 1 hides the agent commission and picks
     * different tips and detail blocks from all other types.
     */
    int userType = 1;
    ResultBean mResultBean;

    Button bottomLeftBtn;
    Button bottomRightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_success_layout);
        CommondHeadUtils.initTitle(this, "回收单提交成功", R.drawable.icon_come_back_bg);

        // Read before any view is filled, because the commission row and both switch branches
        // depend on it.
        userType = LoginInfoCache.get(this).getUserType();

        agentLayout = findViewById(R.id.agentLayout);
        agentTV = (TextView) findViewById(R.id.agentTV);
        shippingFeeLayout = findViewById(R.id.shippingFeeLayout);
        shippingFeeTV = (TextView) findViewById(R.id.shippingFeeTV);

        // The launching intent must carry this extra; the lines below dereference it with no null
        // check.
        mResultBean = (ResultBean) getIntent().getSerializableExtra("ResultBean");
        if (userType == 1) {
            agentLayout.setVisibility(View.GONE);
        } else {
            agentLayout.setVisibility(View.VISIBLE);
            // setScale(2, ROUND_HALF_UP) always shows two decimals. For example, a commission of
            // 7.5 appears as the currency text followed by 7.50.
            agentTV.setText(mResultBean.getCurrency()
                    + new BigDecimal(mResultBean.getAgentCommission()).setScale(2, BigDecimal.ROUND_HALF_UP));
        }

        // The fee text is filled for every transaction type, but only case 1 makes its row
        // visible. Cases 2 and 3 hide it, and other types leave the layout's default.
        shippingFeeTV
                .setText(mResultBean.getCurrency() + new BigDecimal(mResultBean.getShippingFee()).setScale(2, BigDecimal.ROUND_HALF_UP));

        mapIV = (ImageView) findViewById(R.id.mapIV);
        surroundIcon = (ImageView) findViewById(R.id.surroundIcon);
        mapIV.setOnClickListener(this);
        surroundIcon.setOnClickListener(this);

        orderTV = (TextView) findViewById(R.id.orderTV);
        orderTV.setText(mResultBean.getOrdersNo());
        tradingTypeTV = (TextView) findViewById(R.id.tradingTypeTV);
        sucessTipTV = (TextView) findViewById(R.id.sucessTipTV);

        bottomLeftBtn = (Button) findViewById(R.id.bottomLeftBtn);
        bottomRightBtn = (Button) findViewById(R.id.bottomRightBtn);
        bottomLeftBtn.setOnClickListener(this);
        bottomRightBtn.setOnClickListener(this);

        detailLayout = findViewById(R.id.detailLayout);
        detailTitleTV = (TextView) findViewById(R.id.detailTitleTV);
        faceTradingTV = (TextView) findViewById(R.id.faceTradingTV);

        expressLayout = findViewById(R.id.expressLayout);

        nameTV = (TextView) findViewById(R.id.nameTV);
        phoneTV = (TextView) findViewById(R.id.phoneTV);
        addressTV = (TextView) findViewById(R.id.addressTV);
        zipCodeTV = (TextView) findViewById(R.id.zipCodeTV);
        // A transaction type outside 1–3 sets no tip or trading-type text and leaves all
        // visibilities as the layout defines them.
        switch (mResultBean.getTransactionType()) {
            case 1:// 快递
                tradingTypeTV.setText("快递");
                // The tip's format string receives the deal hours.
                sucessTipTV.setText(getString(R.string.success_tip1, mResultBean.getDealHours()));
                mapIV.setVisibility(View.GONE);
                surroundIcon.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                detailTitleTV.setText("邮寄地址：");
                faceTradingTV.setVisibility(View.GONE);

                // Only the express case shows the receiver's name, phone, address and zip code.
                expressLayout.setVisibility(View.VISIBLE);
                nameTV.setText(mResultBean.getShipReceiver());
                phoneTV.setText(mResultBean.getShipReceiverPhone());
                addressTV.setText(mResultBean.getShipAddress());
                zipCodeTV.setText(mResultBean.getShipZipcode());
                shippingFeeLayout.setVisibility(View.VISIBLE);
                break;

            case 2:// 线下门店
                tradingTypeTV.setText("线下门店");
                // Store orders give user type 1 success_tip2. Every other user type gets
                // success_tip4, the same text as the non-type-1 face-to-face case.
                if (userType == 1) {
                    sucessTipTV.setText(getString(R.string.success_tip2, mResultBean.getDealHours()));
                } else {
                    sucessTipTV.setText(getString(R.string.success_tip4, mResultBean.getDealHours()));
                }
                mapIV.setVisibility(View.VISIBLE);
                surroundIcon.setVisibility(View.GONE);
                // The store case does not set the express block or the face-trading text, because
                // the whole detail block that holds them is hidden.
                detailLayout.setVisibility(View.GONE);
                shippingFeeLayout.setVisibility(View.GONE);
                break;

            case 3:// 当面交易
                tradingTypeTV.setText("当面交易");
                mapIV.setVisibility(View.GONE);
                surroundIcon.setVisibility(View.VISIBLE);
                // Only user type 1 sees the face-to-face address block. The title and address are
                // still written below for other types, but into a hidden layout.
                if (userType == 1) {
                    detailLayout.setVisibility(View.VISIBLE);
                    sucessTipTV.setText(getString(R.string.success_tip3, mResultBean.getDealHours()));
                } else {
                    detailLayout.setVisibility(View.GONE);
                    sucessTipTV.setText(getString(R.string.success_tip4, mResultBean.getDealHours()));
                }
                detailTitleTV.setText("当面交易地址：");
                expressLayout.setVisibility(View.GONE);
                faceTradingTV.setVisibility(View.VISIBLE);
                shippingFeeLayout.setVisibility(View.GONE);
                faceTradingTV.setText(mResultBean.getFaceTradingAddress());
                break;
        }

        amountTV = (TextView) findViewById(R.id.amountTV);
        // For express orders the fee is added before rounding. For example, models amount 100 plus
        // shipping 10.5 shows 110.50.
        if (mResultBean.getTransactionType() == 1) {
            amountTV.setText(mResultBean.getCurrency()
                    + new BigDecimal(mResultBean.getTotalModelsAmount() + mResultBean.getShippingFee()).setScale(2, BigDecimal.ROUND_HALF_UP));
        } else {
            amountTV.setText(mResultBean.getCurrency()
                    + new BigDecimal(mResultBean.getTotalModelsAmount()).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        
        findViewById(R.id.ll_orderTitle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mapIV:// 周边门店入口
                Intent mapIntent = new Intent(this, AroundStoreActivity.class);
                startActivity(mapIntent);
                break;
            case R.id.surroundIcon:// 当面交易 周边工程师入口
                Intent surroundIntent = new Intent(this, AroundEngineerActivity.class);
                startActivity(surroundIntent);
                break;
            case R.id.bottomLeftBtn:// 注意事项
                // The order number is appended to the page address as the ordersId parameter. The
                // extras give WebViewActivity the layout and view ids to use for its title bar,
                // back button and background.
                Intent webIntent = new Intent(this, WebViewActivity.class);
                webIntent.putExtra("URL", "http://m.recycle-app.example/attention.html?from=103&ordersId="
                        + mResultBean.getOrdersNo());
                webIntent.putExtra("TITLE", "注意事项");
                webIntent.putExtra("TOP_BAR_ID", R.layout.commond_head);
                webIntent.putExtra("BACK_VIEW_ID", R.id.back);
                webIntent.putExtra("BACK_VIEW_BG_ID", R.drawable.icon_come_back_bg);
                webIntent.putExtra("TITLE_TEXTVIEW_ID", R.id.title);
                startActivity(webIntent);
                break;
            case R.id.bottomRightBtn:// 返回
                // Closes this screen and returns to the activity beneath it in the back stack.
                finish();
                break;
            case R.id.ll_orderTitle:// 订单
                Intent intent = new Intent(this, PersonalOrderDetailActivity.class);
                // The id is sent as a String extra, so the detail screen must read it as a string.
                intent.putExtra("ORDER_ID", mResultBean.getOrdersId() + "");
                startActivity(intent);
                break;
        }

    }

}
