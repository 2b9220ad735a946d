/*
 * Decodes, downsamples, re-encodes and saves images in the app's cache directories, and builds a
 * 128x128 grid picture from up to nine bitmaps. Most file paths follow one pattern. A bounds-only
 * decode through CachedImageDrawable reads the image size and a sample size is derived from it.
 * The source stream is then reopened, because the probe consumed it, and a full decode is
 * compressed to JPEG. Output names come from the clock, so two saves in the same millisecond (or
 * second, for the picture wall) target the same file; failures mostly come back as a null path, a
 * null bitmap or false.
 */
package com.tencent.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.format.Time;

import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * All members are static; the six directory fields and the shared Paint are the only state, so
 * every method can be called from anywhere without setup except that ensureDirs must run before
 * saving into a directory that may not exist yet.
 */
public final class ImageUtil {
	/**
	 * The six directories are built once from FilePaths when the class loads and are not created
	 * until ensureDirs runs; getDirByType numbers them in a different order than declared here (1
	 * is tempDir, 2 is imageDir).
	 */
	private static File rootDir = new File(FilePaths.blogDir);
	private static File imageDir = new File(FilePaths.picturesDir);
	private static File tempDir = new File(FilePaths.moodDir);
	private static File thumbDir = new File(FilePaths.imphotoDir);
	private static File cropDir = new File(FilePaths.poiwallDir);
	private static File downloadDir = new File(FilePaths.albumDir);
	
	/**
	 * Writes a downsampled, size-limited JPEG copy of the content at uri into the file cache,
	 * named by the current millisecond with no extension, and returns that path or null.
	 */
	public static String saveUri(Context context, Uri uri) {
		String path = FilePaths.fileCachePath + File.separatorChar + new Date().getTime();
        return compressUriToFile(context, uri, path);
    }
	
