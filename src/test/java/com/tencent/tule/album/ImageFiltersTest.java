package com.tencent.tule.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.tencent.tule.common.FilterWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The photo editor's filters on real bitmaps through the native filter library: the picture is
 * changed as the filter's name says and the frame pieces land on its edges.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

    /** a 40x30 picture: red left half, blue right half, a dull middle band */
    private static Bitmap picture() {
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                int v = 100 + (x + y) % 50; // 100..149: low contrast
                bm.setPixel(x, y, x < 20 ? Color.rgb(v + 40, v / 2, v / 3) : Color.rgb(v / 3, v / 2, v + 40));
            }
        }
        return bm;
    }

    private static int[] pixels(Bitmap bm) {
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        return px;
    }

    private static int[] solid(int w, int h, int colour) {
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, colour);
        return px;
    }

    @Test
    public void enhanceStretchesEachChannelOverTheFullRange() {
        Bitmap bm = picture();
        assertEquals(0, new ImageFilters().enhance(bm));
        int minG = 255, maxG = 0;
        for (int p : pixels(bm)) {
            minG = Math.min(minG, Color.green(p));
            maxG = Math.max(maxG, Color.green(p));
        }
        // green ran from 50 to 74 before; now it spans (nearly) 0..255
        assertTrue("min " + minG, minG <= 5);
        assertTrue("max " + maxG, maxG >= 250);
    }

    @Test
    public void blackAndWhiteTurnsThePictureGreyAndDrawsTheFrame() {
        Bitmap bm = picture();
        int w = bm.getWidth(), h = bm.getHeight();
        int[] px = pixels(bm);
        // a white 2-pixel frame: edges and corners as ImageFilters passes them
        int white = Color.WHITE;
        int ret = new FilterWrapper().BlackAndWhite(px, w, h,
                solid(2, 4, white), 2, 4, solid(4, 2, white), 4, 2, solid(2, 4, white), 2, 4,
                solid(4, 2, white), 4, 2, solid(2, 2, white), 2, 2, solid(2, 2, white), 2, 2,
                solid(2, 2, white), 2, 2, solid(2, 2, white), 2, 2);
        assertEquals(0, ret);
        bm.setPixels(px, 0, w, 0, 0, w, h);
        for (int y = 2; y < h - 2; y++) {
            for (int x = 2; x < w - 2; x++) {
                int p = bm.getPixel(x, y);
                assertEquals(Color.red(p), Color.green(p));
                assertEquals(Color.green(p), Color.blue(p));
            }
        }
        assertEquals(white, bm.getPixel(0, 15));
        assertEquals(white, bm.getPixel(20, h - 1));
        assertEquals(white, bm.getPixel(w - 1, 0));
    }
}
