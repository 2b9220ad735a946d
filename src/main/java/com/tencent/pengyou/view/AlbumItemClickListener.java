package com.tencent.pengyou.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: AlbumItemClickListener.java
 * @Function: 本地相册单元项点击事件响应
 * 
 */
final class AlbumItemClickListener implements AdapterView.OnItemClickListener {

	/** 父容器View */
	private final AlbumChooserView chooserView;

	/** 构造函数 */
	AlbumItemClickListener(AlbumChooserView view) {
		chooserView = view;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The list position goes to onAlbumItemClick unchanged, with no range check here.
		AlbumChooserView.onAlbumItemClick(chooserView, position);
	}

}
