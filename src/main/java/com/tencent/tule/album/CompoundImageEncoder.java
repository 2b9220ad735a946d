/*
 * Renders a list of CompoundPart entries onto a white ARGB_8888 bitmap and can save the result as
 * a JPEG in a tule folder on external storage. createCompoundBitmap draws each part unscaled at
 * its x,y. The two scaled variants enlarge the canvas by scale, stretch part 0 over it as a
 * background when its type is 0, and fit type 1 parts into their left/top/right/bottom box
 * multiplied by scale. When a part's cached bitmap is too small for its box, decodeScaledPart
 * reloads the image from the part's path.
 */
package com.tencent.tule.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Environment;

import com.tencent.pengyou.view.CachedImageDrawable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class CompoundImageEncoder {
	//create a bitmap of transcribe.
	public static Bitmap createCompoundBitmap(int width, int height,
			ArrayList transcribe) {
		// The canvas has exactly the requested size; null entries and entries without a bitmap are
		// skipped, and later parts paint over earlier ones.
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawARGB(255, 255, 255, 255);

		for(int i=0; i < transcribe.size(); i++)
		{
			CompoundPart comp = (CompoundPart) transcribe.get(i);
			if (comp != null) {
				if(comp.bitmap != null) {
				    canvas.drawBitmap(comp.bitmap, comp.x, comp.y, null);
				}
			}
		}

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bitmap;
	}
	public static Bitmap createScaledCompound(int width, int height, double scale, ArrayList transcribe)
	{
		// Only enlargement is handled: a scale of 1.00001 or less returns null.
		if (scale <= 1.00001  ) {
			return null;
		}
		// Casting truncates, e.g. width 101 with scale 1.5 gives 151.
		int compoundWidth = (int) (width * scale);
		int compoundHeight = (int) (height * scale);
		if (compoundWidth <= 0 || compoundHeight <= 0) {
			return null;
		}
		Bitmap compound = Bitmap.createBitmap(compoundWidth, compoundHeight,
				Bitmap.Config.ARGB_8888);

		if (compound == null) {
			return null;
		}
		
		Canvas canvas = new Canvas(compound);
		// Fewer than two parts returns null, because index 0 is the background and placed parts
		// start at index 1.
		if (transcribe.size() <= 1) {
			return null;
		}

		// Anti-aliasing and bitmap filtering apply to every draw, smoothing the upscaled parts.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawARGB(255, 255, 255, 255);
		float[] values = new float[9];
		Rect dstRect = new Rect();
		Rect srcRect = new Rect();
		Bitmap bitmap = null;
		
		// the first part is the background stretched over the whole compound
		CompoundPart frame = (CompoundPart) transcribe.get(0);
		if (frame != null && frame.bitmap != null) {
			if (frame.type == 0) {
				dstRect.left = 0;
				dstRect.right = compoundWidth;
				dstRect.top = 0;
				dstRect.bottom = compoundHeight;

				if (dstRect.width() == 0 || dstRect.height() == 0) {
					return null;
				}

				bitmap = frame.bitmap;
				srcRect.left = 0;
				srcRect.right = bitmap.getWidth();
				srcRect.top = 0;
				srcRect.bottom = bitmap.getHeight();

				canvas.drawBitmap(bitmap, srcRect, dstRect, null);
				canvas.save();
				// Recycling here frees the caller's background bitmap, so that part's bitmap is
				// unusable after this call.
				bitmap.recycle();
			}
		}
		boolean resample;
	
		for(int i = 1; i < transcribe.size(); i++)
		{
			CompoundPart comp = (CompoundPart) transcribe.get(i);
			if (comp == null || comp.bitmap == null || comp.path == null) {
				continue;
			}

			if (1 != comp.type) {
				continue;
			} else {
				// The box is in unscaled coordinates, e.g. left 10 and right 110 with scale 2 give
				// 20 to 220.
				dstRect.left = (int) (comp.left * scale);
				dstRect.right = (int) (comp.right * scale);
				dstRect.top = (int) (comp.top * scale);
				dstRect.bottom = (int) (comp.bottom * scale);
				if (dstRect.width() == 0 || dstRect.height() == 0) {
					continue;
				}

				comp.matrix.getValues(values);
				// Resampling happens when the part's matrix enlarges the image or the cached
				// bitmap has fewer pixels than the scaled box, e.g. a 200-wide box over a 150-wide
				// bitmap.
				resample = (values[Matrix.MSCALE_X] > 1.0 || dstRect.width() > comp.bitmap
						.getWidth()) || dstRect.height() > comp.bitmap.getHeight();

				
				if (resample) {
					bitmap = decodeScaledPart(comp, values[Matrix.MSCALE_X], scale, dstRect);
					if (bitmap == null) {
						continue;
					}
					
					int matchedWidth = bitmap.getWidth();
					int matchedHeight = bitmap.getHeight();
					int basicWidth = comp.right - comp.left;
					int basicHeight = comp.bottom - comp.top;
					double xScale = (double) matchedWidth / basicWidth;
					double yScale = (double) matchedHeight / basicHeight;

					// realScale maps box units to pixels of the reloaded bitmap; a 400x300 bitmap
					// for a 100x100 box gives ratios 4 and 3, and 3 is used.
					double realScale = xScale > yScale ? yScale : xScale;// smaller of the two scales
					// The source window starts at the part's origin minus the matrix translation,
					// scaled into the reloaded bitmap; origin 50 and translation 20 with realScale
					// 3 give left 90.
					srcRect.left = (int) ((int) (comp.originX - values[Matrix.MTRANS_X]) * realScale);
					srcRect.right = srcRect.left + (int) (basicWidth * realScale);
					srcRect.top = (int) ((int) (comp.originY - values[Matrix.MTRANS_Y]) * realScale);
					srcRect.bottom = srcRect.top + (int) (basicHeight * realScale);

				} else {
					bitmap = comp.bitmap;
					float xScale = values[Matrix.MSCALE_X];
					float yScale = values[Matrix.MSCALE_Y];

					// Offsets and box size are divided by the matrix scale to map box space back
					// into the cached bitmap; origin 50, translation 20 and scale 0.5 give left
					// 60, and a 100-wide box spans 200 source pixels.
					srcRect.left = (int) ((int) (comp.originX - values[Matrix.MTRANS_X]) / xScale);
					srcRect.right = srcRect.left + (int) ((comp.right - comp.left) / xScale);
					srcRect.top = (int) ((int) (comp.originY - values[Matrix.MTRANS_Y]) / yScale);
					srcRect.bottom = srcRect.top + (int) ((comp.bottom - comp.top) / yScale);
				}

				canvas.drawBitmap(bitmap, srcRect, dstRect, null);
				// Only a bitmap from decodeScaledPart is recycled; the part's own cached bitmap
				// stays usable.
				if (resample) {
					bitmap.recycle();
				}
			}
		}
		
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		
		return compound;
	}
	
	/**
	 * Unlike createScaledCompound, this computes no crop window: each type 1 part's whole bitmap,
	 * cached or reloaded, is stretched to fill its scaled box.
	 */
	public static Bitmap createScaledCompoundFast(int width, int height, double scale, ArrayList transcribe) {
		if (scale <= 1.00001) {
			return null;
		}
		int compoundWidth = (int) (width * scale);
		int compoundHeight = (int) (height * scale);
		Bitmap compound = Bitmap.createBitmap(compoundWidth, compoundHeight,
				Bitmap.Config.ARGB_8888);

		if (compound == null) {
			return null;
		}

		Canvas canvas = new Canvas(compound);
		if (transcribe.size() <= 1) {
			return null;
		}

		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawARGB(255, 255, 255, 255);
		float[] values = new float[9];
		Rect dstRect = new Rect();
		Rect srcRect = new Rect();
		Bitmap bitmap = null;
		
		// the first part is the background stretched over the whole compound
		CompoundPart comp = (CompoundPart) transcribe.get(0);
		// A background entry without a bitmap is skipped here, but a zero-sized compound still
		// returns null.
		if (comp != null) {
			if (comp.type == 0) {
				dstRect.left = 0;
				dstRect.right = compoundWidth;
				dstRect.top = 0;
				dstRect.bottom = compoundHeight;

				if (dstRect.width() == 0 || dstRect.height() == 0) {
					return null;
				}

				if (comp.bitmap != null) {
					bitmap = comp.bitmap;
					srcRect.left = 0;
					srcRect.right = bitmap.getWidth();
					srcRect.top = 0;
					srcRect.bottom = bitmap.getHeight();

					canvas.drawBitmap(bitmap, srcRect, dstRect, null);
					canvas.save();
					bitmap.recycle();
				}
			}
		}
		
		// The loop variable reuses comp, so after this point it no longer refers to the background
		// part.
		for (int i = 1; i < transcribe.size(); i++) {
			comp = (CompoundPart) transcribe.get(i);
			if (comp == null || comp.bitmap == null || comp.path == null) {
				continue;
			}

			if (1 != comp.type) {
				continue;
			} else {
				dstRect.left = (int) (comp.left * scale);
				dstRect.right = (int) (comp.right * scale);
				dstRect.top = (int) (comp.top * scale);
				dstRect.bottom = (int) (comp.bottom * scale);
				if (dstRect.width() == 0 || dstRect.height() == 0) {
					continue;
				}

				comp.matrix.getValues(values);
				boolean resample = (values[Matrix.MSCALE_X] > 1.0
						|| dstRect.width() > comp.bitmap.getWidth())
						|| dstRect.height() > comp.bitmap.getHeight();

				if (resample) {
					bitmap = decodeScaledPart(comp, values[Matrix.MSCALE_X], scale, dstRect);
				} else {
					bitmap = comp.bitmap;
				}

				if (null != bitmap) {
					srcRect.left = 0;
					srcRect.right = bitmap.getWidth();
					srcRect.top = 0;
					srcRect.bottom = bitmap.getHeight();
					canvas.drawBitmap(bitmap, srcRect, dstRect, null);
					if (resample) {
						bitmap.recycle();
					}
				}
			}
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		return compound;
	}

	public static String saveBitmapToFile(Bitmap compound) {
		String savePath = null;
		if (compound == null) {
			return null;
		}
		long tiness = System.currentTimeMillis();
		Date time = new Date(tiness);
		// The yyyyMMdd_HHmmss pattern resolves to the second, so two saves within the same second
		// target the same file name.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String date = sdf.format(time);
		String path = new String();
		Boolean statment = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// Returns null when external storage is not mounted or the tule folder cannot be created.
		if (statment) {
			path = Environment.getExternalStorageDirectory() + "/tule";
		} else {
			return null;
		}
		File dir = new File(path);
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				return null;
			}
		}
		path += "/Compound_" + date + ".jpg";
		savePath = path;
		File f = new File(path);
		BufferedOutputStream bos = null;
		try {
			f.createNewFile();
			bos = new BufferedOutputStream(
					new FileOutputStream(f));
			// JPEG has no alpha channel; the canvas was painted opaque white first, so uncovered
			// areas come out white.
			compound.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			savePath = null;
		} catch (IOException e) {
			e.printStackTrace();
			savePath = null;
		} finally {
			// Closes the stream when an exception skipped the close in the try block.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Holds the full path of the written file, or null after any I/O failure.
		return savePath;
	}
	
	private static Bitmap decodeScaledPart(CompoundPart comp, float xscale,
			double scale, Rect dstRect) {
		Bitmap bitmap = null;

		if (dstRect.height() == 0 || dstRect.width() == 0) {

			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
		// allocates no pixels.
		options.inJustDecodeBounds = true;
		
		CachedImageDrawable.decodeFromPath(comp.path, options);
		

		// The file is subsampled only when the stored image is larger than the box in both
		// directions; otherwise it is loaded at full size.
		if (options.outHeight > dstRect.height()
				&& options.outWidth > dstRect.width()) {
			// Estimates the displayed size as the cached bitmap size times the matrix x scale
			// times the compound scale, e.g. 100 × 0.5 × 2 = 100; both dimensions use the x scale.
			int matchedWidth = (int) Math.ceil(comp.bitmap.getWidth() * xscale* scale);
			int matchedHeight = (int) Math.ceil(comp.bitmap.getHeight() * xscale* scale);
			if (0 == matchedHeight || 0 == matchedWidth) {
				return null;
			}
			// xScale is the height ratio and yScale the width ratio between the stored image and
			// the estimate.
			double xScale = (double) options.outHeight / matchedHeight;
			double yScale = (double) options.outWidth / matchedWidth;
			// The sample size is the floor of the smaller ratio, so the decoded image stays at
			// least as large as the estimate; ratios 3.7 and 2.4 give 2.
			if (xScale >= 1.001 && yScale >= 1.001) {

				if (xScale > yScale) {
					options.inSampleSize = (int) Math.floor(yScale);
				} else {
					options.inSampleSize = (int) Math.floor(xScale);
				}

				options.inJustDecodeBounds = false;
				bitmap = CachedImageDrawable.decodeFromPath(comp.path,
						options);

			} else {
				// If either ratio is below 1.001, subsampling would not shrink the image, so it is
				// loaded whole.
				bitmap = CachedImageDrawable.loadBitmap(comp.path);
			}

		} else {
			bitmap = CachedImageDrawable.loadBitmap(comp.path);

		}

		return bitmap;
	}
}
