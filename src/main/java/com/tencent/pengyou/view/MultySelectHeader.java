/*
 * Header bar that inflates its own layout with a left button, a right button, a title and a
 * refresh image, and sends clicks on the buttons and the image through one shared listener built
 * around this header. Callers register left, right and refresh callbacks and set text, visibility
 * and enabled state through the setters. The refresh image spins while the loaded rotation is
 * attached to it: startRefresh attaches it, stopRefresh clears it, and isRefreshing reports
 * whether one is attached.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;

public class MultySelectHeader extends RelativeLayout{

	
	/**
	 * Each callback stays null until its setter runs.
	 */
	LeftButtonListener leftButtonListener;
	RightButtonClickListener rightButtonListener;
    MultySelectRefreshListener refreshListener;
	private Button rightButton,leftButton;
    private TextView titleView;
    private ImageView refreshView;

    private Animation refreshAnimation = null;
	
	public MultySelectHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater factory = (LayoutInflater) context 
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true places the layout's views inside this header, so
		// findViewById on this header finds them below.
		factory.inflate(R.layout.multyselect_header, this,true);
		
		leftButton = (Button)findViewById(R.id.header_button_left);
		// clickListener is already set here, because field initializers run after super() returns
		// and before the rest of the constructor body.
		leftButton.setOnClickListener(clickListener);
		
		rightButton = (Button)findViewById(R.id.header_button_right);
		rightButton.setOnClickListener(clickListener);
		
		titleView = (TextView)findViewById(R.id.multiselect_header_title);
        refreshView = (ImageView) findViewById(R.id.img_loading);
        refreshView.setOnClickListener(clickListener);
        
        refreshAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_refresh_drawable_default);
        
	}
	
	public void setLeftButtonClickListener(LeftButtonListener listener){
		leftButtonListener = listener;
	}
	
	public void setRightButtonClickListener(RightButtonClickListener listener){
		rightButtonListener = listener;
	}
	
    public void setRefreshListener(MultySelectRefreshListener listener)
    {
        refreshListener = listener;
    }
	
	public void setLeftButtonText(String text){
		leftButton.setText(text);
	}
	
	public void setRightButtonText(String text){
		rightButton.setText(text);
	}
	
	public void setTitleText(String text){
		titleView.setText(text);
	}
	
    /**
     * setting takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftButtonVisibility(int setting)
    {
        leftButton.setVisibility(setting);
    }
    
    public void setRightButtonVisibility(int setting)
    {
    	rightButton.setVisibility(setting);
    }

    public void setRefreshVisibility(int setting)
    {
        refreshView.setVisibility(setting);
    }
    
    public void setLeftButtonEnable(boolean enabled){
    	leftButton.setEnabled(enabled);
    }
    
    public void setRightButtonEnable(boolean enabled){
    	rightButton.setEnabled(enabled);
    }
    
    
    
	private OnClickListener clickListener =  new MultySelectHeaderClickListener(MultySelectHeader.this);

    public final void startRefresh()
    {
        if(refreshAnimation != null)
            refreshView.startAnimation(refreshAnimation);
    }

    public final void stopRefresh()
    {
        refreshView.clearAnimation();
    }

    /**
     * True from startRefresh until something clears the image's animation, such as stopRefresh.
     */
    public final boolean isRefreshing()
    {
        return refreshView.getAnimation() != null;
    }
}
