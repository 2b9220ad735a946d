/*
 * Click listener that reads the URL of the clicked PuzzleView and passes it to the owning
 * PuzzleView's UrlClickListener, if one is set.
 */
package com.tencent.pengyou.view;

import android.view.View;

final class PuzzleClickListener implements android.view.View.OnClickListener
{
    private PuzzleView puzzleView;

    PuzzleClickListener(PuzzleView owner)
    {
    	puzzleView = owner;
    }

    public final void onClick(View view)
    {
        // The clicked view must be a PuzzleView, or the cast throws ClassCastException.
        PuzzleView puzzlev = (PuzzleView)view;
        String url = puzzlev.getUrl();
        puzzlev.getTag();
        if(puzzleView.listener != null)
           puzzleView.listener.onUrlClicked(url);
    }
}