	/**
	 * Opens the uri twice: the first stream is spent by the bounds probe in computeScaleOptions,
	 * so a fresh one is needed for the full decode; any exception leaves the result null.
	 */
	private static String compressUriToFile(Context context, Uri uri, String imagePath) {
		String finalPath = null;
		InputStream is = null;
		try {
			is = context.getContentResolver().openInputStream(uri);
			// options is null when neither side exceeds 600, and is passed on as null in that
			// case.
			Options options = computeScaleOptions(is);
			is.close();
			is = context.getContentResolver().openInputStream(uri);
			finalPath = compressToFileLimited(is, options, imagePath);
		} catch (Exception e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return finalPath;
	}
	
	/**
	 * Re-encodes the file in place: the same path is both source and destination, so the original
	 * is overwritten by a JPEG held to about 100 KiB unless quality reaches 0 first. Returns the
	 * path, or null if decoding or writing fails.
	 */
	public static String compressImageFile(String imagePath) {
		String finalPath = null;
		InputStream is = null;
		try {
			File file = new File(imagePath);
			is = new FileInputStream(file);
			Options options = computeScaleOptions(is);
			is.close();
			is = new FileInputStream(file);
			finalPath = compressToFileLimited(is, options, imagePath);
		} catch (Exception e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return finalPath;
	}
	
	/**
	 * Probes the image size, then picks a sample factor only for images with a side over 600. The
	 * ratio uses integer division before widening, so it is a whole number, and one is added:
	 * 1300x900 gives 1300/600 = 2, so inSampleSize 3; 1199x500 gives 1, so inSampleSize 2. The
	 * stream is closed here, so callers must open a new one before decoding.
	 */
	private static Options computeScaleOptions(InputStream is) throws IOException {
		Options options = new Options();
		options.inJustDecodeBounds = true;
		CachedImageDrawable.decodeFromStream(is, options);
		is.close();
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;
		Options scaleOptions = null;
		if(outWidth > 600 || outHeight > 600){
			double scale;
			int desWidth ,desHeight;
			if(outWidth > outHeight){
				scale = outWidth/600;
				desWidth = 600;
				// scale is at least 1 in either branch, because the side divided is the longer one
				// and it is over 600, so this division never uses zero; with scale 2 a 1300x900
				// image yields a 600x450 target.
				desHeight = (int) (outHeight/scale);
			} else {
				scale = outHeight/600;
				desHeight = 600;
				desWidth = (int) (outWidth/scale);
			}
			scaleOptions = new Options();
			scaleOptions.inSampleSize = (int) scale + 1;
			scaleOptions.inJustDecodeBounds = false;
			scaleOptions.outHeight = desHeight;
			scaleOptions.outWidth = desWidth;
		}
		return scaleOptions;
	}

	/**
	 * Reads only the header of the file: the returned options carry outWidth, outHeight and
	 * outMimeType, with inJustDecodeBounds reset to false so the same object can drive a full
	 * decode. Returns null if the file cannot be opened or the probe throws.
	 */
	public static BitmapFactory.Options decodeBounds(String imagePath){
		FileInputStream is = null;
		BitmapFactory.Options options = null;
		try {
			is = new FileInputStream(new File(imagePath));
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			CachedImageDrawable.decodeFromStream(is, options);
			options.inJustDecodeBounds = false;
		} catch (Exception e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return options;
	}
	
	/**
	 * 返回图片的类型，0是无类型，1是GIF，2是PNG，3是JPEG
	 */
	public static int getImageType(String imagePath) {
		// The type comes from the decoded header, not the file extension; a missing file, a null
		// or unlisted outMimeType and an IOException all give 0.
		try {
			File file = new File(imagePath);
			if(!file.exists()) {
				return 0;
			}
			FileInputStream is = new FileInputStream(file);
			BitmapFactory.Options options = new Options();
			options.inJustDecodeBounds = true;
			CachedImageDrawable.decodeFromStream(is, options);
			options.inJustDecodeBounds = false;
			is.close();
			String type = options.outMimeType;
			if (type != null) {
				if (type.equalsIgnoreCase("image/gif")) {
					return 1;
				} else if (type.equalsIgnoreCase("image/png")) {
					return 2;
				} else if (type.equalsIgnoreCase("image/jpeg")) {
					return 3;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Decodes with the given options and writes a JPEG to imagePath, starting at quality 80. Only
	 * one missing parent level is created by mkdir, so a deeper missing path ends in the
	 * FileOutputStream throwing and a null result. Returns imagePath on success, null when
	 * decoding yields no bitmap or any write throws.
	 */
	private static String compressToFileLimited(InputStream is, BitmapFactory.Options options, String imagePath) {
		Bitmap bitmap = CachedImageDrawable.decodeFromStream(is, options);
		if(bitmap == null) {
			return null;
		}
		File file = new File(imagePath);
		if(!file.exists()) {
			File parent = file.getParentFile();
			if(!parent.exists() || !parent.isDirectory()){
				parent.mkdir();
			}
			try {
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			int quality = 80;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
			os.close();
			// Re-encodes in steps of 10 quality points until the file is at most 100 KiB or
			// quality reaches 0. The loop stops early when delete fails.
			while(file.length() > 100*1024 && quality > 0) {
				// Each pass deletes and recreates the file before re-encoding; starting from 80
				// there are at most eight more encodes, at 70 down to 0.
				if(file.delete()) {
					file.createNewFile();
					quality -= 10;
					os = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
					os.close();
				} else {
					break;
				}
			}
			bitmap.recycle();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
		return imagePath;
	}
	
	/**
	 * Scales by the larger of the two ratios, so the result covers both requested sides and may
	 * overshoot one: 400x200 into 100x100 gives ratios 0.25 and 0.5, so 200x100. Returns null for
	 * a null input or when a side truncates to 0, and returns originalImage itself on
	 * OutOfMemoryError, so callers must compare identity before recycling either bitmap.
	 */
	public static Bitmap scaleBitmap(Bitmap originalImage, float dstW, float dstH) {
		Bitmap bmp = null;
		if(originalImage == null){
			return bmp;
		}
		int originalW = originalImage.getWidth();
		int originalH = originalImage.getHeight();
		float scaleRate = Math.max(dstW/originalW, dstH/originalH);
		int desW = (int) (originalW*scaleRate);
		int desH = (int) (originalH*scaleRate);
		if (desW == 0 || desH == 0) {
			return null;
		}
		try {
			bmp = Bitmap.createScaledBitmap(originalImage, desW, desH, true);
		} catch (OutOfMemoryError e) {
			bmp = originalImage;
			e.printStackTrace();
		} catch (Exception e) {
			bmp = null;
			e.printStackTrace();
		}
		
		return bmp;
	}
	
	/**
	 * Used only by rotateBitmap, on every call; the anti-alias and bitmap-filter flags smooth the
	 * edges of the rotated drawing.
	 */
	final private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	
	/**
	 * 根据给定的角度，返回图片顺时针旋转后的最小矩形
	 * @param bp 原图
	 * @param degrees 顺时针旋转的角度(为0时按90度旋转)
	 * @return Bitmap 旋转后的图片，内存不足时返回null
	 */
	public static Bitmap rotateBitmap(Bitmap bp, float degrees) {
		if (degrees == 0) {
			degrees = 90;
		}
		double a = Math.toRadians(degrees);
		int w = bp.getWidth();
		int h = bp.getHeight();
		double sina = Math.sin(a);
		double cosa = Math.cos(a);
		double abssina = Math.abs(sina);
		double abscosa = Math.abs(cosa);
		// The new bitmap is the axis-aligned bounding box of the rotated image: for w=200, h=100
		// at 90 degrees, |cos| is near 0 and |sin| is 1, giving 100x200 after truncation. The
		// offsets (-50, 50) centre the original, and rotating the canvas about its own centre
		// turns it into place.
		int width_rotated = (int) (w*abscosa + h*abssina);
		int height_rotated = (int) (w*abssina + h*abscosa);
		float offset_w = (width_rotated - w)/2.0f;
		float offset_h = (height_rotated - h)/2.0f;
		Bitmap bitmap;
		try {
	        // A new ARGB_8888 bitmap starts fully transparent, so the corners left uncovered at
	        // angles that are not multiples of 90 stay clear.
	        bitmap = Bitmap.createBitmap(width_rotated, height_rotated, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
        Canvas canvas = new Canvas(bitmap);
        canvas.rotate(degrees, width_rotated/2f, height_rotated/2f);
        canvas.drawBitmap(bp, offset_w, offset_h, paint);
        // bp is neither recycled nor changed; the caller still owns it.
        return bitmap;
	}
	
	/**
	 * Creates any missing directory of the six, parents included; a failed mkdirs is not reported,
	 * so a directory can still be absent afterwards.
	 */
	public static void ensureDirs() {
			if(!rootDir.exists()) {
				rootDir.mkdirs();
			}
			if(!imageDir.exists()) {
				imageDir.mkdirs();
			}
			
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
			
			if (!thumbDir.exists()) {
				thumbDir.mkdirs();
			}
			
			if (!cropDir.exists()) {
				cropDir.mkdirs();
			}
			if(!downloadDir.exists()) {
				downloadDir.mkdirs();
			}
	}
	
	/**
	 * Selects how decodeScaledBitmap picks its sample size: FIT keeps the whole image within the
	 * target, CROP lets the shorter side still cover it.
	 */
	public enum ScalingType {
		CROP, FIT,
	}
	
	/**
	 * Maps 0 root, 1 temp, 2 image, 3 thumb, 4 crop, 5 download; any other code returns null.
	 */
	public static File getDirByType(int type) {
		File file = null;
		switch (type) {
		case 0:
			file = rootDir;
			break;
		case 1:
			file = tempDir;
			break;
		case 2:
			file = imageDir;
			break;
		case 3:
			file = thumbDir;
			break;
		case 4:
			file = cropDir;
			break;
		case 5:
			file = downloadDir;
			break;
		}
		return file;
	}
	
	/**
	 * Deletes the plain files directly inside the root directory, then the root itself;
	 * File.delete does not remove a non-empty directory, so subdirectories with content, and then
	 * the root, stay behind. Exceptions are printed and swallowed.
	 */
	public static void clearCacheDir() {
		try {
			File file = getDirByType(0);
			if (file.exists()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					if (files[i].exists()) {
						files[i].delete();
					}
				}
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A successful save recycles the bitmap, so the caller must not draw it afterwards.
	 */
	public static String saveBitmap(Bitmap bitmap, File dir) {
		return saveBitmapToDir(bitmap, dir);
	}
	
	/**
	 * Writes a quality-100 JPEG named by the current millisecond plus ".jpg" into dir and returns
	 * its absolute path. ensureDirs only creates the six fixed directories, so dir must already
	 * exist unless it is one of them. Returns null for a null bitmap or dir and on any write
	 * error.
	 */
	private static String saveBitmapToDir(Bitmap bitmap, File dir) {
		String finalPath = null;
		if (bitmap != null && dir != null) {
			String path = dir.getAbsolutePath() + File.separatorChar + new Date().getTime() + ".jpg";
			File file = new File(path);
			OutputStream os = null;
			try {
				ensureDirs();
				if(!file.exists()) {
					file.createNewFile();
				}
				os = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
				os.close();
				bitmap.recycle();
				finalPath = path;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return finalPath;
	}
	
	/**
	 * Same write sequence as saveBitmapToDir, but it decodes from is with options first and names
	 * the file without an extension. The decoded bitmap is recycled after writing; null comes back
	 * when decoding fails or writing throws, and the caller keeps ownership of is.
	 */
	private static String compressBitmapIntoDir(InputStream is, BitmapFactory.Options options, File dir) {
		Bitmap bitmap = CachedImageDrawable.decodeFromStream(is, options);
		if(bitmap == null) {
			return null;
		}
		String path = dir.getAbsolutePath() + File.separatorChar + new Date().getTime();
		File file = new File(path);
		OutputStream os = null;
		try {
			ensureDirs();
			if(!file.exists()) {
				file.createNewFile();
			}
			os = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			os.close();
			bitmap.recycle();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
		return path;
	}
	
	/**
	 * Makes a JPEG copy of the file sampled so its width fits 800 (see computeSampleOptions) and
	 * stores it in the temp directory (type 1); returns its path, or null for a missing file or
	 * any error.
	 */
	public static String createThumbnail(String path) {
		InputStream is = null;
		try {
			File imageFile = new File(path);
			if (!imageFile.exists()) return null;
			BitmapFactory.Options options = computeSampleOptions(imageFile, 800, 670);
			is = new FileInputStream(imageFile);
			return compressBitmapIntoDir(is, options, getDirByType(1));
		} catch (Exception e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Finds the sample size for a content uri in three stages. First comes an integer estimate
	 * from computeSampleSize, then bounds-only probes raise inSampleSize by one until both sides
	 * fit 800x670, then a full decode runs. Every probe reopens the uri because each decode
	 * consumes its stream. For 3264x2448 the estimate is max(3264/800, 2448/670) = max(4, 3) = 4,
	 * and the loop continues from there while the probed size is still too large.
	 */
	public static String createThumbnailFromUri(Context context, Uri uri) {
		InputStream is = null;
		Options options;
		try {
			options = new Options();
			is = context.getContentResolver().openInputStream(uri);
			// computeSampleSize returns 0 for images already within bounds; a sample size below 1
			// is treated as 1 by the decoder.
			int sampleSize = (int) computeSampleSize(is, 800, 670);
			options.inSampleSize = sampleSize;
			options.inJustDecodeBounds = true;
			is.close();
			is = context.getContentResolver().openInputStream(uri);
			CachedImageDrawable.decodeFromStream(is, options);
			is.close();
			while (options.outWidth > 800 || options.outHeight > 670) {
				options.inSampleSize++;
				is = context.getContentResolver().openInputStream(uri);
				CachedImageDrawable.decodeFromStream(is, options);
				is.close();
			}
			options.inJustDecodeBounds = false;
			is = context.getContentResolver().openInputStream(uri);
			return compressBitmapIntoDir(is, options, getDirByType(1));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Works like the uri version but on a file, and the refinement loop tests only the width
	 * against desMaxWidth, so the height limit acts only through the initial estimate. Returns
	 * options ready for a full decode, with inJustDecodeBounds cleared.
	 */
	private static BitmapFactory.Options computeSampleOptions(File imageFile, final int desMaxWidth, final int desMaxHeight) throws IOException {
        Options options = new Options();
        int sampleSize = (int) computeSampleSize(new FileInputStream(imageFile), desMaxWidth, desMaxHeight);
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = true;
        InputStream is = new FileInputStream(imageFile);
        CachedImageDrawable.decodeFromStream(is, options);
        is.close();
        while (options.outWidth > desMaxWidth) {
            options.inSampleSize++;
            is = new FileInputStream(imageFile);
            CachedImageDrawable.decodeFromStream(is, options);
            is.close();
        }
        options.inJustDecodeBounds = false;
        return options;
    }
	

	/**
	 * Returns a whole-number factor, or 0 when the image already fits. Each quotient is an integer
	 * division before being stored as a double, so 1599/800 gives 1, not 1.9875. For landscape
	 * images the width is divided by desMaxWidth; for portrait and square ones the sides are
	 * swapped, so the long side is measured against desMaxWidth: 2448x3264 into 800x670 gives
	 * max(3264/800, 2448/670) = 4. The stream is closed here.
	 */
	private static double computeSampleSize(final InputStream is,
			final int desMaxWidth, final int desMaxHeight) {
		double scale;
        Options options = new Options();
        options.inJustDecodeBounds = true;
        CachedImageDrawable.decodeFromStream(is, options);
        try {
            is.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
		if (originalWidth > desMaxWidth || originalHeight > desMaxHeight) {
			if (originalWidth > originalHeight) {
				double desWidthScale = originalWidth / desMaxWidth;
				double desHeightScale = originalHeight / desMaxHeight;
				scale = desWidthScale > desHeightScale ? desWidthScale
						: desHeightScale;
			} else {
				double desWidthScale = originalHeight / desMaxWidth;
				double desHeightScale = originalWidth / desMaxHeight;
				scale = desWidthScale > desHeightScale ? desWidthScale
						: desHeightScale;
			}
		} else {
			scale = 0;
		}
		return scale;
	}
	
	/**
	 * Replaces any file at filePath with data, creating missing parent directories first; on any
	 * exception the partial file is deleted and false is returned.
	 */
	public static boolean writeBytesToFile(String filePath, byte[] data) {
		OutputStream os = null;
		try {
			File file = new File(filePath);
			if(file.exists()) {
				file.delete();
			}
			if(!file.exists()) {
				if(!file.getParentFile().exists()) {
					if(file.getParentFile().mkdirs()) {
						file.createNewFile();
					}
				} else {
					file.createNewFile();
				}
				os = new FileOutputStream(file);
				os.write(data);
				os.flush();
			}
		} catch (Exception e) {
			File file = new File(filePath);
			if(file.exists()) {
				file.delete();
			}
			return false;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
		return true;
	}
	
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		Cursor cursor = context.getContentResolver().query(contentUri, new String[] {
			Images.Media.DATA }, null, null, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndex(Images.Media.DATA));
			} else if (contentUri.toString().startsWith("file://")) {
				return contentUri.getPath();
			} else
				return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Derives a path in the chat directory's "thumb/" folder from the image's last path segment: a
	 * file uri for /sdcard/DCIM/a.jpg gives FilePaths.chatDir + "thumb/a.jpg". Content uris are
	 * resolved through MediaStore first, and other schemes use the whole uri string. Nothing is
	 * created on disk; "" comes back for a null uri or an unresolved path.
	 */
	public static String getThumbPath(Context context, Uri uri) {
		if (uri == null) {
			return "";
		}
		String path = null;

		String scheme = uri.getScheme();
		if ("file".equals(scheme)) {
			path = uri.getPath();
		} else if ("content".equals(scheme)) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null) {
				try {
					int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.moveToFirst()) {
						path = cursor.getString(index);
					}
				} finally {
					cursor.close();
				}
			}
		} else {
			path = uri.toString();
		}

		if (path == null) {
			return "";
		}
		// lastIndexOf gives -1 for a path with no "/", so substring(0) keeps the whole path as the
		// name.
		int index = path.lastIndexOf("/");
		String fileName = path.substring(index + 1);
		String thumbPath = FilePaths.chatDir + "thumb/" + fileName;
		return thumbPath;
	}
	
	/**
	 * Decodes a raw resource as RGB_565, two bytes per pixel instead of four for ARGB_8888, with
	 * the purgeable and input-sharing options set; an OutOfMemoryError or other failure is printed
	 * and gives null.
	 */
	public static Bitmap decodeResource(Context context,int id) {
		Bitmap bm = null;
		Options options = new Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(id);
			bm = (BitmapFactory.decodeStream(is, null, options));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return bm;
	}
	
	/**
	 * Samples imagePath down to fit desWidth (see computeSampleOptions) and writes the result to
	 * desPath through compressToFileLimited, so the output is also held to about 100 KiB; errors
	 * are swallowed and nothing reports success.
	 */
	public static void compressFileScaled(String imagePath, String desPath, int desWidth, int desHeight) {
		InputStream is = null;
		try {
			File imageFile = new File(imagePath);
			Options options = computeSampleOptions(imageFile, desWidth, desHeight);
			is = new FileInputStream(imageFile);
			compressToFileLimited(is, options, desPath);
		} catch (Exception e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Saves the bitmap as a quality-85 JPEG under the external "picwall/" directory, named by a
	 * 14-digit local time stamp from year to second with no extension. Two calls within the same
	 * second write to the same file, and the later one overwrites it. Unlike saveBitmapToDir, the
	 * bitmap is not recycled; the result is null on failure.
	 */
	public static String saveToPicWall(Bitmap bitmap) {
		String dirPath = FilePaths.externalDir + FilePaths.appDirName + "picwall/";
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		Time now = new Time();
		now.setToNow();
		String fileName = now.format("%Y%m%d%H%M%S");
		File file = new File(dir, fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				return null;
			}
		}
		OutputStream os = null;
		String finalPath = null;
		try {
			os = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
			os.close();
			finalPath = dirPath + fileName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
		return finalPath;
	}

	/**
	 * 返回缩放比例
	 */
	public static double computeRatio(int originalWidth, int originalHeight,
			int originalScaledWidth, int originalScaledHeight) {
		// The larger of the two factors, once both original sides are divided by it, fits the
		// image within the scaled size: 1000x500 against 200x200 gives 5 and 2.5, so 5. A zero
		// scaled side makes its ratio infinite, or NaN for 0/0, under double division.
		double widthRatio = (double) originalWidth / originalScaledWidth;
		double heightRatio = (double) originalHeight / originalScaledHeight;

		return widthRatio >= heightRatio ? widthRatio : heightRatio;
	}

	/**
	 * Probes the file's size, then picks an integer inSampleSize by ScalingType. For 4000x3000
	 * into 400x400 the source is wider (1.33 > 1), so FIT divides the width (4000/400 = 10) and
	 * CROP divides the height (3000/400 = 7). A zero target side keeps sampleSize 1, and a target
	 * larger than the source gives 0, which decodes at full size.
	 */
	public static Bitmap decodeScaledBitmap(String fileName, int desWidth,
			int desHeight, ScalingType scalingType) {
		BitmapFactory.Options options;
		long time1;
		long time2;
		time1 = System.currentTimeMillis();
		int sampleSize = 1;
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		CachedImageDrawable.decodeFromPath(fileName, options);
		options.inJustDecodeBounds = false;
		int originalWidth = options.outWidth;
		int originalHeight = options.outHeight;
		if (desWidth == 0 || desHeight == 0) {
		} else {
			if (scalingType == ScalingType.FIT) {
				if ((float) originalWidth / originalHeight > (float) desWidth
						/ desHeight) {
					sampleSize = originalWidth / desWidth;
				} else {
					sampleSize = originalHeight / desHeight;
				}
			} else {
				if ((float) originalWidth / originalHeight > (float) desWidth
						/ desHeight) {
					sampleSize = originalHeight / desHeight;
				} else {
					sampleSize = originalWidth / desWidth;
				}
			}
		}

		options.inSampleSize = sampleSize;
		time2 = System.currentTimeMillis();
		Bitmap bmp = CachedImageDrawable.decodeFromPath(fileName,
				options);
		String timeLog = "ImageUtil decodebitmap:time1 = " + (time2 - time1) + ",time2 = " + (System.currentTimeMillis() - time2);
		return bmp;
	}
	
	/**
	 * Returns a same-size ARGB copy whose pixels outside a rounded rectangle of the given radius
	 * are transparent. The opaque rectangle is drawn first as a mask, and SRC_IN then keeps the
	 * bitmap's pixels only where that mask has alpha, so the mask colour itself never shows. The
	 * input is not recycled.
	 */
	private static Bitmap roundCorners(final Bitmap bitmap, final float radius) {
		if (bitmap == null) return null;
		
		Bitmap roundedBp;
		try {
			roundedBp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), 
					Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// On out-of-memory the input itself is returned; callers recycle only a new copy.
			return bitmap;
		}
		Canvas canvas = new Canvas(roundedBp);
		Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return roundedBp;
	}
	
	/**
	 * Composes up to nine bitmaps onto a transparent 128x128 canvas with 3-pixel gaps, choosing a
	 * layout by count. Each tile is rounded by roundCorners and then scaled by the matrix, so the
	 * radius is in source pixels. newRadius multiplies it by 128/45 but keeps it at least the
	 * given value, so 5 becomes about 14.2. Except for the single case, tiles scale by width only
	 * and rows are spaced by that width, so they line up as squares only for square inputs.
	 * Rounded copies are recycled after drawing; the inputs stay with the caller.
	 */
	public static Bitmap composeGridBitmap(ArrayList<Bitmap> bps, final float cornerRadius) {
		if (bps == null || bps.size() == 0) {
			return null;
		}
		Bitmap bitmap;
		try {
			bitmap = Bitmap.createBitmap(128, 128, Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
		final int size = bps.size();
		final float newRadius = Math.max(128 * cornerRadius / (float) 45, cornerRadius);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		Matrix matrix = new Matrix();
		matrix.reset();
		switch (size) {
		case 1:
			// The single image is stretched on each axis separately to 122x122 and inset by 3
			// pixels, so it fills the canvas whatever its aspect.
			matrix.setScale(122/(float)bps.get(0).getWidth(), 122/(float)bps.get(0).getHeight());
			matrix.postTranslate(3, 3);
			Bitmap item = roundCorners(bps.get(0), newRadius);
			canvas.drawBitmap(item, matrix, paint);
			if (item != null && item != bps.get(0)) item.recycle();
			break;
		case 2:
			final int gap2 = 3;
			final int width2 = 119;
			float scale2;
			float widthAfterScale2;
			float xOffset2;
			float yOffset2;
			for (int i = 0; i < size; i++) {
				// Each of the two tiles is half of 119, so 59.5 wide; they sit at x = 3 and 65.5
				// and are centred vertically at y = 34.25.
				scale2 = (float) width2 / (size * bps.get(i).getWidth());
				widthAfterScale2 = scale2 * bps.get(i).getWidth();
				
				matrix.reset();
				matrix.setScale(scale2, scale2);
				xOffset2 = gap2 + i * (gap2 + widthAfterScale2);
				yOffset2 = (128 - widthAfterScale2) / 2;
				matrix.postTranslate(xOffset2, yOffset2);
				Bitmap item2 = roundCorners(bps.get(i), newRadius);
				canvas.drawBitmap(item2, matrix, paint);
				if (item2 != null && item2 != bps.get(i)) item2.recycle();
			}
			break;
		case 3:
			final int gap3 = 3;
			final int width3 = 128 - 3 - (size - 1) * 3;
			// 通栏的图片
			float scale3 = (float) width3 / (2 * bps.get(0).getWidth());
			float widthAfterScale3 = scale3 * bps.get(0).getWidth();
			// width3 is 119, so each tile is 59.5 wide; the first is centred at x = 34.25 on the
			// top row, and the loop below puts tiles 1 and 2 at x = 3 and 65.5 on a row at y =
			// 65.5.
			float xOffset3 = (128 - widthAfterScale3) / 2;
			matrix.setScale(scale3, scale3);
			matrix.postTranslate(xOffset3, gap3);
			Bitmap item3 = roundCorners(bps.get(0), newRadius);
			canvas.drawBitmap(item3, matrix, paint);
			if (item3 != null && item3 != bps.get(0)) item3.recycle();
			// 网格状的图片
			final int gap31 = 3;
			final int width31 = width3;
			float scale31;
			float widthAfterScale31;
			float xOffset31;
			float yOffset31;
			for (int i = 1; i < size; i++) {
				scale31 = (float) width31 / (2 * bps.get(i).getWidth());
				widthAfterScale31 = scale31 * bps.get(i).getWidth();
				xOffset31 = gap31 + (i + 3 - 2) % 2 * (gap31 + widthAfterScale31);
				yOffset31 = gap31 + widthAfterScale31 + (128 - 2 * widthAfterScale31 - gap31) / 2;
				
				matrix.reset();
				matrix.setScale(scale31, scale31);
				matrix.postTranslate(xOffset31, yOffset31);
				Bitmap item31 = roundCorners(bps.get(i), newRadius);
				canvas.drawBitmap(item31, matrix, paint);
				if (item31 != null && item31 != bps.get(i)) item31.recycle();
			}
			break;
		case 4:
			final int gap4 = 3;
			final int width4 = 128 - 3 - (size - 2) * 3;
			float scale4;
			float widthAfterScale4;
			float xOffset4;
			float yOffset4;
			for (int i = 0; i < size; i++) {
				scale4 = (float) width4 / (2 * bps.get(i).getWidth());
				widthAfterScale4 = scale4 * bps.get(i).getWidth();
				// width4 is 119, so the four 59.5-pixel tiles form a 2x2 grid at 3 and 65.5 on
				// both axes.
				xOffset4 = gap4 + i % 2 * (gap4 + widthAfterScale4);
				yOffset4 = gap4 + i / 2 * (gap4 + widthAfterScale4);
				
				matrix.reset();
				matrix.setScale(scale4, scale4);
				matrix.postTranslate(xOffset4, yOffset4);
				Bitmap item4 = roundCorners(bps.get(i), newRadius);
				canvas.drawBitmap(item4, matrix, paint);
				if (item4 != null && item4 != bps.get(i)) item4.recycle();
			}
			break;
		case 5:
			final int gap5 = 3;
			final int width5 = 116;
			float scale5;
			float scale51;
			float widthAfterScale5;
			float widthAfterScale51;
			float xOffset5;
			float yOffset5;
			float offset5;
			for (int i = 0; i < 2; i++) {
				scale5 = (float) width5 / (3 * bps.get(i).getWidth());
				widthAfterScale5 = scale5 * bps.get(i).getWidth();
				// Tiles are 116/3, about 38.67 wide; the first two form a centred top row at x
				// 23.83 and 65.5, y 23.83, and the next loop fills a bottom row of three at x 3,
				// 44.67 and 86.33, y 65.5.
				offset5 = (128 - 2 * widthAfterScale5 - gap5) / 2;
				xOffset5 = offset5 + i % 2 * (gap5 + widthAfterScale5);
				yOffset5 = offset5 + i / 2 * (gap5 + widthAfterScale5);
				
				matrix.reset();
				matrix.setScale(scale5, scale5);
				matrix.postTranslate(xOffset5, yOffset5);
				Bitmap item5 = roundCorners(bps.get(i), newRadius);
				canvas.drawBitmap(item5, matrix, paint);
				if (item5 != null && item5 != bps.get(i)) item5.recycle();
			}
			for (int i = 2; i < size; i++) {
				scale51 = (float) width5 / (3 * bps.get(i).getWidth());
				widthAfterScale51 = scale51 * bps.get(i).getWidth();
				xOffset5 = gap5 + (i + 1) % 3 * (gap5 + widthAfterScale51);
				yOffset5 = (128 - 2 * widthAfterScale51 - gap5) / 2 + 
						(gap5 + widthAfterScale51) * ((i + 1) / 3);
				
				matrix.reset();
				matrix.setScale(scale51, scale51);
				matrix.postTranslate(xOffset5, yOffset5);
				Bitmap item51 = roundCorners(bps.get(i), newRadius);
				canvas.drawBitmap(item51, matrix, paint);
				if (item51 != null && item51 != bps.get(i)) item51.recycle();
			}
			break;
		case 6:
			final int gap6 = 3;
			final int width6 = 128 - 3 - (size - 3) * 3;
			float scale6;
			float widthAfterScale6;
			float xOffset6;
			float yOffset6;
			float offset6;
			for (int i = 0; i < size; i++) {
				scale6 = (float) width6 / (3 * bps.get(i).getWidth());
				widthAfterScale6 = scale6 * bps.get(i).getWidth();
				// width6 is 116, giving two rows of three 38.67-pixel tiles at x 3, 44.67 and
				// 86.33, with the block centred vertically at y 23.83 and 65.5.
				offset6 = (128 - 2 * widthAfterScale6 - gap6) / 2;
				xOffset6 = gap6 + i % 3 * (gap6 + widthAfterScale6);
				yOffset6 = offset6 + i / 3 * (gap6 + widthAfterScale6);
				
				matrix.reset();
				matrix.setScale(scale6, scale6);
				matrix.postTranslate(xOffset6, yOffset6);
				Bitmap item6 = roundCorners(bps.get(i), newRadius);
				canvas.drawBitmap(item6, matrix, paint);
				if (item6 != null && item6 != bps.get(i)) item6.recycle();
			}
			break;
		case 7:
			final int gap7 = 3;
			final int width7 = 116;
			float scale7;
			float scale71;
			float widthAfterScale7;
			float widthAfterScale71;
			float xOffset7;
			float yOffset7;
			// 通栏的图片
			scale7 = (float) width7 / (3 * bps.get(0).getWidth());
			widthAfterScale7 = scale7 * bps.get(0).getWidth();
			xOffset7 = (128 - widthAfterScale7) / 2;
			matrix.reset();
			matrix.setScale(scale7, scale7);
			matrix.postTranslate(xOffset7, gap7);
			Bitmap item7 = roundCorners(bps.get(0), newRadius);
			canvas.drawBitmap(item7, matrix, paint);
			if (item7 != null && item7 != bps.get(0)) item7.recycle();
			// 网格状的图片
			for (int i = 1; i < size; i++) {
				scale71 = (float) width7 / (3 * bps.get(i).getWidth());
				widthAfterScale71 = scale71 * bps.get(i).getWidth();
				// After the first tile, centred at x 44.67 on y 3, tiles 1 to 3 fill the row at y
				// 44.67 and tiles 4 to 6 the row at y 86.33, with x cycling 3, 44.67, 86.33.
				xOffset7 = gap7 + (i + 3 -1) % 3 * (gap7 + widthAfterScale71);
				yOffset7 = gap7 + (gap7 + widthAfterScale71) * ((i + 2) / 3);
				
				matrix.reset();
				matrix.setScale(scale71, scale71);
				matrix.postTranslate(xOffset7, yOffset7);
				Bitmap item71 = roundCorners(bps.get(i), newRadius);
				canvas.drawBitmap(item71, matrix, paint);
				if (item71 != null && item71 != bps.get(i)) item71.recycle();
			}
			break;
		case 8:
			final int gap8 = 3;
			final int width8 = 116;
			float scale8;
			float scale81;
			float widthAfterScale8;
			float widthAfterScale81;
			float xOffset8;
			float yOffset8;
			for (int i = 0; i < 2; i++) {
				scale8 = (float) width8 / (3 * bps.get(i).getWidth());
				widthAfterScale8 = scale8 * bps.get(i).getWidth();
				// The first two tiles are centred on the top row at x 23.83 and 65.5, y 3; the
				// next loop puts tiles 2 to 4 and 5 to 7 on rows at y 44.67 and 86.33.
				xOffset8 = (128 - 2 * widthAfterScale8 - gap8) / 2 + i % 3 * (gap8 + widthAfterScale8);
				yOffset8 = gap8 + i / 3 * (gap8 + widthAfterScale8);
				
				matrix.reset();
				matrix.setScale(scale8, scale8);
				matrix.postTranslate(xOffset8, yOffset8);
				Bitmap item8 = roundCorners(bps.get(i), newRadius);
				canvas.drawBitmap(item8, matrix, paint);
				if (item8 != null && item8 != bps.get(i)) item8.recycle();
			}
			for (int i = 2; i < size; i++) {
				scale81 = (float) width8 / (3 * bps.get(i).getWidth());
				widthAfterScale81 = scale81 * bps.get(i).getWidth();
				
				matrix.reset();
				matrix.setScale(scale81, scale81);
				xOffset8 = gap8 + (i + 1) % 3 * (gap8 + widthAfterScale81);
				yOffset8 = gap8 + (gap8 + widthAfterScale81) * ((i + 1) / 3);
				matrix.postTranslate(xOffset8, yOffset8);
				Bitmap item81 = roundCorners(bps.get(i), newRadius);
				canvas.drawBitmap(item81, matrix, paint);
				if (item81 != null && item81 != bps.get(i)) item81.recycle();
			}
			break;
		default:
			final int gap0 = 3;
			final int width0 = 116;
			float scale0;
			float widthAfterScale0;
			float xOffset0;
			float yOffset0;
			
			// Counts of nine or more land here; the first nine fill a 3x3 grid at 3, 44.67 and
			// 86.33 on each axis, and any further bitmaps are not drawn.
			for (int i = 0; i < 9; i++) {
				scale0 = (float) width0 / (3 * bps.get(i).getWidth());
				widthAfterScale0 = scale0 * bps.get(i).getWidth();
				
				matrix.reset();
				matrix.setScale(scale0, scale0);
				xOffset0 = gap0 + i % 3 * (gap0 + widthAfterScale0);
				yOffset0 = gap0 + i / 3 * (gap0 + widthAfterScale0);
				matrix.postTranslate(xOffset0, yOffset0);
				Bitmap item0 = roundCorners(bps.get(i), newRadius);
				canvas.drawBitmap(item0, matrix, paint);
				if (item0 != null && item0 != bps.get(i)) item0.recycle();
			}
			break;
		}
		return bitmap;
		
	}
	
	/**
	 * Returns 2 when the width is more than twice the height and at least desWidth, 1 when the
	 * height is more than twice the width and at least desHeight, and otherwise 0; width is tested
	 * first. 900x300 with desWidth 800 has ratio 3 and 900 >= 800, so 2; the same shape at 600x200
	 * gives 0.
	 */
	public static int getAspectType(int oldWidth, int oldHeight, int desWidth, int desHeight) {
		int aspectType;
		if (oldWidth / (float) oldHeight > 2 && oldWidth >= desWidth) {
			aspectType = 2; 
		} else if (oldHeight / (float) oldWidth > 2 && oldHeight >= desHeight) {
			aspectType = 1; 
		} else {
			aspectType = 0;
		}
		return aspectType;
	}
}
