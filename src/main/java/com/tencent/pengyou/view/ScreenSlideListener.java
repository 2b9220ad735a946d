/*
 * Callbacks for the start and end of a screen change, each carrying an index.
 */
package com.tencent.pengyou.view;

public interface ScreenSlideListener
{
    void onScreenChangeEnd(boolean success, int noteIndex);

    void onScreenChangeStart(int newIndex);
}
