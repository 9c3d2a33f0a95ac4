/*
 * Shows the logged-in user's recycle basket. It switches between an empty layout and a
 * list-plus-totals layout, and lets the user check items for checkout or deletion. onResume calls
 * refreshCart, which fetches the basket and replaces the adapter. refresh then resets the
 * selection and the labels for the current mode. isEdit switches the one bottom button between
 * starting checkout and deleting the checked items. A successful delete fetches the cart again.
 * mShoppingCartAdapter stays null until a non-empty basket has loaded. The views must be bound in
 * createAndInitView before onResume, because refreshCart uses them directly.
 */
package com.melvirel.recycle.main.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.ActivityUtils;
import com.melvirel.recycle.activity.brand.BrandActivity;
import com.melvirel.recycle.activity.checkout.CheckOutActivity;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.main.shoppingcart.adapter.ShoppingCartAdapter;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.bean.ShoppingCartBean;
import com.melvirel.recycle.net.data.BaseData;
import com.melvirel.recycle.net.data.ShoppingCartData;
import com.melvirel.recycle.personal.LoginActivity;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiFragment;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShoppingCartFragment extends BiFragment implements View.OnClickListener,AdapterView.OnItemClickListener,CompoundButton.OnCheckedChangeListener{
	View contentLayout;
	View totalLayout;
	TextView tip;
	TextView totalNumTV;
	TextView totalPriceTV;
	CheckBox selAllCB;
	Button rightBtn;
	Button settlementBtn;
	View emptyLayout;
	ListView cartLV;
	ShoppingCartAdapter mShoppingCartAdapter;
	LinearLayout agentCommissionLayout;
	TextView agentPriceTV;
	
	boolean isEdit = false;//是否是编辑状态

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshCart();
	}

	@Override
	protected View createAndInitView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Log.i("---", "createAndInitView");
		View view = inflater.inflate(R.layout.shopping_cart_fragment, null);
		TextView title = (TextView)view.findViewById(R.id.title);
		title.setText("回收车");
		tip = (TextView) view.findViewById(R.id.tip);
		tip.setText(Html.fromHtml("亲，回收车空空如也，<font color=#1385d7><b>去逛逛</b></font>吧！"));
		tip.setOnClickListener(this);
		
		emptyLayout = view.findViewById(R.id.emptyLayout);
		contentLayout = view.findViewById(R.id.contentLayout);
		cartLV = (ListView) view.findViewById(R.id.cartLV);
		// The empty state shows first and the edit button stays hidden until a load finds items.
		emptyLayout.setVisibility(View.VISIBLE);
		rightBtn = (Button) view.findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		rightBtn.setOnClickListener(this);
		cartLV.setOnItemClickListener(this);
		totalNumTV = (TextView)view.findViewById(R.id.totalNumTV);
		totalPriceTV = (TextView)view.findViewById(R.id.totalPriceTV);
		selAllCB = (CheckBox)view.findViewById(R.id.selAllCB);
		selAllCB.setOnCheckedChangeListener(this);
		settlementBtn = (Button)view.findViewById(R.id.settlementBtn);
		settlementBtn.setOnClickListener(this);
		totalLayout = view.findViewById(R.id.totalLayout);
		agentCommissionLayout = (LinearLayout)view.findViewById(R.id.agentCommissionLayout);
		agentPriceTV = (TextView)view.findViewById(R.id.agentPriceTV);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			// Switching modes goes through refresh, which clears every check so a selection never
			// carries from checkout mode into delete mode or back.
			isEdit = !isEdit;
			refresh();
			break;
		case R.id.tip:
			Intent intent = new Intent(getActivity(),BrandActivity.class);
			startActivity(intent);
			break;
		case R.id.settlementBtn:
			//结算或删除
			if (isEdit) {
				//删除
				String ids = mShoppingCartAdapter.getSelectIds();
				// An empty id string means no row is checked, so only a toast is shown and no
				// request is sent.
				if (TextUtils.isEmpty(ids)) {
					Toast.makeText(getActivity(), "请选择", Toast.LENGTH_SHORT).show();
				}else {
					deleteCart(mShoppingCartAdapter.getSelectIds());
				}
			}else {
				//结算
				ArrayList<ShoppingCartBean> list = mShoppingCartAdapter.getSelectList();
				if (list == null || list.size() == 0) {
					Toast.makeText(getActivity(), "请选择", Toast.LENGTH_SHORT).show();
				}else {
					Intent checkOutIntent = new Intent(getActivity(),CheckOutActivity.class);
					// FROM_CART tells CheckOutActivity the items came from the basket; the checked
					// beans go with it as an ArrayList extra.
					checkOutIntent.putExtra("FROM", ActivityUtils.FROM_CART);
					checkOutIntent.putExtra("ShoppingCartBeanList", list);
					getActivity().startActivity(checkOutIntent);
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// After the adapter records the tapped row, the item count, total price and agent price
		// are all read back from the adapter so the three summary views stay consistent.
		mShoppingCartAdapter.setCheck(position);
		totalNumTV.setText("共"+mShoppingCartAdapter.getCheckNum()+"件物品");
		totalPriceTV.setText(mShoppingCartAdapter.getTotalPrice());
		agentPriceTV.setText(mShoppingCartAdapter.getAgentPrice());
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.selAllCB:
			// Checks or unchecks every row, then recomputes the same three totals as a single-row
			// tap.
			mShoppingCartAdapter.setSelectAll(isChecked);
			totalNumTV.setText("共"+mShoppingCartAdapter.getCheckNum()+"件物品");
			totalPriceTV.setText(mShoppingCartAdapter.getTotalPrice());
			agentPriceTV.setText(mShoppingCartAdapter.getAgentPrice());
			break;
		}
	}

	private void refresh(){
		// If the box was checked, this fires onCheckedChanged, which unchecks all rows through the
		// adapter before clearAllChecked runs.
		selAllCB.setChecked(false);
		// The adapter is null before the first non-empty load, so it is skipped then.
		if (mShoppingCartAdapter != null) mShoppingCartAdapter.clearAllChecked();
		if (isEdit) {
			rightBtn.setText("完成");
			// Totals are hidden in edit mode because the bottom button deletes rather than settles
			// there.
			totalLayout.setVisibility(View.GONE);
			settlementBtn.setText("删除");
		}else {
			rightBtn.setText("编辑");
			totalLayout.setVisibility(View.VISIBLE);
			settlementBtn.setText("去结算");
			// Totals are redrawn here because clearing the checks has changed them.
			if (mShoppingCartAdapter != null) {
				totalNumTV.setText("共"+mShoppingCartAdapter.getCheckNum()+"件物品");
				totalPriceTV.setText(mShoppingCartAdapter.getTotalPrice());
				agentPriceTV.setText(mShoppingCartAdapter.getAgentPrice());
			}
		}
	}
	
	private void refreshCart(){
		final LoginInfoContent loginInfo = LoginInfoCache.get(getActivity());
		// Without cached login data the empty state is shown and no request is made.
		if (loginInfo == null) {
			emptyLayout.setVisibility(View.VISIBLE);
			rightBtn.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			refresh();
			return;
		}
		// User type 1 hides the agent commission row; every other type shows it.
		if (loginInfo.getUserType() == 1) {
			agentCommissionLayout.setVisibility(View.GONE);
		}else {
			agentCommissionLayout.setVisibility(View.VISIBLE);
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", loginInfo.getKey());
		MelviRelHttpUtils.getWithDialog(getActivity(), "https://srv.recycle.example/mobileListUserOwnBasket", params , new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
				emptyLayout.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ShoppingCartData shoppingCartData = GsonUtils.toObject(responseInfo.result, ShoppingCartData.class);
				if(shoppingCartData.checkMsgCode()){
					// A missing content object, a null list or a zero-length list all count as an
					// empty basket.
					if (shoppingCartData.getContent() == null || shoppingCartData.getContent().getList() == null || shoppingCartData.getContent().getList().length <= 0) {
						emptyLayout.setVisibility(View.VISIBLE);
						rightBtn.setVisibility(View.GONE);
						contentLayout.setVisibility(View.GONE);
					}else {
						// A new adapter is built on every non-empty load, dropping the earlier
						// adapter and its checks.
						mShoppingCartAdapter = new ShoppingCartAdapter(getActivity(), shoppingCartData.getContent(),loginInfo.getUserType());
						cartLV.setAdapter(mShoppingCartAdapter);
						emptyLayout.setVisibility(View.GONE);
						rightBtn.setVisibility(View.VISIBLE);
						contentLayout.setVisibility(View.VISIBLE);
					}
				}else {
					ToastView.show(getActivity(), shoppingCartData.getMsgDesc(), Toast.LENGTH_SHORT);
					emptyLayout.setVisibility(View.VISIBLE);
					rightBtn.setVisibility(View.GONE);
					contentLayout.setVisibility(View.GONE);
				}
				// Runs after every successful response, including error codes and empty baskets,
				// so the labels and selection match the new data. The failure callback does not
				// reach this line.
				refresh();
			}
		});
	}
	
	private void deleteCart(String ids){
		
		final LoginInfoContent loginInfo = LoginInfoCache.get(getActivity());
		
		// Deletion needs the login key. Without it the user is sent to LoginActivity instead.
		if(loginInfo != null){
			Map<String, String> params = new HashMap<String, String>();
			params.put("key", loginInfo.getKey());
			params.put("customersBasketIds", ids);
			MelviRelHttpUtils.getWithDialog(getActivity(), "https://srv.recycle.example/mobileDeleteUserOwnBaskets", params , new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
					emptyLayout.setVisibility(View.VISIBLE);
					rightBtn.setVisibility(View.GONE);
					contentLayout.setVisibility(View.GONE);
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					BaseData baseData = GsonUtils.toObject(responseInfo.result, BaseData.class);
					if(baseData.checkMsgCode()){
						// After a successful delete, the cart is fetched again rather than edited
						// locally. The new fetch ends in refresh, which clears the checks.
						refreshCart();
					}else {
						ToastView.show(getActivity(), baseData.getMsgDesc(), Toast.LENGTH_SHORT);
						emptyLayout.setVisibility(View.VISIBLE);
						rightBtn.setVisibility(View.GONE);
						contentLayout.setVisibility(View.GONE);
					}
				}
		
			});
		}else {
			Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
		}
	}
}
