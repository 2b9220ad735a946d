/*
 * Photo detail: target user, album, comment array, a PhotoIndex and the comment count in
 * commment_count.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class PhotoInfo extends BaseJson{
	public UserInfo target_info;
	public Album album;
	public PhotoInfoComment[] comments;
	public PhotoIndex photos;
	public int commment_count;

}
