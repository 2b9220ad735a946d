/*
 * An empty activity that adds no behaviour to Activity.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;

public class TestActivity extends Activity{
}
