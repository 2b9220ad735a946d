/*
 * Appends each log line to the shared static sStringBuilder as a blue span, locking on the builder
 * so concurrent callers do not interleave their appends.
 */
package com.tencent.pengyou.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.tencent.util.LogListener;

final class PYLogAppender implements LogListener {
    @Override
	public final void onLog(String line) {
      synchronized (PYLogActivity.sStringBuilder) {
      	line+= "\n";
      	// A newline is now always present, so c marks the first one. Only text before it is
      	// coloured; for example, "ab" gives c = 2.
      	int c = line.indexOf('\n');
      	SpannableString s = new SpannableString(line);
      	s.setSpan(new ForegroundColorSpan(Color.BLUE), 0, c, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      	PYLogActivity.sStringBuilder.append(s);
      }
    }
}
