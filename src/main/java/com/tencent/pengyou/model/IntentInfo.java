package com.tencent.pengyou.model;

import android.content.Intent;

/**
 * type records which constructor built the object: 1 carries an Intent, 0 carries title, url and
 * text.
 */
public final class IntentInfo {

    public int flags;
    public int type;
    public Intent intent;
    public String title;
    public String text;
    public String url;

    public IntentInfo(Intent intent) {
        type = 1;
        flags = 1;
        this.intent = intent;
    }

    public IntentInfo(int flags, String title, String url, String text) {
        type = 0;
        this.flags = flags;
        this.title = title;
        this.text = text;
        this.url = url;
    }
}
