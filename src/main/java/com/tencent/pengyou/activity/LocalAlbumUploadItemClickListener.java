package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class LocalAlbumUploadItemClickListener implements AdapterView.OnItemClickListener
{
    private LocalAlbumUploadActivity activity;

    LocalAlbumUploadItemClickListener(LocalAlbumUploadActivity act) {
        this.activity = act;
    }

	public final void onItemClick(AdapterView<?> parent,View view,int position,long id)
	{
		// Positions outside the path list are ignored.
		if(position < 0 || position >= activity.mPathArrayList.size())
			return;
		
		String str = (String)activity.mPathArrayList.get(position);
		if(str == null)
			return;
		
		if(str.compareTo("multiselect_upload_additem") == 0)
		//如果是添加项则进入多选
		{
			// Every current path, the add-item entry included, is sent as IMAGES_ARRAY. An empty
			// list sends no array.
			int count = activity.mPathArrayList.size();
			String oldSelect[] = null;
			if(count > 0)
			{
				oldSelect = new String[count];
				for(int i = 0; i < count; i++)
				{
					String pathValue = (String)activity.mPathArrayList.get(i);
					oldSelect[i] = pathValue;
				}
			}

			Intent i = new Intent(activity, LocalAlbumMultiSelectActivity.class);
			if(count > 0)
				i.putExtra("IMAGES_ARRAY", oldSelect);
			i.putExtra("BucketName", activity.mBucketName);
			i.putExtra("BucketID", activity.mBucketID);
			i.putExtra("Comefrom", "LocalAlbumUploadActivity");
			// Request codes 102 here and 100 for the big photo keep the two results apart in
			// onActivityResult.
			activity.startActivityForResult(i, 102);

		}
		else//进入全屏大图
		{
			Intent intent = new Intent(activity,LocalAlbumBigPhotoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("IMAGE_PATH", str);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent,
					100);
		}
	}
}
