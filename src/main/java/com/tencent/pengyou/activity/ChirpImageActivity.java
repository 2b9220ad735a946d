/*
 * Shows an album chooser screen under a title bar whose back image gets a shared click listener
 * and whose right-hand action image is kept hidden. onCreate inflates the layout, wires the title
 * views and finds the chooser view, then reads an optional array of image names from the launching
 * intent. The chooser is refreshed on each resume and told to stop loading on destroy; both calls
 * are skipped when it is null. The first, non-repeated press of key code 4 finishes the screen
 * with RESULT_OK and an intent for ChirpListActivity that carries chirp_first_show set to false.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.view.AlbumChooserView;

public class ChirpImageActivity extends BaseActivity{

	private final static String TAG = "ChirpImageActivity" ;

	private AlbumChooserView viewAlbumChosser;
	/**
	 * The listener is built with this activity when the field is initialised, before onCreate
	 * runs, and setupView attaches it to the back image.
	 */
	public View.OnClickListener clickListener = new ChirpImageBackClickListener(this);
	private ImageView ivTitleBackMain;
    private ImageView ivTitleRightAction ;
	private RelativeLayout layoutChirpImageTitle ;

	private String[] imageNames ;
	Context ctx ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chirp_image_activity);
		ctx = this ;
		// Views are wired before the intent is read, which is safe because initData only fills
		// imageNames and touches no view.
		setupView();
		initData() ;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (viewAlbumChosser != null)
		    viewAlbumChosser.refreshAdapters();
	}

	private void setupView() {
       

        layoutChirpImageTitle = (RelativeLayout) findViewById(R.id.chirp_send_pic_layout) ;
        // The back image is looked up inside the title layout rather than the whole window, so the
        // search covers only that subtree.
        ivTitleBackMain = (ImageView) layoutChirpImageTitle.findViewById(R.id.backmain) ;
    	ivTitleBackMain.setImageDrawable(getResources().getDrawable(R.drawable.title_back)) ;
    	ivTitleBackMain.setOnClickListener(clickListener);
    	
    	ivTitleRightAction = (ImageView) layoutChirpImageTitle.findViewById(R.id.chirp_title_right_action);
    	ivTitleRightAction.setImageDrawable(getResources().getDrawable(R.drawable.chirp_sendpic_rightaction)) ;
    	ivTitleRightAction.setVisibility(View.INVISIBLE);
        viewAlbumChosser = (AlbumChooserView) findViewById(R.id.chirp_image_activity_view);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			// imageNames stays null when the intent has no extras or no IMAGES_ARRAY entry.
			imageNames = bundle.getStringArray("IMAGES_ARRAY") ;
		}
		
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Returning false stops the options menu from being shown.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (data == null || data.getExtras() == null)
		{
			return;
		}
		data.getExtras().getString("result");
	}

	@Override
	public void onDestroy() {
		// The chooser's loading is stopped before the superclass tears the activity down.
		if(viewAlbumChosser!=null)
			viewAlbumChosser.stopLoading();
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
		// Only the first press counts; repeat events sent while the key is held fall through to
		// the superclass.
		if ((paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0))
		{
			Intent intent = new Intent(ctx, ChirpListActivity.class);
			intent.setFlags(131072);
			intent.putExtra("chirp_first_show", false);
			intent.setFlags(67108864);
			setResult(Activity.RESULT_OK, intent);
			finish();
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}
}
