/*
 * Connects a text entry and an emoji grid panel inside an activity. The constructor looks up the
 * views by id, registers itself as the entry's text watcher and toggle observer, and fills the
 * EmoView with pages of emoji grids sized for the current orientation. onTextChanged turns newly
 * typed emoticon codes into spans with EmojiTextParser, and insertEmotion writes a code at the
 * cursor. onToggle and hideEmoView move bottomMode among NORMAL, INPUTMETHOD and EMOTION, showing
 * or hiding the soft keyboard, and inside a ChatWindowActivity they also toggle its bottom area.
 */
package com.tencent.pengyou.model;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.im.ChatWindowActivity;
import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.adapter.ImageGridAdapter;
import com.tencent.pengyou.view.BooleanCallback;
import com.tencent.pengyou.view.ChatEditText;
import com.tencent.pengyou.view.EmoView;

public final class MoodEditControl extends PlaceholderInfo implements TextWatcher, BooleanCallback {

	Activity activity;
	EmoView emoView;
	
	private Drawable.Callback linearLayout;
	
	/*
	 * Guards against re-entrant onTextChanged calls while the text is being replaced.
	 */
	private boolean textChanging ;  
	/**
	 * Read from the display metrics in the constructor and passed to every EmojiTextParser.parse
	 * call.
	 */
	private float density = 0.0f;

	ChatEditText editText;
	
	/**
	 * True only when the owner is a ChatWindowActivity; it selects the smile icon set and enables
	 * the setBottomGONE calls.
	 */
	boolean isChatWindow = false; 
	public boolean keyboardShown = false;
	
	private ImageView faceButton;
	
	/**
	 * emotion window status
	 */
	public MoodEditControl.ChatBottomMode bottomMode = MoodEditControl.ChatBottomMode.NORMAL;

	/**
	 * Acts only when the emoji panel is visible. It hides the panel, restores the face button icon
	 * for the current screen and moves bottomMode to INPUTMETHOD without showing the keyboard
	 * itself. Returns true only when it hid the panel.
	 */
	public boolean hideEmoView()
    {
        if(emoView != null && emoView.getVisibility() == View.VISIBLE)
        {
        	emoView.setVisibility(View.GONE);
        	if(isChatWindow){
				faceButton.setImageResource(R.drawable.chat_smile);
			} else {
				faceButton.setImageResource(R.drawable.public_mood_smilebtn_normal);
			}
			this.bottomMode = MoodEditControl.ChatBottomMode.INPUTMETHOD;
            return true;
        }
        return false;
    }
    
	InputMethodManager inputMethodManager ;
    
    @Override
	public final void onToggle(boolean toOn, boolean mod) {
		if (toOn)
		{
			
			if (isChatWindow)
			{
				((ChatWindowActivity) activity).setBottomGONE(true);

			}

			//软键盘不存在
			if (bottomMode == MoodEditControl.ChatBottomMode.NORMAL) {
				keyboardShown = true;
				bottomMode = MoodEditControl.ChatBottomMode.INPUTMETHOD;
				editText.setClickable(true);
				editText.setFocusable(true);
				inputMethodManager.showSoftInput(editText, 0);
			} else if (bottomMode == MoodEditControl.ChatBottomMode.EMOTION) {
				faceButton.performClick();
			} else if (keyboardShown ) {
				if (!mod){
					inputMethodManager.hideSoftInputFromWindow(
							editText.getWindowToken(), 0);
					keyboardShown = false;
					bottomMode = MoodEditControl.ChatBottomMode.NORMAL;
					editText.setClickable(true);
					editText.setFocusable(true);
				}
			}
		}
		else{

			if(isChatWindow)
			{
				((ChatWindowActivity)activity).setBottomGONE(false);
			}
			
		}
	}


