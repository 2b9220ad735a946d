/*
 * One cell of a CirclePuzzleView: it holds a drawable, its url and its rectangle, and draws the
 * image scaled and clipped to that rectangle. A value of -1 in position and size marks an unplaced
 * piece; the constructor and reset both set it. applyBounds copies the rectangle onto the drawable
 * for the fallback path, where draw hands painting to the drawable itself.
 */
package com.tencent.pengyou.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.util.ImageUtil;

final class PuzzlePiece {
	public String url;
	private CirclePuzzleView owner;
	public Drawable drawable;
	public int left;
	public int top;
	int width;
	int height;
	private Matrix matrix;

	PuzzlePiece(CirclePuzzleView owner) {

		this.owner = owner;

        this.left = -1;
        this.top = -1;
        this.width = -1;
        this.height = -1;
	}

	// Sets the drawable's bounds to the piece's area; false when there is no drawable.
	static boolean applyBounds(PuzzlePiece piece) {
		if (piece.drawable == null) {
			return false;
		}
		piece.drawable.setBounds(piece.left, piece.top, piece.left + piece.width, piece.top + piece.height);
		return true;
	}

	public final void draw(Canvas canvas) {
		if (drawable == null) {
			return;
		}
		// drawable must be a CachedImageDrawable; its current layer is drawn directly only when it
		// holds a bitmap that is not recycled.
		Drawable current = ((CachedImageDrawable)drawable).getCurrent();
		
		Bitmap bmp = null;

		if (current instanceof BitmapDrawable) {
			bmp =((BitmapDrawable) current).getBitmap();
		}

		if (bmp == null || bmp.isRecycled()) {
			drawable.draw(canvas);
			return;
		}
		
		int bwidth  =bmp.getWidth();
		int bheight =bmp.getHeight();
		
		int width  = drawable.getBounds().width();
		int height = drawable.getBounds().height();
		if(bwidth<=0 || bheight<=0){
			return;
		}
		String str="draw width"+bwidth+"height="+bheight+"bwidth="+width+
						" bheight="+height + " url" + this.url;

		{
			matrix = new Matrix();
			float fWidh = (float) bwidth, fHeight = (float) bheight;
			float fw = 0, fh = 0;
			// Ratios of cell size to bitmap size, combined below into the scale.
			float sx = (float) this.width / fWidh;
			float sy = (float) this.height / fHeight;
			float scaleX = 0;
			float scaleY = 0;
			if(owner.scaleMode == 1)
			{
				// Example for aspect type 0: a 200x100 cell and a 100x200 bitmap give sx 2 and sy
				// 0.5, which takes the mixed branch and scales by 0.5.
				int aspectType =ImageUtil.getAspectType( bwidth,  bheight,  this.width,  this.height);
				if(aspectType == 0){
					if (sx > 1 && sy > 1) {
						scaleX = scaleY = Math.min(sx, sy);
					} else if (sx < 1 && sy < 1) {
						scaleX = scaleY = Math.max(sx, sy);
					}else if(sx > 1 && sy <1)
					{
						scaleX = scaleY = sy;
					}else if(sx < 1 && sy >1)
					{
						scaleX = scaleY = sx;
					}else
					{
						scaleX = sx;
						scaleY = sy;
					}				
				
				}else if(aspectType == 1){
					// Other aspect types scale by one axis only, capped at twice the bitmap size.
					if(sx > 2){
						sx = 2;
					}
					scaleX = scaleY = sx;
				}else{
					if(sy > 2){
						sy = 2;
					}
					scaleX = scaleY = sy;
				}
			}else
			{
				// Cover mode: the larger ratio fills the cell and the clip crops the excess.
				// Example: a 100x100 cell and a 100x200 bitmap give sx 1, sy 0.5, scale 1 and fh
				// (100 - 200) / 2 = -50, cropping top and bottom evenly.
				scaleX = scaleY = Math.max(sx, sy);
			}

			// center horizontally when the horizontal scale is the larger one
			if (scaleX > scaleY) {
				fw = (this.width - fWidh * scaleX) * 0.5f;
			}

			// Vertical centring is always applied; the horizontal offset fw stays 0 unless scaleX
			// exceeds scaleY.
			fh = (this.height - fHeight * scaleY) / 2.0f;
			matrix.setScale(scaleX, scaleY);
			matrix.postTranslate((int) (fw + 0.5f), fh);
		}

		// Saving and restoring keeps this translate and clip from affecting later drawing on the
		// same canvas.
		int sc = canvas.save();
		canvas.translate(this.left, this.top);

		canvas.clipRect(new Rect(0, 0, this.width, this.height));
		canvas.drawBitmap(bmp, matrix, owner.bitmapPaint);
		canvas.restoreToCount(sc);
	}

	public final void reset() {
		this.drawable = null;
		this.matrix = null;
		this.left = -1;
		this.top = -1;
		this.width = -1;
		this.height = -1;
		url = null;
	}

	/**
	 * An unplaced piece has width and height -1, which makes an empty rect, so it never reports a
	 * hit.
	 */
	public final boolean contains3(int x, int y) {
		return new Rect(this.left, this.top, this.left + this.width, this.top
				+ this.height).contains(x, y);
	}
}
