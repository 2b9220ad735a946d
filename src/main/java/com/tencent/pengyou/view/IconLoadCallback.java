/*
 * Icon load listener that hides and clears its text label when an icon finishes loading, ignoring
 * the reported size.
 */
package com.tencent.pengyou.view;

import android.widget.TextView;

final class IconLoadCallback implements IconLoadListener
{
    private IconSelectedView iconSelectedView;
    private TextView textView;
    private String text;

    IconLoadCallback(IconSelectedView view, TextView label, String labelText)
    {
        iconSelectedView = view;
        textView = label;
        text = labelText;
    }

    public final void iconDidLoad(int width, int height)
    {

        if(textView != null)
        {
            // 8 is View.GONE, so the label also gives up its layout space.
            textView.setVisibility(8);
            textView.setText("".trim());
        }
    }
}
