/*
 * Callback that receives the list position of an item on which an action happened.
 */
package com.tencent.pengyou.adapter;

public interface ItemActionListener {
	void onAction(int position);
}
