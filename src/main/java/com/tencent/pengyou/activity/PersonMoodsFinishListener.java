/*
 * Closes the moods screen by finishing PersonMoodsActivity when its first action button is
 * clicked.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.view.FirstActionButtonListener;

final class PersonMoodsFinishListener implements FirstActionButtonListener {

	private PersonMoodsActivity activity;
	
	PersonMoodsFinishListener(PersonMoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFirstActionBtnClick() {
		activity.finish();
	}
}
