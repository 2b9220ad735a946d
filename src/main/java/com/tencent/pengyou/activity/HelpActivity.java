/*
 * Help screen that loads a bundled HTML page into a WebView with JavaScript enabled and a
 * HelpActivityHolder exposed to page scripts as helpWebView. It hides the refresh menu item and
 * returns false from needCheckLogin.
 */
package com.tencent.pengyou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;

public class HelpActivity extends BaseActivity
{
    WebView wv = null;
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Called before super.onCreate, so the setting is already in place when the base class's
    	// onCreate runs.
    	setCommonBackground(false);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.helpviewxml);
        setCustomTitle(this.getApplicationContext().getResources().getString(R.string.help));
        wv = (WebView)this.findViewById(R.id.helpview);     
        wv.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the holder through the global name helpWebView, so the HTML must use
        // that name.
        wv.addJavascriptInterface(new HelpActivityHolder(this), "helpWebView");
        wv.loadUrl("file:///android_asset/help.html");
        
        // 返回 closes the page, as the other settings pages' 返回 do.
        findViewById(R.id.bottomButtons).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}
	@Override
	public void optionMenuValid(Menu menu) {
		super.optionMenuValid(menu);
		// The help page has nothing to refresh, so its refresh item is hidden.
		menu.findItem(R.id.menu_refresh).setVisible(false);
	}
	   
	@Override
	protected boolean needCheckLogin(){
		return false;
	}
}
