/*
 * Decodes GIF bytes in the constructor by walking the file's blocks with one shared read cursor
 * (data, pos). Graphic control extensions set disposal, transparency and delay for the next image
 * only. readImage then decodes that image's LZW data, applies the previous frame's disposal to the
 * shared canvas, paints the new pixels and adds a snapshot as a frame. The decoding buffers are
 * dropped once the constructor ends, so only the frames hold memory.
 */
package com.tencent.pengyou.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;

/**
 * An animated picture (GIF) as an AnimationDrawable: each frame of the file becomes one
 * BitmapDrawable of the full picture size, shown for the frame's delay, and the animation loops.
 * Bytes that are no GIF but another picture give one frame; bytes that give no picture give none.
 */
public class AnimatedDrawable extends AnimationDrawable {
	/** Frames without a delay of their own are shown this long. */
	private static final int DEFAULT_DELAY = 100;
	/**
	 * LZW codes are at most 12 bits wide, so the string table never needs more than 4096 entries.
	 */
	private static final int MAX_CODES = 4096;

	/**
	 * The bytes being parsed, with pos as the cursor that each read advances.
	 */
	private byte[] data;
	private int pos;

	private int width;
	private int height;
	/**
	 * Stays null when the header has no global table; images without a local table then use an
	 * all-zero table.
	 */
	private int[] globalColorTable;

	// The graphic control of the next image.
	private int disposal;
	private boolean transparency;
	private int transIndex;
	private int delay;

	// The picture as composed so far, and the area and disposal of the last frame.
	private int[] canvas;
	private int[] savedCanvas;
	private int lastDisposal;
	private int lastX;
	private int lastY;
	private int lastW;
	private int lastH;

