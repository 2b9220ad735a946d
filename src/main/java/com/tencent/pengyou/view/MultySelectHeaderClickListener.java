/*
 * Routes clicks on the header's left button, right button and loading image to the matching
 * listener on the header, chosen by view id. A null listener or any other id does nothing.
 */
package com.tencent.pengyou.view;

import android.view.View;

import com.tencent.pengyou.R;

final class MultySelectHeaderClickListener implements View.OnClickListener {
	private MultySelectHeader header;
	
	MultySelectHeaderClickListener(MultySelectHeader header) {
		this.header = header;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.header_button_left:
				if (this.header.leftButtonListener != null)
					this.header.leftButtonListener.onLeftButtonClick();
				break;
			case R.id.header_button_right:
				if (this.header.rightButtonListener != null)
					this.header.rightButtonListener.onRightButtonClick();
				break;
			case R.id.img_loading:
				if (this.header.refreshListener != null)
					this.header.refreshListener.onRefresh();
				break;
		}
	}
}
