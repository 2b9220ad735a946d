/*
 * Hour picker that inflates an up button, a text field and a down button into this layout. The
 * hour is kept in currentHour, and every change is written back to the field. The up and down
 * buttons wrap around the range 0 to 23. getCurrentHour returns the field, not the text, so hours
 * typed into the EditText are not read back.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.pengyou.R;

public class HourSelectView extends RelativeLayout implements  View.OnClickListener
{

	private Button upButton;

	private EditText hourEditText;

	private Button downButton;
	
	private  int currentHour;

	public HourSelectView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		initView();
	}

	public HourSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() 
	{
		// The layout is inflated with a null root, so its root's layout_* attributes are ignored;
		// addView then gives it default layout params.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.time_pick_layout, null);
		
		upButton  = (Button)v.findViewById(R.id.time_pick_up_btn);
		hourEditText = (EditText)v.findViewById(R.id.time_pick_edittext);
		downButton = (Button)v.findViewById(R.id.time_pick_bottom_btn);
		
		// currentHour is still its default 0 at this point, so the field starts at "0".
		hourEditText.setText(currentHour+"");
		
		upButton.setOnClickListener(this);
		downButton.setOnClickListener(this);
		
		addView(v);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.time_pick_up_btn:
		{
			// Example: 5 becomes 6, and 23 wraps to 0.
			if(currentHour < 23)
			{
				currentHour++;
			}else
			{
				currentHour = 0;
			}
			hourEditText.setText(currentHour+"");
		}	
		break;
		case R.id.time_pick_bottom_btn:
		{
			// Example: 5 becomes 4, and 0 wraps to 23.
			if(currentHour > 0)
			{
				currentHour--;
			}else
			{
				currentHour = 23;
			}
			hourEditText.setText(currentHour+"");
		}
		break;
		}
	}
	
	public int getCurrentHour() {
		return currentHour;
	}

	/**
	 * No range check. After setCurrentHour(30) the field shows 30; a later up press gives 0 and a
	 * down press gives 29.
	 */
	public void setCurrentHour(int currentHour) {
		this.currentHour = currentHour;
		hourEditText.setText(currentHour+"");
	}


	

}
