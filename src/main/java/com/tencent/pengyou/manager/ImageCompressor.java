/*
 * Shrinks a large photo before upload by decoding it at a reduced sample size and re-encoding it
 * as JPEG into a temporary file.
 */
package com.tencent.pengyou.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.tule.common.ImageUtils;
import com.tencent.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public final class ImageCompressor
{
    private boolean isBusy = false;
    private ArrayList pendingList = new ArrayList();

    public static String compressForUpload(String paramString) {
        // Files under 2,000,000 bytes go up unchanged, and their own path is returned.
        if (new File(paramString).length() < 2000000L) {
            return paramString;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = true;
        CachedImageDrawable.decodeFromPath(paramString, opts);
        // The first pass reads only the bounds. A 4000 x 3000 image gives max(4, 3) = 4 and
        // decodes at about 1000 x 750; with both sides under 1000 the result is 0, which the
        // decoder treats as no subsampling.
        int size = Math.max(opts.outWidth / 1000, opts.outHeight / 1000);

        opts.inSampleSize = size;
        opts.inJustDecodeBounds = false;
        Bitmap bmp = CachedImageDrawable.decodeFromPath(paramString, opts);
        if (bmp == null) {
            return null;
        }
        // Every call writes the same uploadtmp path, so each call overwrites the last one's
        // output; null comes back if decoding or saving fails.
        paramString = ImageUtil.getDirByType(2).getAbsolutePath() + File.separatorChar + "uploadtmp";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        if (ImageUtils.saveBytesToFile(paramString, bos.toByteArray())) {
            if (bmp != null) {
                bmp.recycle();
            }
            return paramString;
        }
        if (bmp != null) {
            bmp.recycle();
        }
        return null;
    }
}
