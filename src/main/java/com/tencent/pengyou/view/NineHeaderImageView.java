/*
 * Draws a grouped avatar. setImages keeps up to nine image URLs under a key, then either finds a
 * ready bitmap for that key in ResourceManager's cache or registers a HeaderImageObserver and
 * enqueues the batch for loading. When that bitmap is present, onDraw draws it over an optional
 * bottom bitmap, shifted by the offset and clipped to the view size; otherwise it draws the
 * default bitmap. Each bitmap gets a cover-scaling matrix that is built lazily and dropped by
 * reset, so the size setters should run before drawing.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.pengyou.manager.ResourceManager;

import java.util.ArrayList;

public class NineHeaderImageView extends ImageView{

    private ArrayList items = new ArrayList();

    String imageKey;

    private int targetWidth;
    private int targetHeight;
    private int viewWidth;
    private int viewHeight;
    private int defaultResourceId;

    private Paint paint = new Paint();
    private HeaderImageObserver imageObserver;
    private ResourceManager imageCacheManager;

    private Matrix defaultMatrix;
    private Matrix cachedMatrix;
    private Matrix bottomMatrix;

    Bitmap cachedBitmap;
    private Bitmap bottomBitmap;
    private Bitmap defaultBitmap;

    /**
     * Offsets start at -1, so unless setOffset runs, the composite is drawn one pixel up and to
     * the left.
     */
    private int offsetX = -1;
    private int offsetY = -1;

    public NineHeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        imageCacheManager = ResourceManager.getInstance();
    }

    public void setDefaultResourceID(int defaultId)
    {
        defaultResourceId = defaultId;
        super.setBackgroundResource(defaultResourceId);
    }

    public void setBottomBmp(Bitmap bmp)
    {
        bottomBitmap = bmp;
        // Built from the target size at call time; before setTargetSize both sizes are 0, so the
        // scale is 0 until reset clears the matrix and onDraw rebuilds it.
        bottomMatrix = createFillMatrix(bottomBitmap, targetWidth, targetHeight);
    }

    public void setDefaultBmp(Bitmap bmp)
    {
        defaultBitmap = bmp;
        defaultMatrix = createFillMatrix(defaultBitmap, targetWidth, targetHeight);
    }


    public final void setTargetSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    public final void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public final void setOffset(int dx, int dy){
        offsetX = dx;
        offsetY = dy;
    }



    public final void setImages(String key, ArrayList urls) {
        // reset drops stale matrices and unregisters any earlier observer; clearing cachedBitmap
        // makes onDraw fall back to the default bitmap.
        reset();
        cachedBitmap = null;

        // On a null key or a null or empty list, the method returns early and leaves items and
        // imageKey as an earlier call set them.
        if(key == null || urls == null || urls.isEmpty())
        {
            return;
        }

        imageKey = key;
        items.clear();
        // Only the first nine URLs are kept; a list of twelve keeps indexes 0 to 8.
        for(int i = 0; i < urls.size() && i < 9; i++)
        {
            items.add(urls.get(i));
        }

        // An empty key skips both the cache lookup and loading, so only the default bitmap is
        // drawn.
        if(!TextUtils.isEmpty(imageKey))
        {
            cachedBitmap = ResourceManager.getInstance().getCache(6).get(key);
            if(cachedBitmap == null)
            {
                imageObserver = new HeaderImageObserver(this);
                imageCacheManager.addObserver(imageObserver);
                imageCacheManager.enqueueBatch(items, imageKey);
            }
        }
    }

    public final void reset() {
        cachedMatrix = null;
        bottomMatrix = null;
        defaultMatrix = null;

        if (imageObserver != null) {
            imageCacheManager.deleteObserver(imageObserver);
            imageObserver = null;
        }
    }

    Handler handler = new NineHeaderHandler(NineHeaderImageView.this);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(cachedBitmap != null)
        {
            if(bottomBitmap != null)
            {
                if(bottomMatrix == null)
                {
                    bottomMatrix = createFillMatrix(bottomBitmap, targetWidth, targetHeight);
                }
                canvas.drawBitmap(bottomBitmap, bottomMatrix, paint);
            }

            if(cachedMatrix == null)
            {
                // The main bitmap scales to the view size, while the bottom and default bitmaps
                // scale to the target size.
                cachedMatrix = createFillMatrix(cachedBitmap, viewWidth, viewHeight);
            }
            // translate runs before clipRect, so the clip rectangle starts at the offset rather
            // than at the view's origin.
            canvas.translate(offsetX, offsetY);
            canvas.clipRect(new Rect(0, 0, viewWidth, viewHeight));
            canvas.drawBitmap(cachedBitmap, cachedMatrix, paint);
        }
        else
        {
            if(defaultBitmap != null)
            {
                if(defaultMatrix == null)
                {
                    defaultMatrix = createFillMatrix(defaultBitmap, targetWidth, targetHeight);
                }
                canvas.drawBitmap(defaultBitmap, defaultMatrix, paint);
            }
        }

    }

    private static Matrix createFillMatrix(Bitmap bmp, int viewWidth, int viewHeight) {
        Matrix matrix = null;

        if (bmp != null) {
            matrix = new Matrix();

            int bw = bmp.getWidth();
            int bh = bmp.getHeight();

            // Taking the larger ratio makes the bitmap cover the box: a 100x50 bitmap in 60x60
            // gives sw 0.6 and sh 1.2, so the scale is 1.2 and a 120x60 image is drawn from the
            // top-left.
            float sw = (float)viewWidth / bw;
            float sh = (float)viewHeight / bh;

            float scale = 1.0f;
            float tx = 0.0f;
            float ty = 0.0f;

            if (sw > sh) {
                scale = sw;
                tx = ((float)viewWidth - bw * scale) * 0.5f;
            } else {
                scale = sh;
            }

            matrix.setScale(scale, scale);
            matrix.postTranslate((int)(tx + 0.5f), ty);
        }

        return matrix;
    }

}
