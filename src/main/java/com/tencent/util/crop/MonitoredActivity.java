package com.tencent.util.crop;

import android.app.Activity;

/**
 * Base activity of the crop screen; background jobs are started against it.
 */
public class MonitoredActivity extends Activity {
}
