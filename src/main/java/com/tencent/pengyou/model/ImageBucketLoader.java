/*
 * Builds an ordered list of image folders from MediaStoreImageUtil.queryBuckets and finds each
 * folder's cover image on demand. loadBuckets must run first: it creates bucketCoverCache, which
 * getBucketCover reads without a null check, and fills buckets, which getBucketCount and getBucket
 * read. Cover lookups query the external image store once per bucket id and cache the result,
 * including null.
 */
package com.tencent.pengyou.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.tencent.util.ItemInfo;
import com.tencent.util.MediaStoreImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ImageBucketLoader {
    private Context context = null;

    private List buckets = null;

    private HashMap bucketCoverCache = null;

    public ImageBucketLoader(Context context) {
        this.context = context;
    }

    public final void loadBuckets() {
        this.bucketCoverCache = new HashMap();
        this.buildBucketList(MediaStoreImageUtil.queryBuckets(this.context));
    }

    /**
     * A null map leaves buckets as it was, which is null before the first successful load.
     */
    private void buildBucketList(HashMap hashMap) {
        if (hashMap != null) {
            int numBuckets = hashMap.size();
            buckets = new ArrayList(numBuckets);
            Iterator iter = hashMap.entrySet().iterator();

            while (iter.hasNext()) {

                Map.Entry entry = (Map.Entry) iter.next();

                ImageBucket bucket = new ImageBucket();
                bucket.bucketId = (String) entry.getKey();
                ItemInfo itemInfo = (ItemInfo) entry.getValue();
                // With no ItemInfo, bucketName stays null, so the folder is never moved to the
                // head.
                if (itemInfo != null) {

                    bucket.bucketName = itemInfo.value;
                    bucket.imageCount = itemInfo.count;
                } else {
                    bucket.imageCount = 0;
                }

                boolean useAtHead = false;

                // camera folders go to the front of the list
                if (bucket.bucketName != null) {
                    String lowerCase = bucket.bucketName.toLowerCase();
                    if (lowerCase.contains("camera")) {
                        useAtHead = true;
                    } else if (lowerCase.contains("100media")) {
                        useAtHead = true;
                    }
                }

                if (useAtHead) {
                    // Each head insert pushes earlier ones back: iterating Camera, Pics, 100MEDIA
                    // gives [100MEDIA, Camera, Pics]; head order therefore follows the reverse of
                    // HashMap iteration order.
                    buckets.add(0, bucket);
                } else {
                    buckets.add(bucket);
                }
            }
        }
    }

    public final int getBucketCount() {
        return buckets != null ? buckets.size() : 0;
    }

    /**
     * Returns null before any load or when index is at or past the list size.
     */
    public final ImageBucket getBucket(int index) {
        if (buckets == null) {
            return null;
        }

        if (index >= buckets.size()) {
            return null;
        }
        return (ImageBucket) buckets.get(index);
    }

    /**
     * Looks up the cache first; on a miss, queries image paths in this bucket newest first by
     * date_added and keeps the first non-null path.
     */
    public final String getBucketCover(String bucketId) {
        String cover = null;
        if (bucketCoverCache.containsKey(bucketId)) {
            cover = (String) bucketCoverCache.get(bucketId);
        } else {
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                        "_data"
                    }, "bucket_id=?", new String[] {
                        String.valueOf(bucketId)
                    }, "date_added desc");
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    cover = cursor.getString(0);

                    if (cover != null) {
                        break;
                    }
                }
                cursor.close();
            }
            // The result is cached even when null, so a bucket with no usable image is not queried
            // again.
            bucketCoverCache.put(bucketId, cover);
        }
        return cover;
    }
}
