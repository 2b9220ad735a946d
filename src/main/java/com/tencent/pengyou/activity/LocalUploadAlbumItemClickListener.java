package com.tencent.pengyou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import cannon.Album;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.AlbumInfo;

/**
 * Album picker rows: index 0 returns the chosen album to the caller, and any other row opens the
 * new-album name dialog.
 */
final class LocalUploadAlbumItemClickListener implements AdapterView.OnItemClickListener
{
	final LocalUploadAlbumListActivity activity;
	LocalUploadAlbumItemClickListener(LocalUploadAlbumListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside mAlbumList are ignored.
		if (0 <= position && position < activity.mAlbumList.size()) {
			AlbumInfo info = (AlbumInfo) activity.mAlbumList.get(position);
			if (0 == info.index) {
				Album album = info.album;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("Album", album);
				intent.putExtras(bundle);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.localalbum_newalbum_dialog_title);

				LayoutInflater factory = LayoutInflater.from(activity);
				View contentView = factory.inflate(R.layout.dialog_input_grp_name, null);
				Button btnCreate = (Button) contentView.findViewById(R.id.poi_ok_btn);
				Button btnCancel = (Button) contentView.findViewById(R.id.cancel_btn);
				btnCreate.setText(R.string.localalbum_newalbum_dialog_okbtn);
				btnCancel.setText(R.string.localalbum_newalbum_dialog_cancelbtn);
				btnCreate.setOnClickListener(new CreateAlbumClickListener(LocalUploadAlbumItemClickListener.this));
				btnCancel.setOnClickListener(new DialogDismissClickListener(LocalUploadAlbumItemClickListener.this));

				activity.mEditText = (EditText) contentView.findViewById(R.id.psw_edit);
				activity.mEditText.addTextChangedListener(new ButtonEnableTextWatcher(LocalUploadAlbumItemClickListener.this, btnCreate));
				// Create starts disabled; ButtonEnableTextWatcher on the name field controls it
				// from then on.
				btnCreate.setEnabled(false);

				builder.setView(contentView);
				activity.mDialog = builder.create();
				// The keyboard is requested twice: once through the window's soft-input mode and
				// once through showSoftInput after show().
				activity.mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				activity.mDialog.show();
				activity.imm.showSoftInput(activity.mEditText, InputMethodManager.SHOW_FORCED);
			}
		}
	}

	
}
