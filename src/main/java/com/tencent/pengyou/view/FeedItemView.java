/*
 * A single feed row that inflates R.layout.feed once in its constructor. It keeps each child view
 * in a public field so an adapter can fill the row without repeated findViewById calls, and it
 * labels several sections with string tags. addCommentViews builds two comment rows in code and
 * appends them to commentLayout. Each row has a separator, an avatar inside a bordered frame and a
 * text view, and the rows get ids 10 and 11. The drawing overrides pass straight through to the
 * base class, and both drawing-cache getters return null.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;

public final class FeedItemView extends ExLinearLayout {
	public ExImageView commentCntIcon;
	public ExImageView praiseCntIcon;
	
	public ExLinearLayout commentCntLayout;
	public ExLinearLayout orgContentLayout;
	public ExLinearLayout praiseCntLayout;
	public ExLinearLayout praiseLayout;
	public ExLinearLayout praiseListLayout;
	public ExLinearLayout rightLayout;
	public ExLinearLayout commentLayout;
	
	public ExTextView commentCntText;
	public ExTextView commentMoreText;
	public ExTextView contentText;
	public ExTextView lbsText;
	public ExTextView nameText;
	public ExTextView orgContentText;
	public ExTextView orgLbsText;
	public ExTextView orgNameText;
	public ExTextView orgTitleText;
	public ExTextView praiseCntText;
	public ExTextView rightMarkText;
	public ExTextView timeText;
	public ExTextView titleText;
	
	public PuzzleView orgPuzzleView;
	public PuzzleView puzzleView;
	
	public ExLinearLayout commentMoreLayout;
	
	public ImageView userIcon;
	
	private Context context;
	
	/**
	 * A ViewState attached by the caller; it starts null and changes only through setSignTag.
	 */
	private ViewState signTag;
	
	/**
	 * The root inflated from R.layout.feed and the child added to this row in the constructor.
	 */
	private View feedView;
	
	public LayoutInflater inflater;
	
	public FeedItemView(Context context) {
		super(context);
		this.signTag = null;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// Inflating with a null parent drops the layout root's own params, so the addView below
		// supplies them.
		this.feedView = this.inflater.inflate(R.layout.feed, null);
		userIcon = (ImageView) feedView.findViewById(R.id.image_usericon);
		nameText = (ExTextView) this.feedView.findViewById(R.id.text_name);
		titleText = (ExTextView) this.feedView.findViewById(R.id.text_title);
		rightMarkText = (ExTextView)this.feedView.findViewById(R.id.text_rightmark);
		commentCntLayout = (ExLinearLayout) this.feedView.findViewById(R.id.layout_comment_cnt);
		commentCntLayout.setTag("评论");
		commentCntIcon = (ExImageView) this.feedView.findViewById(R.id.image_comment_cnt);
		commentCntText = (ExTextView) this.feedView.findViewById(R.id.text_comment_cnt);
		puzzleView = (PuzzleView) this.feedView.findViewById(R.id.image_puzzle);
		// The main image grid gets type 0, while the grid inside the org content layout gets type
		// 1.
		puzzleView.setType(0);
		
		contentText = (ExTextView) this.feedView.findViewById(R.id.text_content);
		orgContentLayout = ((ExLinearLayout) this.feedView.findViewById(R.id.layout_org_content));
		orgContentLayout.setTag("转发内容");
		orgNameText = (ExTextView) this.feedView.findViewById(R.id.text_org_name);
		orgTitleText = (ExTextView) this.feedView.findViewById(R.id.text_org_title);
		orgPuzzleView = (PuzzleView) this.feedView.findViewById(R.id.image_org_puzzle);
		orgPuzzleView.setType(1);
		orgContentText = (ExTextView) this.feedView.findViewById(R.id.text_org_content);
		orgLbsText = (ExTextView) this.feedView.findViewById(R.id.text_org_lbs_info);
		
		timeText = (ExTextView) this.feedView.findViewById(R.id.text_time);
		lbsText = (ExTextView) this.feedView.findViewById(R.id.text_lbs_info);
		
		praiseLayout = (ExLinearLayout)this.feedView.findViewById(R.id.layout_praise);
		praiseLayout.setTag("layout_praise");
		praiseListLayout = (ExLinearLayout)this.feedView.findViewById(R.id.layout_praise_list);
		praiseListLayout.setTag("赞列表");
		commentLayout = (ExLinearLayout)this.feedView.findViewById(R.id.layout_comment);
		commentLayout.setTag("评论列表");
		commentMoreLayout = ((ExLinearLayout) this.feedView.findViewById(R.id.layout_comment_more));
		commentMoreLayout.setTag("更多评论");
		commentMoreText = (ExTextView) this.feedView.findViewById(R.id.text_comment_more);
		praiseCntLayout = (ExLinearLayout) this.feedView.findViewById(R.id.layout_praise_cnt);
		praiseCntLayout.setTag("赞");
		praiseCntIcon = (ExImageView) this.feedView.findViewById(R.id.image_praise_cnt);
		praiseCntText = (ExTextView) this.feedView.findViewById(R.id.text_praise_cnt);
		rightLayout = (ExLinearLayout) this.feedView.findViewById(R.id.layout_right);
		rightLayout.setTag("正文");
		
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height taken from the
		// content.
		this.addView(this.feedView, new LayoutParams(-1, -2));
		
		ExLinearLayout mainLayout = (ExLinearLayout)this.feedView.findViewById(R.id.feed_container);
		mainLayout.setTag("Container");
	}
	
	/**
	 * Each call appends two more rows to commentLayout and removes none, so a second call adds two
	 * more rows with the same ids 10 and 11.
	 */
	public final void addCommentViews() {
		for (int i=0; i<2; i++) {
			ExLinearLayout commentView = new ExLinearLayout(context);
			commentView.setTag("评论(createCommentItemView)");
			commentView.setOrientation(LinearLayout.VERTICAL);
			
    		ExImageView separator = new ExImageView(context);
    		separator.setBackgroundResource(R.drawable.separator_all);
    		LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		// Margins are dp values scaled by App.density and truncated to int; at density 2 the
    		// separator gets 4 px above and 10 px below.
    		separatorParams.topMargin = (int) (2 * App.density);
    		separatorParams.bottomMargin = (int) (5 * App.density);
    		separator.setId(R.id.image_comment_divider);
    		commentView.addView(separator, separatorParams);
    		
    		ExLinearLayout commentContentLayout = new ExLinearLayout(context);
    		commentContentLayout.setTag("评论内容");
    		commentContentLayout.setOrientation(LinearLayout.HORIZONTAL);
    		commentContentLayout.setDuplicateParentStateEnabled(false);
    		LinearLayout.LayoutParams commentContentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		commentContentLayoutParams.topMargin = (int) (2 * App.density);
    		commentContentLayoutParams.bottomMargin = (int) (2 * App.density);
    		commentContentLayout.setId(R.id.layout_comment_content);
    		commentView.addView(commentContentLayout, commentContentLayoutParams);
    		
    		FrameLayout avatarContainerLayout = new FrameLayout(context);
            LinearLayout.LayoutParams avatarContainerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            avatarContainerLayoutParams.topMargin = (int) (3 * App.density);
            commentContentLayout.addView(avatarContainerLayout, avatarContainerLayoutParams);
            
            ImageView commentUserIcon = new ImageView(context);
            // The avatar is a 26.7 dp square; at density 1.5 this is 40.05, truncated to 40 px.
            FrameLayout.LayoutParams avatarLayoutParams = new FrameLayout.LayoutParams((int) (App.density * 26.7), (int) (App.density * 26.7));
            avatarLayoutParams.gravity = Gravity.CENTER;
            commentUserIcon.setId(R.id.image_comment_usericon);
            commentUserIcon.setDuplicateParentStateEnabled(false);
            avatarContainerLayout.addView(commentUserIcon, avatarLayoutParams);
            
    		// The border is added after the icon, so the FrameLayout draws it over the avatar.
    		ExImageView avatarBorder = new ExImageView(context);
    		avatarBorder.setBackgroundResource(R.drawable.feed_comment_usericon_bg);
    		FrameLayout.LayoutParams borderLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		borderLayoutParams.gravity = Gravity.CENTER;
    		avatarBorder.setDuplicateParentStateEnabled(false);
    		avatarContainerLayout.addView(avatarBorder, borderLayoutParams);
    		
    		ExTextView commentContent = new ExTextView(context);
            commentContent.setTextSize(13);
            commentContent.setTextColor(context.getResources().getColor(R.color.comment_content));
            // Comment text is 13 sp, capped at 6 lines, with 2 dp of extra line spacing.
            commentContent.setMaxLines(6);
            commentContent.setLineSpacing((int) (2 * App.density), 1f);
            commentContent.setId(R.id.text_comment_content);
            LinearLayout.LayoutParams commentContentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            commentContentParams.leftMargin = (int) (3 * App.density);
    		commentContentLayout.addView(commentContent,commentContentParams);
            
            // Ids 10 and 11 tell the two rows apart inside commentLayout.
            commentView.setId(i + 10);
            commentView.setTag("评论addCommentList");
            
            commentUserIcon = (ImageView) commentView.findViewById(R.id.image_comment_usericon);
            commentContent = (ExTextView)commentView.findViewById(R.id.text_comment_content);
			
			LinearLayout.LayoutParams commentViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			commentLayout.addView(commentView, commentViewParams);
		}
	}
	
	public final ViewState getSignTag() {
		return this.signTag;
	}
	
	public final void setSignTag(ViewState tag) {
		this.signTag = tag;
	}

	@Override
	protected final void dispatchDraw(Canvas arg0) {
		{			
			long start = System.currentTimeMillis();
			super.dispatchDraw(arg0);
			long end = System.currentTimeMillis();
		}
	}

	@Override
	protected final boolean drawChild(Canvas arg0, View arg1, long arg2) {
		long start = System.currentTimeMillis();
		boolean res = super.drawChild(arg0, arg1, arg2);
		long end = System.currentTimeMillis();
		return res;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		long start = System.currentTimeMillis();
		super.onDraw(canvas);
		long end = System.currentTimeMillis();
	}
	
	/**
	 * Both overloads return null, so anything asking this row for a drawing cache gets no bitmap.
	 */
	@Override
	public final Bitmap getDrawingCache(boolean autoScale) {
		return null;
	}

	@Override
	public final Bitmap getDrawingCache() {
		return null;
	}
}
