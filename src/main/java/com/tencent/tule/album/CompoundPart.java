package com.tencent.tule.album;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One piece of a compound photo as CompoundImageEncoder draws it: the background (type 0) or a
 * photo slot (type 1) with its bounds in the compound, its bitmap and file, the image matrix of
 * its view and the view's scroll offset (originX, originY).
 */
public final class CompoundPart {
	/** 0 背景, 1 照片 */
	public int type;
	public Bitmap bitmap;
	/** file the slot's photo was loaded from; null for the background */
	public String path;
	/** drawing position for the unscaled compound */
	public int x, y;
	/** bounds in the unscaled compound */
	public int left, top, right, bottom;
	public Matrix matrix;
	/** scroll offset of the slot's view */
	public int originX, originY;
}
