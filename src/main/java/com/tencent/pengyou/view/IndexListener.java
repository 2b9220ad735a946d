/*
 * A callback that receives the new index each time an index changes.
 */
package com.tencent.pengyou.view;

public abstract interface IndexListener {
	public abstract void onIndexChanged(int index);
}