    /**
     * The owner's layout must already be set, because the entry field and face button are used
     * right after being looked up by id.
     */
    public MoodEditControl(Activity owner) {
		
		this.activity = owner;
		
		this.density = activity.getResources().getDisplayMetrics().density;
		
		inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		
		emoView  = (EmoView)activity.findViewById(R.id.emowindow_gv_emo);
		
		editText = (ChatEditText)activity.findViewById(R.id.entry);
		this.linearLayout = activity.findViewById(R.id.LinearLayout01);
		
		// Registering as both the text watcher and the observer lets typing feed onTextChanged and
		// toggles feed onToggle.
		editText.addTextChangedListener(this);
		editText.setObserver(this);
		
		isChatWindow = activity instanceof ChatWindowActivity;
		
		
		faceButton = (ImageView)activity.findViewById(R.id.image_face);
		faceButton.setOnClickListener(new InputModeClickListener(this));
        // 105 grid items are split into pages of 21 items in landscape (7 columns) or 24 items in
        // portrait (6 columns).
        final int gridHeight = 105;	
        final int landLinePageNumber =21;
        final int portraitLinePageNumber = 24;
        final int columnNum = 6;
        final int landColumnNum = 7;
        final float landPageNumber = gridHeight/(float)landLinePageNumber;
        final float portraitPageNumber = gridHeight/(float)portraitLinePageNumber;
        int resId = R.layout.emo_gridview;
        Configuration config = activity.getResources().getConfiguration();
        // Both branches reset the EmoView first, so building this control again replaces its pages
        // rather than appending to them.
        if (config.orientation==Configuration.ORIENTATION_LANDSCAPE) {
        	emoView.reset();
        	int inc= 0;
        	//landscape mode 
        	//inflate grid views 
        	for (int z=(int)Math.ceil(landPageNumber),j=1;j<=z;j++)
        	{
       		  GridView view =  (GridView)activity.getLayoutInflater().inflate(resId, null);
       		  view.setNumColumns(landColumnNum);
       		  view.setSelector(R.drawable.chat_emotion_select);
       		  if (j==z)
       		  {
       			 inc = gridHeight%landLinePageNumber ;
       		  }
       		  else {
       			inc =landLinePageNumber;
			}
       		  if (inc==0) {
       			inc =landLinePageNumber;
   			}
       		  // The adapter gets the 1-based page number, the item count for this page and the
       		  // full page size.
       		  ImageGridAdapter adapter = new ImageGridAdapter(activity,j,inc,landLinePageNumber);
       		  view.setAdapter(adapter) ;
       		  view.setOnItemSelectedListener(new PageSelectListener(this,adapter));
       		  emoView.addScreen(view) ;
        	   //set click listener
       		  view.setOnItemClickListener(new FacePageClickListener(this,j));
        	}
        }else //portrait
        {
        	int inc= 0;
        	emoView.reset();
        	// Portrait: 105 / 24 = 4.375, rounded up to 5 pages. Pages 1 to 4 hold 24 items and
        	// page 5 holds 105 % 24 = 9, so 4 * 24 + 9 = 105.
        	for (int z=(int)Math.ceil(portraitPageNumber),j=1;j<=z;j++)
        	{
       		  GridView view = (GridView)activity.getLayoutInflater().inflate(resId, null);
       		  view.setNumColumns(columnNum);
       		  view.setSelector(R.drawable.chat_emotion_select);
       		  if (j==z)
       		  {
       			 inc = gridHeight%portraitLinePageNumber ;
       		  }
       		  else {
       			inc =portraitLinePageNumber;
			}

       		  ImageGridAdapter adapter = new ImageGridAdapter(activity,j,inc,portraitLinePageNumber);
       		  
       		  view.setAdapter(adapter);
       		  view.setOnItemSelectedListener(new ControlSelectListener(this,adapter));
       		  emoView.addScreen(view);
        	   //set emotion view page click listener 
       		  view.setOnItemClickListener(new EmojiPageClickListener(this,j));
        	}
		
        }
	}

	public final boolean isEmoViewShowing() 
	{
		return emoView != null && emoView.getVisibility() == View.VISIBLE;
	}
	
	
	/**
	 * insert emotion to EditText's cursor
	 * 
	 * @param emoId
	 * @param edit
	 */
	protected static void insertEmotion(int emoId, EditText edit) {
		// Converts the emotion id to its text code and places it at the selection start, then puts
		// the cursor after it, clamped to the text length.
		int cursor = edit.getSelectionStart();
		String emoCode = EmojiTextParser.toEmotionText(EmojiTextParser.getEmotionKey(emoId));

		// With the cursor at the end, appending keeps the cursor after the new code.
		if (cursor >= edit.length()) {
			edit.append(emoCode);
		} else {
			StringBuilder st = new StringBuilder(edit.getText());
			st.insert(cursor, emoCode);
			edit.setText(st.toString());

			// For example, cursor 2 and a 4-character code give a selection at 6, or at the text
			// length if that is shorter.
			int addedEnd = cursor + emoCode.length();

			if(addedEnd > edit.length()){
				edit.setSelection(edit.length());
			}else{
			edit.setSelection(addedEnd);
			}
		}

	}

	@Override
	public final void afterTextChanged(Editable s) {		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// setText below fires this callback again; the flag turns that nested call away.
		if(textChanging){
			return ;
		}
		textChanging = true;
		
		if(s == null) return ;

		// Only the characters just inserted are examined: count characters starting at start.
		String input = s.toString().substring(start, start +count);
		
    	boolean bParsed = true;
    		
        int i;
        // The loop runs at most once and acts as a test: parsing happens only when the inserted
        // text has a '/' before its last character. "/a" qualifies; "a/" and "/" alone do not.
        for(i = input.indexOf('/'); i >= 0 && i < input.length() - 1;){
        	bParsed = false;
        	
            break;
        }
        SpannableString parsed;
	    // A null result from the parser leaves the text as it is.
	    if(!bParsed && (parsed = EmojiTextParser.parse(input.toString(), density, activity)) != null){
	 		   
	 		   //parse the whole content unless the change covers all of it
	 		   SpannableString content = parsed;
	 		   // Parsed output of the inserted part is reused only when the change covers the
	 		   // whole text. Otherwise the whole text is parsed again, for example text of length
	 		   // 10 changed at start 4 with count 2, so spans elsewhere are rebuilt too.
	 		   if((start != 0) || 
	 				   (start + count) != s.length()) {
	 			   content = EmojiTextParser.parse(s.toString(), density, activity);
	 		   }
	            // The cursor is saved before setText resets the selection, then restored and
	            // clamped to the new length.
	            int cursor = editText.getSelectionEnd();
	            editText.setText(content);
	            if(cursor <= editText.length())
	                editText.setSelection(cursor);
	            else
	                editText.setSelection(editText.length());
	        }

	        textChanging = false;
	}

	/**
	 * States of the area below the entry field: nothing open, soft keyboard, or emoji panel; each
	 * carries an integer code 0, 1 or 2.
	 */
	public enum ChatBottomMode{
		NORMAL(0),
		INPUTMETHOD(1),
		EMOTION(2);
	
		final int modeInt;
	
		ChatBottomMode(int i){
			modeInt = i;
		}
	
	}
}
