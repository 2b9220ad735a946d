/*
 * Holds the title, subtitle, link and content strings for the circle photo detail screen, next to
 * a reference to its activity.
 */
package com.tencent.pengyou.activity;

final class CircleDetailPhotoHolder {
	private CircleDetailPhotoActivity activity;

	String title;
	String subtitle;
	String link;
	String content;

	CircleDetailPhotoHolder(CircleDetailPhotoActivity a) {
		activity = a;
	}

}
