/*
 * Shows local image files as thumbnails and lets the user pick one as their new head image.
 * Tapping a thumbnail opens a confirmation dialog. Confirming calls uploadPhoto, which sends the
 * file together with the cached login key, shows a shared loading dialog as progress arrives, and
 * finishes the hosting Activity once the server reports success. If no login info is cached, the
 * user is sent to LoginActivity instead and the current Activity is finished.
 */
package com.melvirel.recycle.personal.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.PersonalInfoData;
import com.melvirel.recycle.personal.LoginActivity;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.RequestParams;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.LoadingUtils;
import com.nhdata.common.utils.UniversalImageLoader;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

	/**
	 * Typed as Activity rather than Context because the upload flow calls finish on it and the
	 * alert dialog needs an Activity window.
	 */
	private Activity mContext;
	private List<File> mData;
	private ViewHolder mViewHolder;

	public PhotoAdapter(Activity context, List<File> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.photo_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.img_photo = (ImageView) convertView
					.findViewById(R.id.img_photo);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Loads the thumbnail from the file's absolute path, showing the phone drawable as the
		// placeholder.
		UniversalImageLoader.loadLocalImage(mViewHolder.img_photo, mData
				.get(position).getAbsolutePath(), R.drawable.phone);
		// A new listener is set on every bind so that a recycled view always acts on the file at
		// its current position.
		mViewHolder.img_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSubmitUploadDialog(mData.get(position));
			}
		});
		return convertView;
	}

	private void uploadPhoto(File file) {
		// The cached login info supplies the key the server needs; when it is absent, no request
		// is made.
		LoginInfoContent cache = LoginInfoCache.get(mContext);
		if (cache == null) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			mContext.startActivity(intent);
			mContext.finish();
		} else {
			// The key travels as a query parameter while the file is added as a body parameter of
			// the same request.
			RequestParams requestParams = MelviRelHttpUtils.getGetCommonRequestParams();
			// 生成请求参数
			requestParams.addQueryStringParameter("key", cache.getKey());
			requestParams.addBodyParameter("file", file);
			MelviRelHttpUtils.uploadDialog(mContext,
					"https://srv.recycle.example/mobileUpdateOwnCustomersHeadImg", requestParams,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							PersonalInfoData data = GsonUtils.toObject(
									responseInfo.result, PersonalInfoData.class);
							// Only when checkMsgCode passes is the new image path logged and the
							// Activity finished. Otherwise the server's message is shown and the
							// picker stays open.
							if (data.checkMsgCode()) {
								Log.d("head", data.getContent().getImage());
								Toast.makeText(mContext, "上传成功",
										Toast.LENGTH_SHORT).show();
								mContext.finish();
							} else {
								ToastView
										.show(mContext, data.getMsgDesc(), Toast.LENGTH_SHORT);
							}
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							// The loading dialog is a static field on LoadingUtils shared with
							// other screens. It is reused if it already exists. Otherwise it is
							// created once as a non-cancelable dialog with an animated image. Each
							// progress callback calls show again.
							if (LoadingUtils.loadingDialog != null) {
								LoadingUtils.loadingDialog.show();
							} else {
								LoadingUtils.loadingDialog = new Dialog(
										mContext, R.style.loadingDialog);
								LoadingUtils.loadingDialog
										.setContentView(R.layout.loading_dialog);
								LoadingUtils.loadingDialog
										.setCancelable(false);
								LoadingUtils.loadingDialog
										.setCanceledOnTouchOutside(false);
								ImageView loadingIV = (ImageView) LoadingUtils.loadingDialog
										.findViewById(R.id.loadingIV);
								loadingIV.setImageResource(R.drawable.loading);
								loadingIV.startAnimation(AnimationUtils
										.loadAnimation(mContext,
												R.anim.loading));
								LoadingUtils.loadingDialog.show();
							}
						}

						@Override
						public void onFailure(HttpException exception, String error) {
							// A network failure shows a generic error and leaves the Activity open
							// so the user can pick again.
							ToastView.show(mContext,	R.string.net_error, Toast.LENGTH_SHORT);
						}
					});
		}
	}

	// 提交上传对话框
	private void showSubmitUploadDialog(final File file) {
		// Confirmation dialog. Only the positive button starts the upload, and both buttons
		// dismiss it.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setIcon(R.drawable.logo);
		builder.setMessage("确认使用照片吗？");
		builder.setTitle("更改头像");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						uploadPhoto(file);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	class ViewHolder {
		ImageView img_photo;
	}
}
