/*
 * Click listener shared by the two header buttons of ChirpMultySelectHeader. It switches on the
 * clicked view's id and calls the header's left or right button listener.
 */
package com.tencent.pengyou.view;

import android.view.View;

import com.tencent.pengyou.R;

final class HeaderButtonClickListener implements android.view.View.OnClickListener
{
    private ChirpMultySelectHeader header;

    HeaderButtonClickListener(ChirpMultySelectHeader chirpmultyselectheader)
    {
    	header = chirpmultyselectheader;
    }

    public final void onClick(View view)
    {
        // A view with any other id, or a button whose listener is null, is ignored.
        switch(view.getId())
        {
        case R.id.header_button_left:
        	if(header.leftButtonListener != null)
        	{
        		header.leftButtonListener.onLeftButtonClick();
        	}
            break;
        case R.id.header_button_right:
    		if(header.rightButtonListener != null)
        	{
        		header.rightButtonListener.onRightButtonClick();
        	}
        	break;
        }
    }

}
