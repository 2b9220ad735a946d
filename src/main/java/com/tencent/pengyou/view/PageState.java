/*
 * Holds an enabled flag that starts false, plus empty title and subtitle strings.
 */
package com.tencent.pengyou.view;

public final class PageState {
	private boolean enabled = false;
	
	private String title = "";
	private String subtitle = "";
}
