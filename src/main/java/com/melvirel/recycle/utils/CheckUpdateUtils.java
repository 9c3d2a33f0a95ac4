/*
 * Asks the server for the latest version by sending the installed version code. When the reply has
 * a non-empty URL and a strictly higher version, it offers an upgrade dialog. Accepting reuses a
 * previously downloaded APK for that version if its package and signers match the installed app.
 * Otherwise it downloads to a temporary name, renames the file, verifies it and starts the
 * install. The static mUpdateHandler is shared with the download dialog's cancel button.
 */
package com.melvirel.recycle.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.data.CheckUpdateData;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.dialog.SimpleDialog;
import com.nhdata.common.other.xutils.HttpUtils;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.HttpHandler;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.AppUtils;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.InstallUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class CheckUpdateUtils {
	
	/**
	 * The download in progress, kept so the cancel button can abort it; cancelling clears it.
	 */
	private static HttpHandler<File> mUpdateHandler;

	/**
	 * User-triggered check. It shows a loading dialog during the request and reports each outcome
	 * with a toast, except a successful reply with no content, which shows nothing.
	 */
	public static void checkUpdate(final Activity activity) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("versionCode", AppUtils.getVersionCode(activity) + "");
		MelviRelHttpUtils.getWithDialog(activity, "https://srv.appvendor.example/mobileCheckNewVersion", params, 
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastView.show(activity, R.string.net_error,
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						CheckUpdateData data = GsonUtils.toObject(
								responseInfo.result, CheckUpdateData.class);
						if (null == data) {
							ToastView.show(activity, R.string.net_error,
									Toast.LENGTH_SHORT);
							return;
						}
						if (data.checkMsgCode()) {
							if (data.getContent() != null) {
								String url = data.getContent().getUrl();
								if (!TextUtils.isEmpty(url)) {
									int versionCode = data.getContent()
											.getVersionCode();
									int code = AppUtils
											.getVersionCode(activity);
									// Only a strictly higher server version prompts. For example,
									// server 12 against installed 11 opens the dialog, while 11
									// against 11 shows the up-to-date toast.
									if (versionCode > code) {
										showUpdateDialog(activity, url,
												versionCode);
									} else {
										Toast.makeText(activity, "已是最新版本",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									// An empty download URL is treated as no update being
									// available.
									Toast.makeText(activity, "已是最新版本",
											Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							ToastView.show(activity, data.getMsgDesc(),
									Toast.LENGTH_SHORT);
						}

					}
				});

	}
	
	/**
	 * Silent variant of checkUpdate with no loading dialog. Failures, error codes and no-update
	 * replies show nothing; only a newer version opens the dialog.
	 */
	public static void checkUpdateWithOutDialog(final Activity activity) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("versionCode", AppUtils.getVersionCode(activity) + "");
		MelviRelHttpUtils.get("https://srv.appvendor.example/mobileCheckNewVersion", params, 
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						CheckUpdateData data = GsonUtils.toObject(
								responseInfo.result, CheckUpdateData.class);
						if (null != data && data.checkMsgCode()) {
							if (data.getContent() != null) {
								String url = data.getContent().getUrl();
								if (!TextUtils.isEmpty(url)) {
									int versionCode = data.getContent()
											.getVersionCode();
									int code = AppUtils
											.getVersionCode(activity);
									if (versionCode > code) {
										showUpdateDialog(activity, url,
												versionCode);
									}
								}
							}
						}
					}
				});
	}

	/**
	 * 显示升级提示对话框
	 * @param activity
	 * @param url 升级地址
	 */
	public static void showUpdateDialog(final Activity activity, final String url,
			final int versionCode) {
		new SimpleDialog.Builder(activity)
				.setTitle(R.string.check_update)
				.setMessage(R.string.find_news)
				.setPositiveButton(R.string.update_rightnow,
						new SimpleDialog.OnClickListener() {

							@Override
							public void onClick(SimpleDialog dialog, View v) {
								// Each version gets its own file under the external storage root.
								// For example, version 12 gives .../recycle/recycle_12.apk, so a
								// finished earlier download can be found again.
								String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/recycle";
								final String apkFilePath = dir + "/recycle_" + versionCode + ".apk";
								File apkFile = new File(apkFilePath);
								if(apkFile.exists()) {
									// A cached file is installed only if it parses as this app's
									// package with the same signers; otherwise the APK is
									// downloaded again to the same path.
									if(checkAPK(activity, apkFilePath)) {
										InstallUtils.installPackageByPackageName(activity, apkFilePath);
										Toast.makeText(activity, R.string.please_check_update, Toast.LENGTH_LONG).show();
									} else {
										showDownloadingDialog(activity, apkFilePath, url);
									}
								} else {
									showDownloadingDialog(activity, apkFilePath, url);
								}
								
								dialog.dismiss();
							}
						}).create().show();
	}
	
	/**
	 * Returns true only when the archive parses, names this app's package and carries the same
	 * signer set as the installed app. A parse failure, another package or any exception gives
	 * false.
	 */
	private static boolean checkAPK(Activity activity, String apkPath) {
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (info == null) {
				return false;
			}
			if(info.packageName.equals(activity.getPackageName())) {
				PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
				return sameSigners(info.signatures, installed.signatures);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Compares the signers as sets, so their order and repeats don't matter. A null or empty array
	 * on either side gives false.
	 */
	private static boolean sameSigners(Signature[] a, Signature[] b) {
		if (a == null || b == null || a.length == 0 || b.length == 0) {
			return false;
		}
		return new HashSet<Signature>(Arrays.asList(a)).equals(new HashSet<Signature>(Arrays.asList(b)));
	}
	
	/**
	 * Shows a progress dialog that back and outside touches can't dismiss, so only the cancel
	 * button or the end of the download closes it.
	 */
	private static void showDownloadingDialog(final Activity activity, final String apkPath, String apkUrl) {
		final Dialog downloadingDialog = new Dialog(activity,
				R.style.loadingDialog);
		downloadingDialog.setContentView(R.layout.dialog_update);
		final ProgressBar progressBar = (ProgressBar) downloadingDialog
				.findViewById(R.id.progressbar);
		final TextView percentTV = (TextView) downloadingDialog
				.findViewById(R.id.percentTV);
		final TextView hasDownloadedTV = (TextView) downloadingDialog
				.findViewById(R.id.hasDownloadedTV);
		Button cancelBtn = (Button) downloadingDialog
				.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downloadingDialog.dismiss();
				// The reference is cleared after cancelling, so no active download is left
				// recorded.
				if (mUpdateHandler != null) {
					mUpdateHandler.cancel();
					mUpdateHandler = null;
				}
			}
		});
		downloadingDialog.setCanceledOnTouchOutside(false);
		downloadingDialog.setCancelable(false);
		downloadingDialog.show();

		HttpUtils http = new HttpUtils(RecycleApp.getInstance());
		// Writing to a .temp name keeps a partial file from being picked up by showUpdateDialog as
		// a finished APK.
		mUpdateHandler = http.download(apkUrl, apkPath + ".temp", new RequestCallBack<File>() {
			
			@Override
			public void onStart() {
				if (null != percentTV)
					percentTV.setText("0%");
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// Multiplying before dividing keeps the long math from truncating. For example,
				// 512 of 2048 bytes gives 51200 / 2048 = 25, while dividing 512 by 2048 first
				// would give 0.
				if (null != progressBar)
					progressBar.setProgress((int) (100 * current / total));
				if (null != percentTV)
					percentTV.setText((int) (100 * current / total)
							+ "%");

				if (null != hasDownloadedTV)
					hasDownloadedTV.setText(current + "/" + total);
			}
			
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				File apkFile = new File(apkPath);
				responseInfo.result.renameTo(apkFile);
				// The renamed file is checked again. A file that fails is deleted so it is never
				// reused, and a network error toast is shown.
				if (checkAPK(activity, apkPath)) {
					InstallUtils.installPackageByPackageName(
							activity, apkPath);
				} else {
					apkFile.delete();
					ToastView.show(activity, R.string.net_error,
							Toast.LENGTH_SHORT);
				}
				downloadingDialog.dismiss();
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				ToastView.show(activity, R.string.net_error,
						Toast.LENGTH_SHORT);
				downloadingDialog.dismiss();
			}
		});
	}


}
