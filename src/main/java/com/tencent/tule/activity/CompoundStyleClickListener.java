/*
 * Handles clicks on the compound-style picker: cancel finishes the activity, and each of the four
 * style buttons launches CompoundPhotoActivity. The launch carries the chosen style's id string,
 * layout resource and, except for style 4, a background. The activity's three lists (button ids,
 * layout ids, backgrounds) must share indexes, because the clicked button's position in the first
 * list selects entries in the other two.
 */
package com.tencent.tule.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.R;

final class CompoundStyleClickListener implements View.OnClickListener {
	private SelectCompoundStyleActivity activity;

	CompoundStyleClickListener(SelectCompoundStyleActivity selectcompstyleactivity) {
		activity = selectcompstyleactivity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancelButton:
			activity.finish();
			break;
		case R.id.btn_compstyle_1:
		case R.id.btn_compstyle_2:
		case R.id.btn_compstyle_3:
		case R.id.btn_compstyle_4:
			int i;
			Intent intent;
			// Leaves i at the index whose stored id equals the clicked button's id.
			for (i = 0; i < activity.m_compStyleIdList.size(); i++)
				if (((Integer) activity.m_compStyleIdList.get(i)).intValue() == view
						.getId())
					break;

			intent = new Intent(activity, CompoundPhotoActivity.class);
			Integer integer = (Integer) activity.m_compStyleXmlIdList.get(i);
			intent.putExtra("STYLE_ID",
					activity.getStyleIdString(view.getId()));
			intent.putExtra("STYLE_RES_ID", integer.toString());
			// The fourth style is sent in vertical mode with no background extra; the other styles
			// carry their background string and the default mode.
			if (view.getId() == R.id.btn_compstyle_4) {
				intent.putExtra("compoundmode", "compoundmode-vertical");
			} else {
				intent.putExtra("STYLE_BKG", (String) activity.m_compStyleBkgList.get(i));
				intent.putExtra("compoundmode", "compoundmode-default");
			}
			// In getcontent launch mode, the composer runs with the GET_CONTENT action and is
			// started for a result with request code 0; otherwise it is started plainly.
			if (activity.getLaunchMode().equals("getcontent")) {
				intent.setAction("android.intent.action.GET_CONTENT");
				activity.startActivityForResult(intent, 0);
				break;
			} else {
				activity.startActivity(intent);
				break;
			}
		default:
			break;
		}
	}
}