	public AnimatedDrawable(byte[] gifData) {
		setOneShot(false);
		// Null or empty input leaves a drawable with no frames.
		if (gifData == null || gifData.length == 0) {
			return;
		}
		boolean decoded = false;
		try {
			decoded = decodeGif(gifData);
		} catch (RuntimeException e) {
			// A broken file keeps the frames read before the damage.
			decoded = getNumberOfFrames() > 0;
		}
		// decodeGif returns false for a missing "GIF" signature, a zero width or height, or a file
		// with no image blocks.
		if (!decoded) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(gifData, 0, gifData.length);
			if (bitmap != null) {
				addFrame(new BitmapDrawable(bitmap), DEFAULT_DELAY);
			}
		}
		data = null;
		canvas = null;
		savedCanvas = null;
	}

	/**
	 * Running past the end throws a RuntimeException, which the constructor catches, so truncated
	 * data simply ends decoding.
	 */
	private int read() {
		if (pos >= data.length) {
			throw new IndexOutOfBoundsException("end of GIF data");
		}
		return data[pos++] & 0xff;
	}

	/**
	 * Little-endian: the bytes 0x40, 0x01 give 0x140 = 320.
	 */
	private int readShort() {
		return read() | (read() << 8);
	}

	/**
	 * The table always has 256 entries, so any byte index is in range; unfilled entries stay 0,
	 * which is fully transparent.
	 */
	private int[] readColorTable(int entries) {
		int[] table = new int[256];
		for (int i = 0; i < entries; i++) {
			int r = read();
			int g = read();
			int b = read();
			table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
		}
		return table;
	}

	/** Skips data sub-blocks up to their terminator. */
	private void skipBlocks() {
		int size;
		while ((size = read()) > 0) {
			pos += size;
		}
	}

	private boolean decodeGif(byte[] bytes) {
		data = bytes;
		pos = 0;
		// The header plus the logical screen descriptor take 13 bytes; the version bytes 3 to 5
		// are not checked, because pos jumps to 6.
		if (bytes.length < 13 || bytes[0] != 'G' || bytes[1] != 'I' || bytes[2] != 'F') {
			return false;
		}
		pos = 6;
		width = readShort();
		height = readShort();
		int packed = read();
		read(); // background color index
		read(); // pixel aspect ratio
		// The top bit flags a global table of 2 << n entries, for example 256 when the low bits
		// are 7.
		if ((packed & 0x80) != 0) {
			globalColorTable = readColorTable(2 << (packed & 7));
		}
		if (width <= 0 || height <= 0) {
			return false;
		}
		// The canvas starts all zero, that is, transparent.
		canvas = new int[width * height];
		boolean done = false;
		while (!done && pos < data.length) {
			int code = read();
			switch (code) {
			case 0x2C:
				readImage();
				break;
			case 0x21:
				int label = read();
				if (label == 0xF9) {
					read(); // block size, 4
					int flags = read();
					// The flags 0x09 give disposal (0x08 >> 2) = 2, with transparency on.
					disposal = (flags & 0x1C) >> 2;
					transparency = (flags & 1) != 0;
					// The delay is stored in hundredths of a second, so 5 becomes 50 ms.
					delay = readShort() * 10;
					transIndex = read();
					read(); // terminator
				} else {
					skipBlocks();
				}
				break;
			case 0x3B:
				done = true;
				break;
			default:
				// Padding between blocks is passed over.
				break;
			}
		}
		return getNumberOfFrames() > 0;
	}

	private void readImage() {
		int ix = readShort();
		int iy = readShort();
		int iw = readShort();
		int ih = readShort();
		int packed = read();
		boolean interlace = (packed & 0x40) != 0;
		int[] colorTable = globalColorTable;
		if ((packed & 0x80) != 0) {
			colorTable = readColorTable(2 << (packed & 7));
		}
		// With no table at all, every index maps to transparent.
		if (colorTable == null) {
			colorTable = new int[256];
		}
		byte[] pixels = decodeImageData(iw * ih);

		// The previous frame's disposal is applied before this one is drawn.
		if (lastDisposal == 2) {
			for (int y = lastY; y < Math.min(lastY + lastH, height); y++) {
				for (int x = lastX; x < Math.min(lastX + lastW, width); x++) {
					canvas[y * width + x] = 0;
				}
			}
		} else if (lastDisposal == 3 && savedCanvas != null) {
			System.arraycopy(savedCanvas, 0, canvas, 0, canvas.length);
		}
		// The snapshot is taken before this frame is drawn, so a later restore brings back the
		// picture as it was under it.
		if (disposal == 3) {
			if (savedCanvas == null) {
				savedCanvas = new int[canvas.length];
			}
			System.arraycopy(canvas, 0, savedCanvas, 0, canvas.length);
		}

		// Interlaced rows come in four passes; for ih = 10 the order is 0, 8, then 4, then 2, 6,
		// then 1, 3, 5, 7, 9.
		int pass = 1;
		int inc = 8;
		int line = 0;
		for (int i = 0; i < ih; i++) {
			int row = i;
			if (interlace) {
				if (line >= ih) {
					pass++;
					switch (pass) {
					case 2:
						line = 4;
						break;
					case 3:
						line = 2;
						inc = 4;
						break;
					default:
						line = 1;
						inc = 2;
						break;
					}
				}
				row = line;
				line += inc;
			}
			int y = iy + row;
			// Rows below the canvas are skipped, and columns past the right edge end the row.
			if (y >= height) {
				continue;
			}
			for (int j = 0; j < iw; j++) {
				int x = ix + j;
				if (x >= width) {
					break;
				}
				int index = pixels[i * iw + j] & 0xff;
				// Transparent pixels leave the canvas as the earlier frames left it.
				if (transparency && index == transIndex) {
					continue;
				}
				canvas[y * width + x] = colorTable[index];
			}
		}

		// createBitmap copies the array, so later drawing on the canvas does not change this
		// frame.
		Bitmap frame = Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
		addFrame(new BitmapDrawable(frame), delay > 0 ? delay : DEFAULT_DELAY);

		// Kept so that the next image can apply this frame's disposal.
		lastDisposal = disposal;
		lastX = ix;
		lastY = iy;
		lastW = iw;
		lastH = ih;
		// A graphic control applies to the one image after it.
		disposal = 0;
		transparency = false;
		delay = 0;
	}

	/** Reads the LZW-coded color indexes of one image. */
	private byte[] decodeImageData(int pixelCount) {
		int minCodeSize = read();
		ByteArrayOutputStream block = new ByteArrayOutputStream();
		int size;
		// All sub-blocks are joined into one code stream; a block that runs past the end is cut
		// short.
		while ((size = read()) > 0) {
			block.write(data, pos, Math.min(size, data.length - pos));
			pos += size;
		}
		byte[] codes = block.toByteArray();
		byte[] pixels = new byte[pixelCount];
		// Out-of-range code sizes give an all-zero image, but the sub-blocks were still consumed,
		// so pos stays in step.
		if (minCodeSize < 1 || minCodeSize > 11) {
			return pixels;
		}

		short[] prefix = new short[MAX_CODES];
		byte[] suffix = new byte[MAX_CODES];
		byte[] pixelStack = new byte[MAX_CODES + 1];
		// For minCodeSize 8: clear is 256, end is 257, the first free code is 258, and codes start
		// 9 bits wide with a mask of 511.
		int clear = 1 << minCodeSize;
		int endOfInformation = clear + 1;
		int available = clear + 2;
		int oldCode = -1;
		int codeSize = minCodeSize + 1;
		int codeMask = (1 << codeSize) - 1;
		for (int code = 0; code < clear; code++) {
			prefix[code] = 0;
			suffix[code] = (byte) code;
		}

		int datum = 0;
		int bits = 0;
		int first = 0;
		int top = 0;
		int bi = 0;
		int pi = 0;
		while (pi < pixelCount) {
			if (top == 0) {
				// Codes are taken least significant bit first from datum, whose count of unused
				// bits is held in bits.
				if (bits < codeSize) {
					// When the codes run out, the remaining pixels stay 0.
					if (bi >= codes.length) {
						break;
					}
					datum += (codes[bi++] & 0xff) << bits;
					bits += 8;
					continue;
				}
				int code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;
				if (code > available || code == endOfInformation) {
					break;
				}
				if (code == clear) {
					codeSize = minCodeSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2;
					oldCode = -1;
					continue;
				}
				// The first code after a clear is a root, written out as is.
				if (oldCode == -1) {
					pixelStack[top++] = suffix[code];
					oldCode = code;
					first = code;
					continue;
				}
				int inCode = code;
				// A code that is not yet in the table stands for the previous string plus its own
				// first byte.
				if (code == available) {
					pixelStack[top++] = (byte) first;
					code = oldCode;
				}
				// Follows the prefix chain and pushes suffixes, so the string comes out of
				// pixelStack in reverse.
				while (code > clear) {
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				pixelStack[top++] = (byte) first;
				if (available < MAX_CODES) {
					prefix[available] = (short) oldCode;
					suffix[available] = (byte) first;
					available++;
					// When available reaches 512 with 9-bit codes, the codes grow to 10 bits and
					// the mask to 511 + 512 = 1023.
					if ((available & codeMask) == 0 && available < MAX_CODES) {
						codeSize++;
						codeMask += available;
					}
				}
				oldCode = inCode;
			}
			// Pops one pixel per loop turn; a new code is read only when the stack is empty.
			top--;
			pixels[pi++] = pixelStack[top];
		}
		return pixels;
	}
}
