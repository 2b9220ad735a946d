/*
 * JSON model for an album: its aid, title and array of Photo entries.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class AlbumInfo extends BaseJson{
	public String aid;
	public String title;
	public Photo[] photos;
}
