/*
 * Click listener that places a phone call to one number through the adapter's context, using the
 * adapter's callEnabled flag to gate dialing.
 */
package com.tencent.pengyou.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ReportManager;

/**
 * 拨打电话点击监听器
 *
 */
final class ChirpCallClickListener implements View.OnClickListener
{
	/**
	 * 所属适配器
	 */
	final ChirpCardAdapter adapter;
	
	/**
	 * 电话号码
	 */
	private String phoneNumber;
	
	/**
	 * 构造函数
	 */
	ChirpCallClickListener(ChirpCardAdapter host, String number)
	{
		this.adapter = host;
		this.phoneNumber = number;
	}
	
	/**
	 * 处理点击事件
	 */
	@Override
	public final void onClick(View view)
	{
      // callEnabled acts as a one-shot guard. It is cleared before dialing, so repeated taps start
      // only one call.
      if (adapter.callEnabled)
      {
        adapter.callEnabled = false;
        try
        {
          String str = this.phoneNumber;
          // ACTION_CALL with a tel: URI dials directly. Without the call permission, startActivity
          // throws SecurityException, which is handled below. The report is added only when the
          // call starts.
          Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + str));
          adapter.context.startActivity(intent);
          ReportManager.getInstance().addReport(101201L);
        }
        catch (SecurityException localSecurityException)
        {
          localSecurityException.printStackTrace();
          adapter.app.showToastRes(R.string.chirp_permission_denial);
        }
      }
      // Posted one second later on every click, whether or not a call was placed.
      view.postDelayed(new AdapterFlagRunnable(this), 1000L);
	}
}
