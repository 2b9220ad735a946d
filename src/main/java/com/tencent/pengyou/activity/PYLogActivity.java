/*
 * Displays the app's log text, kept in a static LogTextBuffer that outlives any one screen. The
 * static block hooks a PYLogAppender into FileLog when the class loads. onCreate registers a
 * PYLogCallbackListener on the buffer and onDestroy removes it. updateText posts new text to the
 * UI thread only while the activity is resumed. The menu clears the log through PYLogFlushTask or
 * shares up to two log files.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.util.FileLog;

import java.io.File;
import java.util.ArrayList;

public class PYLogActivity extends Activity {
	static final String TAG = PYLogActivity.class.getSimpleName();

	private static final int CAPACITY = 128*1024;

	static LogTextBuffer sStringBuilder = new LogTextBuffer();
	
	static {
		FileLog.setListener(new PYLogAppender());
	}
	
	private Dialog mLoadingDialog;
    
    boolean mResumed = false;
    
    TextView mTextView;

    /**
     * Empty body. Calling it forces class initialisation, which runs the static block that
     * registers the appender.
     */
    public static void initiate() {
    }

    @Override
	public void onCreate(Bundle bundle) {
	    super.onCreate(bundle);
	    initUI();
	    
	    sStringBuilder.setListener(new PYLogCallbackListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mResumed = true;
		mTextView.setText(sStringBuilder.getText());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mResumed = false;
	}
	
	@Override
	public void onDestroy() {
		// Removing the listener first means the static buffer no longer refers to this activity
		// once it is destroyed.
		sStringBuilder.setListener(null);
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflator = getMenuInflater();
	    inflator.inflate(R.menu.log_menu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch(item.getItemId()) {
	        case R.id.log_clear:
	            clearLog();
	            break;
	        case R.id.log_send:
	            sendLog();
	            break;
	    }
	    
	    // Every item counts as handled, including unknown ones.
	    return true;
	}
    
    private void initUI() {
        setContentView(R.layout.log);
        mTextView = (TextView) findViewById(R.id.log_text);
        mTextView.setText(sStringBuilder.getText());
    }
	
	private void initLog() {
	    sStringBuilder.setListener(new PYLogCallbackListener(this));
	}
	
	private void clearLog() {
	    new PYLogFlushTask(this).execute();
	}
	
	private void sendLog() {
	    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_SUBJECT, "android py log");
        intent.putExtra(Intent.EXTRA_TEXT, "android py log");
        ArrayList<Uri> uris = new ArrayList<Uri>();
        // Checks pengyou.log.0 and pengyou.log.1 and attaches only those that exist, so the list
        // may be empty.
        for(int i=0;i<2; i++) {
            File file = new File("mnt/sdcard/Tencent/Pengyou/log" + File.separator + "pengyou.log."
                            + i);
            if(file.exists()) {
                Uri uri = Uri.fromFile(file);
                uris.add(uri);
            }
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setType("application/octet-stream");            
        startActivity(intent);
	}
    
    void updateText(final CharSequence text) {
        // Text arriving while paused is not shown; the buffer still holds it for the next onResume.
        if(mResumed) {
            runOnUiThread(new PYLogSetTextRunnable(this, text));
        }
    }
    
}
