/*
 * Movement method that only reacts to touch: pressing on a URLSpan highlights it, and lifting on
 * it opens an http(s), mailto or tel link through an Intent. Key, trackball and generic motion
 * events are all declined by returning false.
 */
package com.tencent.pengyou.model;

import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Locale;

public final class LinkMovementHandler implements MovementMethod {
    public final void initialize(TextView widget, Spannable text) {

    }

    public final boolean onKeyDown(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
        return false;
    }

    public final boolean onKeyUp(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
        return false;
    }

    public final boolean onKeyOther(TextView view, Spannable text, KeyEvent event) {
        return false;
    }

    public final boolean onTrackballEvent(TextView widget, Spannable buffer, MotionEvent event) {
        return false;
    }

    /**
     * Handles only ACTION_DOWN and ACTION_UP; every other action returns false so the TextView
     * processes it.
     */
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Subtracting padding and adding scroll turns view coordinates into layout
            // coordinates, so a tap lands on the right character even when the text is scrolled.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Collects URLSpans covering the tapped character offset; only the first one found is
            // used.
            URLSpan link[] = buffer.getSpans(off, off, URLSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    Selection.removeSelection(buffer);
                    String url = link[0].getURL();

                    try {
                        Intent intent = new Intent();

                        if (url.matches(
                                "(?i)http(s)?://([\\w-]+\\.)+[\\w-]+(:\\d+)?([/?#][\\w-./?%&=~#+]*)?"))
                        {
                            intent.setAction(Intent.ACTION_VIEW);
                            int colon = url.indexOf(':');
                            intent.setData(Uri.parse(url.substring(0, colon).toLowerCase(Locale.ROOT)
                                    + url.substring(colon)));
                        } else if (url
                                .matches("mailto:\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"))
                        {
                            intent.setAction(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse(url));
                        } else if (url.matches("tel:[0-9]*$")) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                        }

                        // NEW_TASK is added because the widget's context may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        widget.getContext().startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // On press the whole link is selected to show it as highlighted until release.
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer
                            .getSpanEnd(link[0]));
                }
                // Returning true consumes both press and release on a link.
                return true;
            } else {
                // Touching outside any link clears the highlight and lets the event pass on.
                Selection.removeSelection(buffer);
            }
        }

        return false;
    }

    /**
     * Arbitrary selection is off, so only link spans get selected.
     */
    public final boolean canSelectArbitrarily() {
        return false;
    }

    public final void onTakeFocus(TextView view, Spannable text, int dir) {
    }

    /** Mouse and joystick events are not used for links. */
    public final boolean onGenericMotionEvent(TextView widget, Spannable text, MotionEvent event) {
        return false;
    }
}
