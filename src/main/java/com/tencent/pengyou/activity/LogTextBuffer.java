package com.tencent.pengyou.activity;

import android.text.SpannableStringBuilder;

import com.tencent.util.FileLog;

/**
 * Text buffer with the newest text first, capped at MAX_LENGTH chars. The listener is notified
 * after every append and clear.
 */
final class LogTextBuffer {
    
    private static final int MAX_LENGTH = 1024 * 128; // 128k
    
    private static final int TRIM_TAIL = 1;
    
    private LogTextBufferListener listener;
    
    private int maxLength = -1;
    
    private int trimMode = TRIM_TAIL;
    
    private SpannableStringBuilder buffer;
    
    public LogTextBuffer() {
        buffer = new SpannableStringBuilder();
        maxLength = MAX_LENGTH;
    }
    
    public final void append(CharSequence cs) {
        if (cs == null || cs.length()==0) return;
        
        final int length = cs.length();
        
        try {
            if (maxLength > 0) {
                
                final int offset = buffer.length();
                // trim is how far the new text would overflow the cap. For example, 131000
                // buffered plus 200 new with a cap of 131072 gives 128. TRIM_TAIL then deletes
                // 130872 to 131000, which is the oldest text, since inserts go to the front.
                int trim = offset + length - maxLength;
                if (trim > 0) {
                    int begin = 0;
                    int end = begin + trim;
                    if(trimMode==TRIM_TAIL) {
                        begin = offset - trim;
                        end = begin + trim;
                    }
                    buffer.delete(begin, end);
                }
            }
        } catch(OutOfMemoryError e) {
            FileLog.error(PYLogActivity.TAG, e.getLocalizedMessage());
            if (buffer != null) {
                buffer.clear();
            } else {
                buffer = new SpannableStringBuilder();
            }
        }
        
        buffer.insert(0, cs);
        
        if (null != listener) {
            listener.onResult(LogTextBuffer.this);
        }
    }
    
    public final void clear() {
        buffer.delete(0, buffer.length());
        if (null != listener) {
            listener.onResult(LogTextBuffer.this);
        }
    }
    
    @Override
    public final String toString() {
        return buffer.toString();
    }
    
    public final CharSequence getText() {
        return buffer;
    }
    
    public final void setListener(LogTextBufferListener l) {
        listener = l;
    }
}
