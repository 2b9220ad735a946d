/*
 * Portrait, title-less screen that offers four compound photo style buttons plus a cancel button,
 * all sharing one CompoundStyleClickListener. The launch mode is derived from the starting intent
 * before the layout is set, and style ids, layout ids and background names are kept in parallel
 * lists by button position. An OK result for request code 0 is passed back to this screen's caller
 * and the screen finishes.
 */
package com.tencent.tule.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.tencent.pengyou.R;

import java.util.ArrayList;

public class SelectCompoundStyleActivity extends Activity
{
	public static final String STYLE_ID = "STYLE_ID";
	public static final String STYLE_RES_ID = "STYLE_RES_ID";
	public static final String STYLE_BKG = "STYLE_BKG";
	private static final String LAUNCHMODE_DEFAULT = "default";
	private static final String LAUNCHMODE_GETCONTENT = "getcontent";
	private final int REQUEST_ID_GETCONTENT = 0;
	/**
	 * Index k of these lists belongs to the k-th style button; the background list has three
	 * entries for the four buttons.
	 */
	ArrayList /*Integer*/ m_compStyleIdList;
	ArrayList /*Integer*/ m_compStyleXmlIdList;
	ArrayList /*String*/ m_compStyleBkgList;
	
	private String m_launchMode = LAUNCHMODE_DEFAULT;
	
	protected String getLaunchMode() {
		return m_launchMode;
	}

	protected void setLaunchMode(String mMode) {
		this.m_launchMode = mMode;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        processIntent();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.share_compoundphoto_style_select);
        m_compStyleIdList = new ArrayList();
        m_compStyleIdList.add(R.id.btn_compstyle_1);
        m_compStyleIdList.add(R.id.btn_compstyle_2);
        m_compStyleIdList.add(R.id.btn_compstyle_3);
        m_compStyleIdList.add(R.id.btn_compstyle_4);
        m_compStyleXmlIdList = new ArrayList();
        m_compStyleXmlIdList.add(R.layout.share_compoundphoto_style_1);
        m_compStyleXmlIdList.add(R.layout.share_compoundphoto_style_2);
        m_compStyleXmlIdList.add(R.layout.share_compoundphoto_style_3);
        m_compStyleXmlIdList.add(R.layout.share_compoundphoto_style_4ex);
        m_compStyleBkgList = new ArrayList();
        m_compStyleBkgList.add("share_compound_bkg_1.png");
        m_compStyleBkgList.add("share_compound_bkg_2.png");
        m_compStyleBkgList.add("share_compound_bkg_3.png");
        // Buttons missing from the layout are skipped rather than wired.
        for ( int idx=0; idx<m_compStyleIdList.size(); ++idx ) {
        	ImageButton btn = (ImageButton) findViewById( ((Integer)m_compStyleIdList.get(idx)).intValue() );
        	if ( btn != null ) {
        		btn.setOnClickListener( m_ClickListener );
        	}
        }
        final ImageButton cancelBtn = (ImageButton) findViewById( R.id.cancelButton );
        cancelBtn.setOnClickListener( m_ClickListener );
    }

	@Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		// Non-OK results and other request codes are ignored, leaving this screen open.
		if ( resultCode == Activity.RESULT_OK ){
			switch (requestCode) {
			case REQUEST_ID_GETCONTENT:
				setResult(RESULT_OK, data);
				finish();
				break;
			default:
				break;
			}
		}
	}
    
    private void processIntent() {
    	Intent intent = getIntent();
    	// Resets the mode to default, then switches to getcontent only for ACTION_GET_CONTENT; a
    	// null intent keeps default.
    	setLaunchMode(LAUNCHMODE_DEFAULT);
    	if (intent != null) {
            String action = intent.getAction();
            if(Intent.ACTION_GET_CONTENT.equals(action)) {
            	setLaunchMode(LAUNCHMODE_GETCONTENT);
            }
    	}
    }
    
    /**
     * Initialized at construction, before onCreate, so it is non-null when the buttons are wired.
     */
    View.OnClickListener m_ClickListener = new CompoundStyleClickListener( this );
  
    /**
     * Maps a style button id to its style string; the fourth button and any unknown id both yield
     * jigsaw-two1.
     */
    final String getStyleIdString(int resId) {
    	switch ( resId ) {
    	case R.id.btn_compstyle_1:
    		return "jigsaw-three1";
    	case R.id.btn_compstyle_2:
    		return "jigsaw-three2";
    	case R.id.btn_compstyle_3:
    		return "jigsaw-four1";
    	default:
    		return "jigsaw-two1";
    	}
    }
}
