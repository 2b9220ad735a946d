/*
 * Callback that receives a clicked URL; PuzzleClickListener calls it with the clicked PuzzleView's
 * URL.
 */
package com.tencent.pengyou.view;

public interface UrlClickListener {
	void onUrlClicked(String url);
}
