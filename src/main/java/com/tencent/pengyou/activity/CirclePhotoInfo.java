/*
 * Holds one circle photo's description, name, URL, type and path for CircleDetailPhotoActivity.
 * Path starts null and the prefix and suffix start empty.
 */
package com.tencent.pengyou.activity;

final class CirclePhotoInfo {
	String photoDesc;
	String photoName;
	String photoUrl;
	int photoType;
	String path;
	private String prefix;
	private String suffix;
	private CircleDetailPhotoActivity activity;

	CirclePhotoInfo(CircleDetailPhotoActivity activity) {
		this.activity = activity;
		path = null;
		prefix = "";
		suffix = "";
	}

}
