/*
 * Reads image records from the external MediaStore. queryImages turns matching rows, newest first,
 * into ImageInfo entries, while queryBuckets counts images per bucket id; both close their cursor
 * before returning.
 */
package com.tencent.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import java.io.Serializable;
public final class MediaStoreImageUtil {

	public static List queryImages(Context context, String selection) {
		List<MediaStoreImageUtil.ImageInfo> result = null;
		Cursor cursor = null;
		try {
			// selection goes straight into the query with no arguments; a null cursor raises an
			// exception that the catch turns into a null result.
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id", "bucket_display_name", "_data", "_data" }, selection, null, "date_added desc");
			int count = cursor.getCount();
			// With no rows result stays null, not an empty list.
			if (count > 0) {
				result = new ArrayList<MediaStoreImageUtil.ImageInfo>(count);
				int colimageFileIndex = cursor.getColumnIndexOrThrow("_data");
				// Both indices come from the _data column, so each entry holds the same path in
				// both name fields.
				int colimageThumbFileIndex = cursor.getColumnIndexOrThrow("_data");
				while (cursor.moveToNext()) {
					MediaStoreImageUtil.ImageInfo imageInfo = new MediaStoreImageUtil.ImageInfo();
					String imageFileName = cursor.getString(colimageFileIndex);
					String imageThumbFileName = cursor.getString(colimageThumbFileIndex);
					imageInfo.imageFileName = imageFileName;
					imageInfo.imageThumbFileName = imageThumbFileName;
					imageInfo.Location = 0;
					result.add(imageInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	public static HashMap queryBuckets(Context context) {
		String[] columns = { "bucket_id", "bucket_display_name" };
		HashMap<String, ItemInfo> buckets = new HashMap<String, ItemInfo>();
		// Sorted by display name, though the HashMap returned keeps no order.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, "bucket_display_name");
		if (cursor == null) {
			return null;
		} else {
			while (cursor.moveToNext()) {
				String bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
				String bucketId = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
				// Rows without a display name are skipped; e.g. three rows sharing one bucket id
				// give one ItemInfo with count 3, named by the id and valued by the first row's
				// display name.
				if (bucketName != null) {
					ItemInfo info = buckets.get(bucketId);
					if (info == null) {
						info = new ItemInfo();
						info.name = bucketId;
						info.value = bucketName;
						info.count = 1;
						buckets.put(bucketId, info);
						Object o = "\t\tbucketname is " + bucketName + ", count is 1";
					} else {
						info.count++;
						buckets.put(bucketId, info);
						Object o1 = "\t\tinfo != null, bucketname is " + bucketName + ", count is " + info.count;
					}
				}
			}
			cursor.close();
		}
		return buckets;
	}

	public static class ImageInfo implements Serializable
	{
		public String imageFileName;
		public String imageThumbFileName;
		public int Location;
	
		public ImageInfo() {}
	}
}
