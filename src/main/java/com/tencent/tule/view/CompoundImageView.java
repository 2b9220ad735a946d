/*
 * An ImageView that shows a placeholder image, draws a red frame when its state is 2, and lets the
 * user drag the image along one axis within limits. Callers feed touch events to handleTouch.
 * After setImageBitmap, handleTouch first recomputes the limits from the drawable bounds and the
 * image matrix scale. It then scrolls the view by the finger's movement, clamped to half the
 * overflow on each side.
 */
package com.tencent.tule.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tencent.pengyou.R;

public class CompoundImageView extends ImageView {
	/** 移动范围*/
	private int originX, originY;
	/**
	 * Scroll limits, symmetric around 0 as ±originX and ±originY; handleTouch recomputes them
	 * after setImageBitmap.
	 */
	private int maxScrollX, maxScrollY, minScrollX, minScrollY;
	private float lastX, lastY;
	private float currentX, currentY;
	/**
	 * scrollX and scrollY track this class's own scroll offset and are kept equal to the view's,
	 * since every scrollBy uses the clamped deltas; deltaX and deltaY hold the step for the
	 * current move event.
	 */
	private int scrollX, scrollY, deltaX, deltaY;
	private boolean scrollVertical; // 图片往Y或者X轴向移动
	private boolean enableMoveXY = false;
	private String imgFilePath;
	/**
	 * Set by setImageBitmap so that the next handleTouch recomputes the scroll limits.
	 */
	private boolean imageChanged;
	private Rect frameRect = null;
	private Paint framePaint = null;
	private float  ratio = 0.1f;
	/**
	 * reset sets 0, and draw adds the frame only for 2; any other value comes from callers through
	 * setState.
	 */
	private int state = 0;

	public CompoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		imageChanged = false;
	}

	public CompoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageChanged = false;
	}
	
	/**
	 * Zeroing scrollX and scrollY together with scrollTo(0, 0) keeps the tracked offset equal to
	 * the view's real one.
	 */
	public final void reset(){
		state = 0;
		setScaleType(ScaleType.CENTER);
		setImageResource(R.drawable.share_plus);
		originX = originY= 0;
		scrollX = scrollY = 0;
		scrollTo(0, 0);
	}
	
	public void setState(int state){
		this.state = state;
	}
	
	public int getState(){
		return state;
	}

	public void setImgFilePath(String filePath){
		imgFilePath = filePath;
	}

	public String getImgFilePath(){
		return imgFilePath;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// state 2: draw a focus frame
		if(state == 2){
			if(frameRect == null){
				frameRect = new Rect();
			}
			frameRect.set(0, 0, getWidth(), getHeight());
			// The canvas is already translated by the scroll offset, so the frame is offset the
			// same way to stay on the visible edges. The 1 px inset keeps the 2 px stroke inside
			// the view.
			frameRect.offset(getScrollX(), getScrollY());
			frameRect.top += 1;
			frameRect.left += 1;
			frameRect.bottom -= 1;
			frameRect.right -= 1;
			if(framePaint ==null){
				framePaint = new Paint();
				framePaint.setColor(Color.RED);
				framePaint.setStyle(Paint.Style.STROKE);
				framePaint.setStrokeWidth(2f);
			}
			canvas.drawRect(frameRect, framePaint);
		}
	}
	
	@Override
	public void setImageBitmap(Bitmap bm){
		super.setImageBitmap(bm);
		imageChanged = true;
	}

	public final void enableVerticalMove() {
		enableMoveXY = true;
		scrollVertical = true;
	}

	public final void enableHorizontalMove() {
		enableMoveXY = true;
		scrollVertical = false;
	}
	
	public final void disableMove(){
		enableMoveXY = false;
	}
	
	public boolean getEnableMoveXY(){
		return enableMoveXY;
	}

	public final void handleTouch(MotionEvent event) {
		if (enableMoveXY == true) {
			if (imageChanged == true) {
				int imageWidth, imageHeight;
				// The drawable must be a BitmapDrawable or this cast throws. When it is null, the
				// limits below reuse the previous originX and originY.
				BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
				if (null != bitmapDrawable) {
					int containerHeight = getHeight();
					imageHeight = bitmapDrawable.getBounds().height();
					
					int containerWidth = getWidth();
					imageWidth = bitmapDrawable.getBounds().width();
					Matrix matrix = getImageMatrix();
					float[] matrixValues = new float[9];
					matrix.getValues(matrixValues);
					
					if (scrollVertical == false) {
						originY = 0;
						float scaledWidth = imageWidth * matrixValues[Matrix.MSCALE_X]; // 横轴缩放比例
						// The cast applies before the shift, halving the overflow. For example, a
						// 400 px wide image at scale 1.5 is 600 px; in a 480 px container, (600 -
						// 480) >> 1 = 60, so scrollX ranges from -60 to 60. The axis not chosen
						// gets origin 0, so its range is only 0.
						originX = (int) (scaledWidth - containerWidth) >> 1; // / 2
					} else {
						originX = 0;
						float scaledHeight = imageHeight * matrixValues[Matrix.MSCALE_Y]; // 纵轴缩放比例
						originY = (int) (scaledHeight - containerHeight) >> 1; // / 2
					}
				}
				minScrollX = -originX;
				maxScrollX = originX;
				minScrollY = -originY;
				maxScrollY = originY;

				imageChanged = false;
			}

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				currentX = event.getX();
				currentY = event.getY();
				// Moving the finger right makes deltaX negative, and a negative scrollBy moves the
				// content right, so the image follows the finger.
				deltaX = (int) (lastX - currentX); // 将float转换为int
				deltaY = (int) (lastY - currentY);

				// Clamp example: with minScrollX -60, scrollX -50, and the finger 20 px to the
				// right, deltaX is -20. scrollX becomes -70, below -60, so deltaX = -60 - (-70 +
				// 20) = -10 and scrollX = -60. The view moves only the remaining 10 px; already at
				// the limit, deltaX is zeroed.
				if (currentX > lastX) {
					if (scrollX == minScrollX) {
						deltaX = 0;
					}
					if (scrollX > minScrollX) {
						scrollX += deltaX;
					}
					if (scrollX < minScrollX) {
						deltaX = minScrollX - (scrollX - deltaX);
						scrollX = minScrollX;
					}
				}
				if (currentX < lastX) {
					if (scrollX == maxScrollX) {
						deltaX = 0;
					}
					if (scrollX < maxScrollX) {
						scrollX += deltaX;
					}
					if (scrollX > maxScrollX) {
						deltaX = maxScrollX - (scrollX - deltaX);
						scrollX = maxScrollX;
					}
				}
				if (currentY > lastY) {
					if (scrollY == minScrollY) {
						deltaY = 0;
					}
					if (scrollY > minScrollY) {
						scrollY += deltaY;
					}
					if (scrollY < minScrollY) {
						deltaY = minScrollY - (scrollY - deltaY);
						scrollY = minScrollY;
					}
				}
				if (currentY < lastY) {
					if (scrollY == maxScrollY) {
						deltaY = 0;
					}
					if (scrollY < maxScrollY) {
						scrollY += deltaY;
					}
					if (scrollY > maxScrollY) {
						deltaY = maxScrollY - (scrollY - deltaY);
						scrollY = maxScrollY;
					}
				}
				scrollBy(deltaX, deltaY);

				// Updating the last position on each move makes deltas per event; the int cast
				// drops each event's fraction of a pixel.
				lastX = currentX;
				lastY = currentY;
				break;
			}
		}
	}
}
