/*
 * Routes clicks from the circle list screen's back and new buttons, and ignores clicks on any
 * other view id.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ReportManager;

/*
 * 视图OnClick的监听器
 */
final class CircleListClickListener implements View.OnClickListener {
	private CircleListActivity activity;
	
	/*default*/ CircleListClickListener(CircleListActivity a) {
		activity = a;
	}
	
	public final void onClick(View v) {
		switch(v.getId()) {
		case R.id.circle_back:
			// When the activity sits inside a HomeActivity, back slides the host to its left view
			// instead of finishing, so the host screen stays open.
			if(activity.getParent() != null && activity.getParent() instanceof HomeActivity){
				((HomeActivity)activity.getParent()).toLeftView();
			}else{
				activity.finish();
			}
			break;
		case R.id.circle_new:
			// The report is added before the editor starts, so every click on the new button is
			// counted.
			ReportManager.getInstance().addReport(101004L);
			activity.startActivity(new Intent(activity, CircleMembersEditorActivity.class));
			break;
		}
	}
}
