/*
 * Tracks whether a photo, a title and content are set, and enables the send card button at full
 * alpha once all three are.
 */
package com.tencent.pengyou.activity;

public final class SendButtonState {
	boolean hasPhoto = false;
	boolean hasTitle = false;
	boolean hasContent = false;
	
	final ChirpSendPicActivity activity;
	
	public SendButtonState(ChirpSendPicActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * A false flag leaves the button as it was, because this method never disables it.
	 */
	public final void updateSendState() {
		if (hasPhoto && hasTitle && hasContent) {
			activity.ivsendCard.setEnabled(true);
			activity.ivsendCard.setAlpha(0xff);
		}
	}
	
}
