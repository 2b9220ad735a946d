package com.tencent.pengyou.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: AlbumItemClickHandler.java
 * @Function: 进入相册的点击事件
 * 
 */
final class AlbumItemClickHandler implements AdapterView.OnItemClickListener {

	/** 父容器View */
	private final AlbumChooserView chooserView;

	/** 构造函数 */
	AlbumItemClickHandler(AlbumChooserView view) {
		chooserView = view;
	}

	public final void onItemClick(AdapterView parent, View view, final int position, long id) {
		// Same action as AlbumItemClickListener: the position goes to onAlbumItemClick unchanged.
		AlbumChooserView.onAlbumItemClick(chooserView, position);
	}
}
