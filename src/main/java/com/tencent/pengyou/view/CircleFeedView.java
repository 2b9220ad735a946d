/*
 * Builds one feed entry row by inflating the circle_feed layout once and exposing its child views
 * as public fields for callers to fill. The fields cover the author header, the content and
 * picture grid, an optional forwarded original, and the time, location, praise and comment
 * sections. The drawing cache is switched off on the root and on several inner layouts, and both
 * getDrawingCache overrides return null. The video mask starts hidden and is handed to puzzleView,
 * so both refer to one ImageView.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;

public final class CircleFeedView extends LinearLayout
{
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    
    /**
     * This is a caller-owned PageState marker; the class only stores it and returns it.
     */
    private PageState signTag = null;
    //标题部分;
    public ImageView userIcon;
    public TextView nameText;
    public TextView titleText;
    public LinearLayout usernameLayout;
    public TextView rightMark;
    public LinearLayout commentCntLayout;
    public ImageView commentCntIcon;
    public TextView commentCntText;
    
    //中间部分;
    public CirclePuzzleView puzzleView;
    public LinearLayout contentLayout;
    public TextView contentText; 
    
    //转发;
    public LinearLayout orgContentLayout;
    public TextView orgNameText;
    public TextView orgTitleText;
    public CirclePuzzleView orgPuzzleView;
    public TextView orgContentText;
    public TextView orgLbsText;
    
    //底部;
    public TextView timeText;
    public TextView lbsText;
    
    public LinearLayout praiseLayout;
    public LinearLayout praiseListLayout;
    public LinearLayout commentLayout;
    public LinearLayout commentMoreLayout;//查看更多评论;
    public TextView commentMoreText;
    public LinearLayout praiseCntLayout;
    public ImageView praiseCntIcon;
    public TextView praiseCntText;
    
    public LinearLayout rightLayout;
    
    //video
    
    public ImageView videoMask;
    
    public PageState getSignTag()
    {
        return signTag;
    }

    public void setSignTag(PageState signTag)
    {
        this.signTag = signTag;
    }

    public CircleFeedView(Context context)
    {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);       
        // The layout is inflated without a parent, so the layout params in the XML root are
        // ignored. The FILL_PARENT width and WRAP_CONTENT height given to addView below apply
        // instead.
        rootView = inflater.inflate(R.layout.circle_feed, null);
        // The drawing cache is disabled on the root and again on each of the larger inner layouts,
        // so none of them keeps an off-screen bitmap of its content.
        rootView.setWillNotCacheDrawing(true);
        //组件赋值;
        this.userIcon = (ImageView)rootView.findViewById(R.id.image_usericon);
        this.nameText = (TextView)rootView.findViewById(R.id.text_name);
        this.titleText = (TextView)rootView.findViewById(R.id.text_title);
        this.usernameLayout = (LinearLayout)rootView.findViewById(R.id.layout_username);
        
        this.rightMark = (TextView)rootView.findViewById(R.id.text_rightmark);
        this.commentCntLayout = (LinearLayout)rootView.findViewById(R.id.layout_comment_cnt);
        commentCntLayout.setWillNotCacheDrawing(true);
        this.commentCntIcon = (ImageView)rootView.findViewById(R.id.image_comment_cnt);
        this.commentCntText = (TextView)rootView.findViewById(R.id.text_comment_cnt);
        this.puzzleView = (CirclePuzzleView)rootView.findViewById(R.id.image_puzzle);
        
        this.contentLayout = (LinearLayout)rootView.findViewById(R.id.layout_content);
        this.contentText = (TextView)rootView.findViewById(R.id.text_content);
        
        this.orgContentLayout= (LinearLayout)rootView.findViewById(R.id.layout_org_content);
        this.orgContentLayout.setWillNotCacheDrawing(true);
        
        this.orgNameText = (TextView)rootView.findViewById(R.id.text_org_name);
        this.orgTitleText = (TextView)rootView.findViewById(R.id.text_org_title);
        this.orgPuzzleView = (CirclePuzzleView)rootView.findViewById(R.id.image_org_puzzle);        
        this.orgContentText= (TextView)rootView.findViewById(R.id.text_org_content);
        this.orgLbsText = (TextView)rootView.findViewById(R.id.text_org_lbs_info);
        this.timeText = (TextView)rootView.findViewById(R.id.text_time);
        this.lbsText = (TextView)rootView.findViewById(R.id.text_lbs_info);
        this.praiseLayout = (LinearLayout)rootView.findViewById(R.id.layout_praise);
        this.praiseLayout.setWillNotCacheDrawing(true);
        
        this.praiseListLayout= (LinearLayout)rootView.findViewById(R.id.layout_praise_list);
        this.praiseListLayout.setWillNotCacheDrawing(true);
        
        this.commentLayout= (LinearLayout)rootView.findViewById(R.id.layout_comment);
        this.commentLayout.setWillNotCacheDrawing(true);
        
        this.commentMoreLayout = (LinearLayout)rootView.findViewById(R.id.layout_comment_more);
        this.commentMoreLayout.setWillNotCacheDrawing(true);
        this.commentMoreText = (TextView)rootView.findViewById(R.id.text_comment_more);
        
        this.praiseCntLayout = (LinearLayout)rootView.findViewById(R.id.layout_praise_cnt);
        this.praiseCntLayout.setWillNotCacheDrawing(true);
        this.praiseCntIcon = (ImageView)rootView.findViewById(R.id.image_praise_cnt);
        this.praiseCntText = (TextView)rootView.findViewById(R.id.text_praise_cnt);
        this.rightLayout = (LinearLayout)rootView.findViewById(R.id.layout_right);
        this.rightLayout.setWillNotCacheDrawing(true);
        
        addView(rootView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        
        videoMask = (ImageView)rootView.findViewById(R.id.video_mask);
        // The mask starts hidden whatever visibility the layout gives it.
        videoMask.setVisibility(View.GONE);
        // puzzleView receives the same ImageView instance, so showing or hiding it from either
        // side changes the one view.
        puzzleView.videoMask = videoMask;
    }
    
   @Override
   public Bitmap getDrawingCache(boolean autoScale)
   {
       return null;
   }
   
   @Override
   public Bitmap getDrawingCache()
   {
       return null;
   }
}
