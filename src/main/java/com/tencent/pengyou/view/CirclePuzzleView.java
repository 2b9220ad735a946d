package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.pengyou.adapter.IdleStateProvider;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.model.CircleFeedItem;

import java.util.ArrayList;

/**
 * Draws up to three photos of a circle feed inside one ImageView: one photo over the whole view
 * (keeping its aspect), two side by side, three as a square on the left with two halves stacked
 * on the right. A video feed shows its mask over the photo. getUrl gives the photo last touched.
 */
public class CirclePuzzleView extends ImageView {
	public IdleStateProvider idleStateProvider;
	/** The play mark laid over a video's picture; shown only for videos. */
	public ImageView videoMask;
	/** 1: a piece scales its photo by the photo's aspect; otherwise the photo covers the piece. */
	int scaleMode;
	Paint bitmapPaint;

	private final PuzzlePiece[] pieces = new PuzzlePiece[3];
	private int count = 1;
	private boolean layoutDone;
	private int singleWidth;
	private int singleHeight;
	private int doubleHeight;
	private int tripleHeight;
	private int gap;
	private int touchX;
	private int touchY;
	private Bitmap defaultBmp;
	private Bitmap badBmp;
	private ItemMarker listener;

	public CirclePuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CirclePuzzleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		final float density = App.density;
		gap = (int) (3.0f * density);
		singleWidth = (int) (270.0f * density);
		singleHeight = (int) (168.0f * density);
		doubleHeight = (int) (119.0f * density);
		tripleHeight = (int) (165.0f * density);
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		for (int i = 0; i < pieces.length; i++) {
			pieces[i] = new PuzzlePiece(this);
		}
	}

	public void setPuzzleViewListener(ItemMarker listener) {
		this.listener = listener;
	}

	public void setDefaultBmp(Bitmap bmp) {
		this.defaultBmp = bmp;
	}

	public void setBadBmp(Bitmap bmp) {
		this.badBmp = bmp;
	}

	/** Back to the empty one-photo state, for a recycled row. */
	public final void reset() {
		layoutDone = false;
		count = 1;
		for (PuzzlePiece piece : pieces) {
			piece.reset();
		}
		if (videoMask != null) {
			videoMask.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds the feed's photos (CircleFeedItem.CirclePhoto, at most three are shown). An empty list
	 * leaves the view empty.
	 */
	public final void setPhotos(AppEnvironment app, ArrayList photos, boolean isVideo) {
		reset();
		setImageDrawable(null);
		int n = photos == null ? 0 : Math.min(photos.size(), pieces.length);
		if (n == 0) {
			requestLayout();
			invalidate();
			return;
		}
		setVisibility(View.VISIBLE);
		for (int i = 0; i < n; i++) {
			CircleFeedItem.CirclePhoto photo = (CircleFeedItem.CirclePhoto) photos.get(i);
			PuzzlePiece piece = pieces[i];
			if (photo == null || TextUtils.isEmpty(photo.url)) {
				continue;
			}
			piece.url = !TextUtils.isEmpty(photo.url_big) ? photo.url_big : photo.url;
			// Small pictures are enough for a list row; a video's url is the video itself, so
			// its picture is loaded only where one was given.
			Drawable d = CachedImageDrawable.createAutoSizeDrawableOrDefault(photo.url);
			d.setCallback(this);
			piece.drawable = d;
		}
		count = n;
		scaleMode = n == 1 ? 1 : 0;
		if (videoMask != null) {
			videoMask.setVisibility(isVideo ? View.VISIBLE : View.GONE);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = singleWidth;
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
		}
		int height = count == 2 ? doubleHeight : (count >= 3 ? tripleHeight : singleHeight);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutDone = false;
	}

	private void place(PuzzlePiece piece, int left, int top, int width, int height) {
		piece.left = left;
		piece.top = top;
		piece.width = width;
		piece.height = height;
		PuzzlePiece.applyBounds(piece);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!layoutDone) {
			int left = getPaddingLeft();
			int top = getPaddingTop();
			int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			if (count == 1) {
				place(pieces[0], left, top, contentWidth, contentHeight);
			} else if (count == 2) {
				int half = (contentWidth - gap) / 2;
				place(pieces[0], left, top, half, contentHeight);
				place(pieces[1], left + half + gap, top, half, contentHeight);
			} else {
				int side = Math.min(contentHeight, contentWidth);
				int rightWidth = contentWidth - gap - side;
				int halfHeight = (contentHeight - gap) / 2;
				place(pieces[0], left, top, side, contentHeight);
				place(pieces[1], left + side + gap, top, rightWidth, halfHeight);
				place(pieces[2], left + side + gap, top + halfHeight + gap, rightWidth, halfHeight);
			}
			layoutDone = contentWidth > 0 && contentHeight > 0;
		}
		for (PuzzlePiece piece : pieces) {
			piece.draw(canvas);
		}
	}

	@Override
	public void invalidateDrawable(Drawable drawable) {
		for (PuzzlePiece piece : pieces) {
			if (drawable == piece.drawable) {
				invalidate(piece.left, piece.top, piece.left + piece.width, piece.top + piece.height);
				return;
			}
		}
		super.invalidateDrawable(drawable);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The touch point is kept so getUrl can tell which photo a click landed on.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
			touchX = (int) event.getX();
			touchY = (int) event.getY();
		}
		return super.onTouchEvent(event);
	}

	/** The url of the photo under the last touch; the first photo's when none is under it. */
	public String getUrl() {
		for (int i = count - 1; i > 0; i--) {
			if (pieces[i].contains3(touchX, touchY)) {
				return pieces[i].url;
			}
		}
		return pieces[0].url;
	}
}
