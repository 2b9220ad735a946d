/*
 * Declares callbacks for album events: each added album and its completion, the last-modified
 * photo list, per-album photo count changes, and album removal with its result.
 */
package com.tencent.tule.album;

import java.util.List;

//专辑管理器监听器接口定义
public interface AlbumListener {
	public void notifyAddNewAlbum_inThread(AlbumInfo album, boolean rollback);// 响应增加新专辑回调

	public void notifyAddNewAlbumCompleted_inThread(boolean rollback);
	
	public void notifyLoadLastModifyPhotoCompleted_inThread(List lastModifyPhotos);
	
	public void notifyPhotoNumOfAlbum_inThread(AlbumInfo album, int addPhotoNum);

	public void notifyPhotoNumOfAlbumCompleted_inThread(boolean rollback);
	
	public void notifyRemoveAlbum(String albumName, int numOfPhotos, boolean removeResult);
}
