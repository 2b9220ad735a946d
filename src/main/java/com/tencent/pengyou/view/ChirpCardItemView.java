/*
 * Inflates the card layout into this frame and exposes its child views as public fields, which
 * callers fill in directly. Both constructors go through initView, so the fields are set whichever
 * constructor is used.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;

public class ChirpCardItemView extends FrameLayout {

    /**
     * Each field holds the child found in the inflated layout by id, and is null if the layout has
     * no view with that id.
     */
    public ImageView userPic;
    public TextView userName;
    public ImageView companyPic;
    public TextView companyName;
    public TextView telNumber;
    public ImageView telModifyPic;
    public ImageView telNumberPic;
    public ImageView emailPic;
    public TextView userEmail;
    public RelativeLayout userInfoLayout;
    public ImageView divider;

    private Context context;
    private View cardView;
    private LayoutInflater inflater;

    public ChirpCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChirpCardItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        cardView = inflater.inflate(R.layout.chirp_feed_card_info, null);
        // Turns off the drawing cache for the inflated card.
        cardView.setWillNotCacheDrawing(true);

        userInfoLayout = (RelativeLayout) cardView.findViewById(R.id.chirp_user_info1);
        userEmail = (TextView) cardView.findViewById(R.id.chirp_user_email);
        userPic = (ImageView) cardView.findViewById(R.id.chirp_user_pic);
        // Default user icon, shown until a caller sets a real picture.
        userPic.setImageDrawable(getResources().getDrawable(R.drawable.usericon));
        userName = (TextView) cardView.findViewById(R.id.chirp_user_name);
        companyName = (TextView) cardView.findViewById(R.id.chirp_user_company);
        telNumber = (TextView) cardView.findViewById(R.id.chirp_user_tel_number);
        telModifyPic = (ImageView) cardView.findViewById(R.id.chirp_user_tel_modify);
        companyPic = (ImageView) cardView.findViewById(R.id.chirp_user_company_pic);
        telNumberPic = (ImageView) cardView.findViewById(R.id.tel_number_pic);
        emailPic = (ImageView) cardView.findViewById(R.id.user_email_pic);
        divider = (ImageView) cardView.findViewById(R.id.chirp_user_divider);

        // The card fills the frame's width and wraps its height.
        addView(
                cardView,
                new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
