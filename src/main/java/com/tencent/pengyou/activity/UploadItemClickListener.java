/*
 * Removes a photo from the upload list when its control is clicked; the view's tag holds the photo
 * path. After a match it refreshes the grid, decodes the large preview again if the first photo
 * went, and makes sure one add-item entry stays in the list. When only that entry remains, the
 * header's right button is disabled and the default photo icon is shown.
 */
package com.tencent.pengyou.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.R;

final class UploadItemClickListener implements View.OnClickListener
{
    private LocalAlbumUploadActivity activity;

    UploadItemClickListener(LocalAlbumUploadActivity act) {
        this.activity = act;
    }

	public final void onClick(View v)
	{
		Object value = v.getTag();
		if(null == value)
			return;
		
		String str = (String)value;
		if(TextUtils.isEmpty(str))
			return;
		
		int count = activity.mPathArrayList.size();
		
		// Only the first path that matches is removed, because the loop breaks after it.
		for(int i = 0; i < count; i++)
		{
			String temp_str = (String) activity.mPathArrayList.get(i);
			if(temp_str.compareTo(str) == 0)
			{
				activity.mPathArrayList.remove(i);
				activity.mUploadAdapter.notifyDataSetChanged();
				
				// count is the size before removal, so count > 1 means an entry now sits at index
				// 0; for example, removing the first of 3 paths decodes the one that was second.
				if(i == 0 && count > 1)// 如果是第一个，则更新大图显示
				{				
					String bigImagePath = (String)activity.mPathArrayList.get(0);
					activity.decodeImage(bigImagePath);
				}	
				
				if(!activity.mPathArrayList.contains("multiselect_upload_additem"))
					activity.mPathArrayList.add("multiselect_upload_additem");
				
				break;
			}
		}
		
		if(activity.mPathArrayList.size() <= 0 || (activity.mPathArrayList.size() == 1
				&& ((String) activity.mPathArrayList.get(0)).compareTo("multiselect_upload_additem") == 0))
		{
			activity.mMultyHeader.setRightButtonEnable(false);//禁用右边按钮
			activity.mPhotosIcon.setImageResource(R.drawable.defaultphoto);
		}
	}
}
