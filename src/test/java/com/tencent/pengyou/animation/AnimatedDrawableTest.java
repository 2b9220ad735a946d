package com.tencent.pengyou.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Animated GIFs (the faces and pictures of feeds) decoded into looping frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatedDrawableTest {

    /** A GIF of 6 x 4 frames, each of one colour, shown for the given hundredths of a second. */
    private static byte[] gif(int[] colors, int[] delays) throws Exception {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int i = 0; i < colors.length; i++) {
                BufferedImage image = new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB);
                int[] pixels = new int[24];
                Arrays.fill(pixels, colors[i] & 0xffffff);
                image.setRGB(0, 0, 6, 4, pixels, 0, 6);
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
                String format = meta.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
                IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
                control.setAttribute("disposalMethod", "none");
                control.setAttribute("userInputFlag", "FALSE");
                control.setAttribute("transparentColorFlag", "FALSE");
                control.setAttribute("delayTime", String.valueOf(delays[i]));
                control.setAttribute("transparentColorIndex", "0");
                root.appendChild(control);
                meta.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(image, null, meta), null);
            }
            writer.endWriteSequence();
        }
        return bytes.toByteArray();
    }

    private static int pixel(AnimatedDrawable d, int frame) {
        Bitmap b = ((BitmapDrawable) d.getFrame(frame)).getBitmap();
        assertEquals(6, b.getWidth());
        assertEquals(4, b.getHeight());
        return b.getPixel(3, 2);
    }

    @Test
    public void everyFrameOfAGifIsShownForItsOwnDelayInALoop() throws Exception {
        AnimatedDrawable d = new AnimatedDrawable(gif(new int[] {Color.RED, Color.BLUE, Color.GREEN},
                new int[] {20, 35, 0}));
        assertEquals(3, d.getNumberOfFrames());
        assertEquals(200, d.getDuration(0));
        assertEquals(350, d.getDuration(1));
        assertEquals("a frame without a delay gets the default", 100, d.getDuration(2));
        assertEquals(Color.RED, pixel(d, 0));
        assertEquals(Color.BLUE, pixel(d, 1));
        assertEquals(Color.GREEN, pixel(d, 2));
        assertFalse(d.isOneShot());
    }

    @Test
    public void aDamagedGifKeepsTheFramesReadBeforeTheDamage() throws Exception {
        byte[] whole = gif(new int[] {Color.RED, Color.BLUE}, new int[] {10, 10});
        // cut inside the second frame's pixel data
        AnimatedDrawable d = new AnimatedDrawable(Arrays.copyOf(whole, whole.length - 6));
        assertEquals(1, d.getNumberOfFrames());
        assertEquals(Color.RED, pixel(d, 0));
        assertEquals(0, new AnimatedDrawable(new byte[] {'G', 'I', 'F', '8', '9', 'a'}).getNumberOfFrames());
    }
}
