/*
 * Builds a two-slot compound picture and checks the saved JPEG's size and the colour in each
 * slot's quarters. Each 400x300 source file is split into two colours, top and bottom, and is
 * shown in a 100x75 slot. The 200x75 screen layout is scaled by 2.0, giving a 400x150 output in
 * which each slot takes a 200x150 area.
 */
package com.tencent.tule.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A compound photo as the compound screen saves it (saveCompoundImgByScal): two photo slots side
 * by side, shown small on screen, are drawn enlarged into one picture from their files and saved
 * as a JPEG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompoundImageEncoderTest {

    /** a 400x300 photo file: the top half one colour, the bottom half another */
    private static File photo(String name, int top, int bottom) throws Exception {
        // Four times the slot size, so the encoder must scale the file down by 2 to fill a 200x150
        // area.
        Bitmap bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint();
        p.setColor(top);
        c.drawRect(0, 0, 400, 150, p);
        p.setColor(bottom);
        c.drawRect(0, 150, 400, 300, p);
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Lossless, so the source colours are exact and only the JPEG output needs the
            // tolerance in assertColour.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** a photo slot at (left, 0) showing its photo at 100x75, as the slot view holds it */
    private static CompoundPart slot(File file, int left) {
        CompoundPart part = new CompoundPart();
        // Photo slots use 1; the background part below uses 0.
        part.type = 1;
        part.left = left;
        part.top = 0;
        part.right = left + 100;
        part.bottom = 75;
        part.path = file.getPath();
        // An identity matrix, so the photo fills its slot with no pan or zoom.
        part.matrix = new Matrix();
        part.bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(file.getPath()), 100, 75, true);
        return part;
    }

    private static void assertColour(int expected, int actual) {
        // Each channel may differ by at most 11 to allow for JPEG loss; alpha is ignored.
        assertTrue(String.format("%08x near %08x", actual, expected),
                Math.abs(Color.red(expected) - Color.red(actual)) < 12
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    @Test
    public void slotsAreDrawnEnlargedFromTheirFilesAndSaved() throws Exception {
        // Mounted, so the photo files can be written under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CompoundPart background = new CompoundPart();
        background.type = 0;
        ArrayList parts = new ArrayList();
        parts.add(background);
        parts.add(slot(photo("left.png", Color.RED, Color.YELLOW), 0));
        parts.add(slot(photo("right.png", Color.BLUE, Color.GREEN), 100));

        // Screen size 200x75 times 2.0 gives 400x150; the right slot's left edge at 100 becomes x
        // = 200 in the output.
        Bitmap compound = CompoundImageEncoder.createScaledCompound(200, 75, 2.0, parts);
        String path = CompoundImageEncoder.saveBitmapToFile(compound);
        assertNotNull(path);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(400, saved.getWidth());
        assertEquals(150, saved.getHeight());
        // (100, 30) lies in the left slot's top half (y < 75); (100, 120) lies in its bottom half.
        assertColour(Color.RED, saved.getPixel(100, 30));
        assertColour(Color.YELLOW, saved.getPixel(100, 120));
        assertColour(Color.BLUE, saved.getPixel(300, 30));
        assertColour(Color.GREEN, saved.getPixel(300, 120));
    }
}
