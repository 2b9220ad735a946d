package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class QuoteButtonClickListener implements View.OnClickListener {
	private QuoteClickListener quotePanel;
	QuoteButtonClickListener(QuoteClickListener quotePanel) {
		this.quotePanel = quotePanel;
	}

	/**
	 * Starts the forward through the activity held by QuoteClickListener, passing the
	 * forwarding text.
	 */
	public final void onClick(View v) {
		this.quotePanel.activity.onClickQuoteButton(quotePanel.activity.getString(R.string.forwarding));
	}
}
