/*
 * Shows a modal dialog that collects a free-text comment and sends it to the server as an order
 * status change, with the order id and target status, then reports the outcome to an optional
 * listener. show builds the dialog, picks the input hint from the status id, wires OK to the
 * request and Cancel to dismissal, and then displays it. On either request outcome the dialog is
 * dismissed before the listener is told.
 */
package com.melvirel.recycle.personal;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class ChangeOrderStatusDialog {

	public static void show(final Activity activity, final String key, final int ordersId, final int ordersStatusId, 
			final OnChangeOrderListener onChangeOrderListener) {
		final Dialog dialog = new Dialog(activity, R.style.loadingDialog);
		dialog.setContentView(R.layout.dialog_change_order_status);
		final EditText submitET = (EditText) dialog.findViewById(R.id.submitET);
		// Only statuses 2, 6, 7, 8 and 10 get a hint; any other id keeps the layout's own hint,
		// and the request is still sent with that id.
		switch (ordersStatusId) {
		case 2:
			submitET.setHint("请输入发货的物流公司及物流单号相关信息");
			break;
		case 6:
			submitET.setHint("请输入回收退回需要补充反馈的信息");
			break;
		case 7:
			submitET.setHint("请输入取消回收单的原因");
			break;
		case 8:
			submitET.setHint("请输入完成收单的备注信息");
			break;
		case 10:
			submitET.setHint("请输入评价相关信息，以便我们进一步改进服务");
			break;
		default:
			break;
		}
		
		TextView okBtn = (TextView) dialog.findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The params are built at click time, so the comment is whatever the field holds
				// then; an empty field sends an empty comments value, and ordersId 15 is sent as
				// "15".
				Map<String, String> params = new HashMap<String, String>();
				params.put("key", key);
				params.put("ordersId", ordersId + "");
				params.put("ordersStatusId", ordersStatusId + "");
				params.put("comments", submitET.getText().toString());
				MelviRelHttpUtils.getWithDialog(activity, "https://srv.recycle.example/mobileUpdateOwnOrdersStatus", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// The dialog is closed before the listener runs, so the listener never
						// sees it open; with a null listener the result is dropped silently.
						dialog.dismiss();
						if (onChangeOrderListener != null) {
							onChangeOrderListener.onFailure(error, msg);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dialog.dismiss();
						if (onChangeOrderListener != null) {
							onChangeOrderListener.onSuccess(responseInfo);
						}
					}
				});
			}
		});
		TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Not cancelable, so the back key and outside touches leave it open; it closes only
		// through Cancel or a finished request.
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Gets either the raw server response or the failure; pressing Cancel calls neither.
	 */
	public interface OnChangeOrderListener {
		public void onSuccess(ResponseInfo<String> responseInfo);
		public void onFailure(HttpException error, String msg);
	}
}
