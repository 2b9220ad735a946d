package com.tencent.pengyou.base;

import android.app.Dialog;
import android.content.Context;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.ChirpSendPicActivity;

class MyDialog extends Dialog
{
	private BaseActivity activity;
	public MyDialog(BaseActivity father, Context context)
	{
		super(context,R.style.qZoneInputDialog);
		activity = father;
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		activity.dismissDialog();
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		
		if (activity.ctx instanceof ChirpSendPicActivity)
		{
			((ChirpSendPicActivity)activity.ctx).cancleUpload();
		}
	}
	
}
