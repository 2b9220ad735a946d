/*
 * Keeps a reference to the help activity and exposes nothing else.
 */
package com.tencent.pengyou.activity;

final class HelpActivityHolder {
    private HelpActivity activity;
    
    HelpActivityHolder(HelpActivity activity) {
        this.activity = activity;
    }
}
