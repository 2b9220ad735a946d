/*
 * Updates the single-image selection in the local album grid when a cell is tapped. It looks up
 * the tapped image and drops the tap if its file is known to be missing. A position that was
 * already selected is removed; otherwise it replaces any earlier selection. The header's right
 * button is enabled only while a position is selected.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class SingleSelectItemClickListener
    implements AdapterView.OnItemClickListener
{

	private LocalAlbumSingleSelectActivity activity;
	
	SingleSelectItemClickListener(LocalAlbumSingleSelectActivity act)
	{
		activity = act;
	}
	
    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        int j = activity.mSelectedPos.size();
        activity.imageInfo = activity.mImgDataCollector.getImage(i);
        boolean flag = true;
        try
        {
            // flag stays true when imageInfo or its file name is null, or when checking the file
            // throws; only a file known to be missing blocks the tap.
            if (activity.imageInfo != null && activity.imageInfo.imageFileName != null && !(new File(activity.imageInfo.imageFileName)).exists())
            {
                flag = false;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            flag = true;
        }
        boolean removed = false;
        for (int k = 0; k < j; k++)
        {
            if (((Integer)activity.mSelectedPos.get(k)).intValue() == i)
            {
                // The first match is removed and the loop stops at once, so no later index of the
                // shrunk list is read.
                activity.mSelectedPos.remove(k);
                removed = true;
                break;
            }
        }

        if (flag)
        {
            // From chirp, a tap always leaves exactly that position selected, even one just
            // removed, so the selection cannot be emptied this way.
            if (activity.fromChirp)
            {
                activity.mSelectedPos.clear();
                activity.mSelectedPos.add(Integer.valueOf(i));
            } else if (!removed)
            {
                // At most MAX_SELECTED_NUM (1) is selected: a new tap replaces the selection.
                activity.mSelectedPos.clear();
                activity.mSelectedPos.add(Integer.valueOf(i));
            }
            // Outside chirp, tapping the selected cell leaves the list empty, which disables the
            // right button.
            if (activity.mSelectedPos.size() > 0)
            {
                activity.mMultyHeader.setRightButtonEnable(true);
            } else
            {
                activity.mMultyHeader.setRightButtonEnable(false);
            }
            // The grid is redrawn only when the tap was accepted.
            activity.mAlbumsGridAdapter.notifyDataSetChanged();
        }
    }
}
