/*
 * Opens RescoViewer for the tapped album folder, passing its path and, when set, the previous
 * activity's name. A click is acted on only when getClickAble is true and the position is inside
 * m_folderListOfAdapter, so blank trailing cells are ignored. Before launching, the listener
 * clears m_bClickAble.
 */
package com.tencent.tule.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.tule.album.AlbumInfo;

final class FolderItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	private AlbumActivity activity;

	FolderItemClickListener(AlbumActivity albumactivity) {
		activity = albumactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		if (activity.getClickAble()
				&& i < activity.m_folderListOfAdapter.size()) {
			activity.m_bClickAble = false;
			AlbumInfo albuminfo = (AlbumInfo) activity.m_folderListOfAdapter
					.get(i);
			if (albuminfo == null) {
				return;
			} else {
				Intent intent = new Intent(activity, RescoViewer.class);
				intent.putExtra("FilePath", albuminfo.path);
				if (activity.mLastActivityString != null)
					intent.putExtra("LastActivity",
							activity.mLastActivityString);
				// In SelectPhoto mode the viewer receives the action and is started for a result
				// with REQUEST_CODE_SELECT_PHOTO, so its selection returns to AlbumActivity.
				if (activity.mAction != null
						&& activity.mAction.compareTo("SelectPhoto") == 0) {
					intent.putExtra("AlbumActivityAction", "SelectPhoto");
					activity.startActivityForResult(intent, AlbumActivity.REQUEST_CODE_SELECT_PHOTO);
					return;
				} else {
					activity.startActivity(intent);
					return;
				}
			}
		} else {
			return;
		}
	}
}
