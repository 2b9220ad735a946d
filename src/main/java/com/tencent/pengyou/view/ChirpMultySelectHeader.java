/*
 * Header bar with a left image button, a right text button, a title and a refresh image, inflated
 * into this layout. All three clickable children share one HeaderButtonClickListener built around
 * this header. The left, right and refresh listeners given through the setters are kept on the
 * header. The remaining setters pass text, visibility and enabled state straight to the child
 * views.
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

public class ChirpMultySelectHeader extends RelativeLayout {

    private ImageView leftButton;
    private Button rightButton;
    private FeedMarker refreshListener;


    private TextView titleText;
    private ImageView refreshImage;
    private Animation rotateAnimation = null;

    /**
     * A field initializer runs before the constructor body, so the listener already exists when it
     * is attached to the children below.
     */
    private OnClickListener clickListener = new HeaderButtonClickListener(this);

    LeftButtonListener leftButtonListener;
    RightButtonListener rightButtonListener;

    // 以下分别是标题按钮及刷新的监听器设置
    public void setLeftButtonClickListener(LeftButtonListener listener) {
        this.leftButtonListener = listener;
    }


    public void setRightButtonClickListener(RightButtonListener listener) {
        this.rightButtonListener = listener;
    }


    public void setRefreshListener(FeedMarker refreshListener) {
        this.refreshListener = refreshListener;
    }


    public ChirpMultySelectHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Attached to this layout, so the children become direct descendants and the findViewById
        // calls on this view find them.
        inflater.inflate(R.layout.chirp_multyselect_header, this, true);

        leftButton = (ImageView) findViewById(R.id.header_button_left);
        leftButton.setOnClickListener(clickListener);

        rightButton = (Button) findViewById(R.id.header_button_right);
        rightButton.setOnClickListener(clickListener);

        titleText = (TextView) findViewById(R.id.multiselect_header_title);

        refreshImage = (ImageView) findViewById(R.id.img_loading);
        refreshImage.setOnClickListener(clickListener);

        Context ctx = getContext();
        // Loads the rotation animation from resources once, when the header is built.
        rotateAnimation = AnimationUtils.loadAnimation(ctx, R.anim.rotate_refresh_drawable_default);
    }


    /**
     * This setter and those below use children looked up in the constructor, so the layout must
     * contain each id or the call throws NullPointerException.
     */
    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }


    public void setTitleText(String text) {
        titleText.setText(text);
    }


    public void setLeftButtonVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }


    public void setRightButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }


    public void setRefreshVisibility(int visibility) {
        refreshImage.setVisibility(visibility);
    }


    public void setLeftButtonEnable(boolean enable) {
        leftButton.setEnabled(enable);
    }


    public void setRightButtonEnable(boolean enable) {
        rightButton.setEnabled(enable);
    }


}
