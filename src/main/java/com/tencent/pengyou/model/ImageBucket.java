/*
 * Holds one image folder's id, display name and image count.
 */
package com.tencent.pengyou.model;

public final class ImageBucket {
    public int imageCount;

    public String bucketId;

    public String bucketName;
}
