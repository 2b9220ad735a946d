/*
 * Holds one album entry as a BaseJson model. onParsed replaces a non-empty title with
 * StringUtil.decode of it and leaves null or empty titles as they are.
 */
package com.tencent.qqservice.sub.pengyou.model;

import android.text.TextUtils;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;
import com.tencent.util.StringUtil;

public class Album extends BaseJson{
	@Override
	public final void onParsed() {
		if(!TextUtils.isEmpty(title)){
			this.title = StringUtil.decode(title);
		}
	}
	public String id;  //相册id
	public String title;  //相册名称
	public String coverurl;  //封皮大图
	public String count;  //照片数量
}
