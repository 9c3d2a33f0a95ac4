/*
 * Shows the phone details that CheckIMEIActivity passes under the "TerminalProperty" extra.
 * onCreate first hides both the no-result text and the result panel, then shows exactly one of
 * them. The panel is used only when the content, its tac and its terminal property are all
 * present; it then fills 29 text views, each with a Chinese label followed by one field of the
 * terminal property.
 */
package com.melvirel.recycle.discovery;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.net.bean.CheckIMEIContent;
import com.nhdata.common.component.BiActivity;

public class CheckIMEIResaultActivity extends BiActivity implements View.OnClickListener{


	/**
	 * Read from the intent at the start of onCreate; it stays null when the extra is missing or
	 * cannot be cast.
	 */
	CheckIMEIContent checkContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception thrown by the read or the cast is swallowed, which leaves checkContent
		// null and leads to the no-result view.
		try {
			checkContent = (CheckIMEIContent)getIntent().getSerializableExtra("TerminalProperty");
		}catch (Exception e){
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_imei_resault_acitvity);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("查询结果");

		findViewById(R.id.back).setOnClickListener(this);
		// Both views are hidden first so that only the branch below decides which one appears.
		findViewById(R.id.tv_no_resault).setVisibility(View.GONE);
		findViewById(R.id.ll_resault).setVisibility(View.GONE);
		// Only these three references are checked; a single field that is null still gets a row
		// and is shown by string concatenation as the text "null".
		if(checkContent == null || checkContent.getTac() == null || checkContent.getTerminalProperty() == null){
			findViewById(R.id.tv_no_resault).setVisibility(View.VISIBLE);
		}else{
			// Each row joins a label with one value from getTerminalProperty(), which the check
			// above has already shown to be non-null.
			findViewById(R.id.ll_resault).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_1)).setText("主屏尺寸："+checkContent.getTerminalProperty().getScreenSize());
			((TextView)findViewById(R.id.tv_2)).setText("www支持："+checkContent.getTerminalProperty().getIsWww());
			((TextView)findViewById(R.id.tv_3)).setText("操作系统："+checkContent.getTerminalProperty().getOperatingSystemString());
			((TextView)findViewById(R.id.tv_4)).setText("waln功能："+checkContent.getTerminalProperty().getIsWlan());
			((TextView)findViewById(R.id.tv_5)).setText("GPRS能："+checkContent.getTerminalProperty().getIsGprs());
			((TextView)findViewById(R.id.tv_6)).setText("后摄像头像素："+checkContent.getTerminalProperty().getFlankCameraPixel());
			((TextView)findViewById(R.id.tv_7)).setText("手写输入："+checkContent.getTerminalProperty().getIsHandwriting());
			((TextView)findViewById(R.id.tv_8)).setText("2g模式："+checkContent.getTerminalProperty().getIs2g());
			((TextView)findViewById(R.id.tv_9)).setText("终端品牌编码："+checkContent.getTerminalProperty().getModelNameId());
			((TextView)findViewById(R.id.tv_10)).setText("是否智能机："+checkContent.getTerminalProperty().getIsIntelligent());
			((TextView)findViewById(R.id.tv_11)).setText("终端款式："+checkContent.getTerminalProperty().getModelStyle());
			((TextView)findViewById(R.id.tv_12)).setText("终端类型："+checkContent.getTerminalProperty().getModelType());
			((TextView)findViewById(R.id.tv_13)).setText("4g模式："+checkContent.getTerminalProperty().getIs4g());
			((TextView)findViewById(R.id.tv_14)).setText("蓝牙："+checkContent.getTerminalProperty().getIsBluetooth());
			((TextView)findViewById(R.id.tv_15)).setText("终端型号："+checkContent.getTerminalProperty().getModelDesc());
			((TextView)findViewById(R.id.tv_16)).setText("别名："+checkContent.getTerminalProperty().getOtherName());
			((TextView)findViewById(R.id.tv_17)).setText("屏幕像素："+checkContent.getTerminalProperty().getScreenPixel());
			((TextView)findViewById(R.id.tv_18)).setText("终端设备标识："+checkContent.getTerminalProperty().getTerminalId());
			((TextView)findViewById(R.id.tv_19)).setText("触摸屏类型："+checkContent.getTerminalProperty().getTouchType());
			((TextView)findViewById(R.id.tv_20)).setText("gps功能："+checkContent.getTerminalProperty().getIsGps());
			((TextView)findViewById(R.id.tv_21)).setText("usb："+checkContent.getTerminalProperty().getIsUsb());
			((TextView)findViewById(R.id.tv_22)).setText("彩信功能："+checkContent.getTerminalProperty().getIsMms());
			((TextView)findViewById(R.id.tv_23)).setText("彩色屏色深："+checkContent.getTerminalProperty().getColorScreenDepth());
			((TextView)findViewById(R.id.tv_24)).setText("3g模式："+checkContent.getTerminalProperty().getIs3g());
			((TextView)findViewById(R.id.tv_25)).setText("前摄像头像素："+checkContent.getTerminalProperty().getFrontCameraPixel());
			((TextView)findViewById(R.id.tv_26)).setText("终端品牌："+checkContent.getTerminalProperty().getModelName());
			((TextView)findViewById(R.id.tv_27)).setText("红外："+checkContent.getTerminalProperty().getIsIrda());
			((TextView)findViewById(R.id.tv_28)).setText("操作系统版本："+checkContent.getTerminalProperty().getSystemVersion());
			((TextView)findViewById(R.id.tv_29)).setText("wap支持："+checkContent.getTerminalProperty().getIsWap());
		}

	}

	@Override
	public void onClick(View v) {
		// The back button is the only view given this listener, so it is the only case handled.
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}

}
