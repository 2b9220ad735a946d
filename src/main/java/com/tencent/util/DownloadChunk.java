/*
 * One piece of downloaded bytes, with a flag that marks the final piece.
 */
package com.tencent.util;

final class DownloadChunk {
	byte[] data;
	boolean last;
}
