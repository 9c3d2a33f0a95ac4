/*
 * Confirms a grabbed order. It reads the order from the "AroundOrderInfo" extra and shows the
 * customer's name, phone and address. The user can then call the customer, go back home, or open
 * HandleOrderActivity with the same order. Result code 99 means "go home": the back-home button
 * sets it, and this screen also closes when HandleOrderActivity returns it.
 */
package com.melvirel.recycle.discovery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.discovery.bean.AroundOrder;
import com.melvirel.recycle.personal.HandleOrderActivity;
import com.nhdata.common.component.BiActivity;

/**
 * 抢单成功页面
 * 
 */
public class GrabOrderSuccessActivity extends BiActivity implements View.OnClickListener {

	TextView tv_name, tv_phone,tv_address;
	AroundOrder aroundOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A failed read or cast is swallowed, so aroundOrder may be null; the text views then
			// keep their layout defaults and the call button does nothing.
			aroundOrder = (AroundOrder)getIntent().getSerializableExtra("AroundOrderInfo");
		} catch (Exception e) {
		}
		setContentView(R.layout.grab_order_success);
		((TextView) findViewById(R.id.title)).setText("抢单成功");
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);

		findViewById(R.id.rl_call).setOnClickListener(this);
		
		findViewById(R.id.btn_back_home).setOnClickListener(this);
		findViewById(R.id.btn_handel_order).setOnClickListener(this);

		if (aroundOrder != null) {
			tv_name.setText(aroundOrder.getCustomersName());
			tv_phone.setText(aroundOrder.getCustomersPhone());
			tv_address.setText(aroundOrder.getAddress());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_call:
			if (aroundOrder != null && !TextUtils.isEmpty(aroundOrder.getCustomersPhone())) {
				callPhone(aroundOrder.getCustomersPhone());
			}
			break;
		case R.id.btn_back_home:
			// 99 tells the launching screen that the user chose home; the same value is matched in
			// onActivityResult below.
			setResult(99);
			finish();
			break;
		case R.id.btn_handel_order:
			handleOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * 处理订单
	 */
	private void handleOrder() {
		Intent intent = new Intent();
		intent.setClass(this, HandleOrderActivity.class);
		intent.putExtra("AroundOrderInfo", aroundOrder);
		// Request code 1 is not checked on return; onActivityResult reacts to the result code
		// alone.
		startActivityForResult(intent, 1);
	}

	/**
	 * 拨打电话
	 * 
	 * @param phone
	 */
	private void callPhone(String phone) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, including the default cancel from a plain back press in
		// HandleOrderActivity, leaves this screen open.
		if(99==resultCode){
			finish();
		}
	}
}
