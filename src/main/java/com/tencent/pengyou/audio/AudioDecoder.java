/*
 * Listens to the microphone and turns 2048-sample PCM frames into code characters by finding the
 * FrequencyTable entry with the most energy. startListening opens a 44.1 kHz mono 16-bit recorder
 * and starts two threads that are given this decoder, and stopListening stops and releases them.
 * Each decode*Band call copies the samples into a shared buffer and runs DiyidiLib.doFFT on it. It
 * then gathers four bins around each entry it scans, maps the strongest to a character through
 * indexToChar, and pushes that level into peakTracker, where loudestSlot later pops four values.
 * parseCode turns a finished code string into a number.
 */
package com.tencent.pengyou.audio;

import android.content.Context;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Vibrator;

import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.diyidilib.DiyidiLib;

public final class AudioDecoder extends AudioBase {
	/**
	 * These static scratch buffers are shared by every instance and every decode call, and each
	 * decode*Band call overwrites them, so decode calls must not overlap.
	 */
	private static double[] fftBuffer = new double[2048];
	private static double[] bandSpectrum = new double[FrequencyTable.frequencies.length << 2];
	private static double[] bandEnergies = new double[(FrequencyTable.frequencies.length << 2) / 2];
	Handler uiHandler;
	volatile AudioRecord audioRecord;
	Thread captureThread;
	Thread decodeThread;
	String serverHost = "127.0.0.1";
	int serverPort = 8003;
	private int minBufferSize = 0;
	AppEnvironment appEntity = (AppEnvironment) App.getAppDelegate();
	RingBuffer peakTracker;
	int bufferSize;
	Vibrator vibrator;

	// True when at least minCount of the first length chars equal target.
	static boolean hasAtLeast(char[] chars, char target, int minCount, int length) {
		// Only the first length entries are scanned, so "##a#" with target '#', minCount 3 and
		// length 3 counts 2 and returns false.
		int count = 0;
		for (int index = 0; index < length; index++) {
			if (chars[index] == target) {
				count++;
			}
		}
		return count >= minCount;
	}

	// Decodes a received code; more than three unreadable ('#') symbols gives -1.
	static long parseCode(String code) {
		char[] chars = code.toCharArray();
		int wildcards = 0;
		for (char c : chars) {
			if (c == '#') {
				wildcards++;
			}
		}
		long value;
		// "1#2#3#4#" has four '#' and yields -1 without calling the library, while up to three are
		// filled with '0' and decoded.
		if (wildcards > 3) {
			value = -1L;
		} else {
			String key = mapToHex(code.replace('#', '0'));
			String keyLog = "decode key --> " + key;
			String hex = DiyidiLib.getInstance().decode16CharsFromRScode(key);
			String hexLog = "decodeHex --> " + hex;
			value = Long.parseLong(hex, 16);
		}
		return value;
	}

	// Reads the last four peaks and returns the slot of the strongest (first read gives 3).
	static int loudestSlot(AudioDecoder decoder) {
		double first = decoder.peakTracker.pop();
		double second = decoder.peakTracker.pop();
		double third = decoder.peakTracker.pop();
		double fourth = decoder.peakTracker.pop();
		// Values within 0.0001 of the maximum count as equal, and the earliest pop wins a tie, so
		// pops 5, 9, 9, 2 give max 9 and slot 2; each call consumes four entries.
		double max = Math.max(Math.max(Math.max(first, second), third), fourth);
		return max - first < 0.0001 ? 3 : max - second < 0.0001 ? 2 : max - third < 0.0001 ? 1 : max - fourth < 0.0001 ? 0 : 0;
	}

	static void vibrateIfEnabled(AudioDecoder decoder) {
		if (decoder.appEntity.getConnectionChecker().vibrateEnabled) {
			decoder.vibrator.vibrate(250L);
		}
	}

	public AudioDecoder(Context paramContext) {
		initAudioManager(paramContext);
		running = false;
		peakTracker = new RingBuffer();
		minBufferSize = AudioRecord.getMinBufferSize(44100, 16, 2);
		// A minimum of 3584 gives 8192 and 16384 stays 16384; a negative error code from
		// getMinBufferSize also falls back to 8192.
		bufferSize = ( minBufferSize <= 8192 ? 8192 : minBufferSize);
		vibrator = (Vibrator) paramContext.getSystemService("vibrator");
	}

	public final void setHandler(Handler paramHandler) {
		synchronized (this) {
			uiHandler = paramHandler;
			return;
		}
	}

	public final void startListening() {
		if (!running) {
			if (audioManager.isMicrophoneMute()) {
				audioManager.setMicrophoneMute(false);
			}
			audioRecord = new AudioRecord(1, 44100, 16, 2, bufferSize);
			try {
				audioRecord.startRecording();
			} catch (Exception localException) {
				localException.printStackTrace();
				audioRecord.release();
				audioRecord = null;
				return;
			}

			// While threads from an earlier session are alive, no threads start and running stays
			// false; ThreadStarter is posted two seconds later through uiHandler, so setHandler
			// must have been called first.
			if (captureThread != null && decodeThread != null
					&& (captureThread.isAlive() || decodeThread.isAlive())) {
				uiHandler.postDelayed(new ThreadStarter(this), 2000L);
			} else {
				running = true;
				captureThread = new Thread(new SocketReceiverTask(this));
				decodeThread = new Thread(new SocketRelayTask(this));
				captureThread.start();
				decodeThread.start();
			}
		}
	}

	public final void stopListening() {
		if (running) {
			try {
				audioRecord.stop();
				audioRecord.release();
				// running is cleared here and again in the catch, so a failing stop or release
				// still lets startListening open a new recorder.
				running = false;
				captureThread.interrupt();
				decodeThread.interrupt();
				audioRecord = null;
			} catch (Exception localException) {
				running = false;
				localException.printStackTrace();
			}
		}
	}

	public final char decodeLowBand(short[] paramArrayOfShort) {
		double[] buffer = fftBuffer;
		for (int j = 0; j < 2048; j++) {
			buffer[j] = paramArrayOfShort[j];
		}
		DiyidiLib.getInstance().doFFT(buffer, 1024);
		int i = 0;
		for (int k = 0; k < 15; k++) {
			// 21.53 Hz is the bin width 44100/2048, so a 1000 Hz entry maps to bin 46 and bins 45
			// to 48 are collected.
			int m = (int) (FrequencyTable.frequencies[k] / 21.53);
			int n = i + 1;
			bandEnergies[i] = buffer[(m - 1)];
			i = n + 1;
			bandEnergies[n] = buffer[m];
			n = i + 1;
			bandEnergies[i] = buffer[(m + 1)];
			i = n + 1;
			bandEnergies[n] = buffer[(m + 2)];
		}
		double d = 0.0D;
		i = 0;
		// Only the 60 values for entries 0 to 14 are scanned; if none is above zero, the peak
		// stays 0 and entry 0 is reported.
		for (int bin = 0; bin < 15 * 4; bin++) {
			if (d < bandEnergies[bin]) {
				d = bandEnergies[bin];
				i = bin;
			}
		}
		peakTracker.push(d);
		return indexToChar(i / 4);
	}

	public final char decodeHighBand(short[] paramArrayOfShort) {
		double[] buffer = fftBuffer;
		for (int n = 0; n < 2048; n++) {
			buffer[n] = paramArrayOfShort[n];
		}
		DiyidiLib.getInstance().doFFT(buffer, 1024);
		int i = 0;
		for (int j = 16; j < 32; j++) {
			int k = (int) (FrequencyTable.frequencies[j] / 21.53);
			int m = i + 1;
			bandEnergies[i] = buffer[(k - 1)];
			i = m + 1;
			bandEnergies[m] = buffer[k];
			m = i + 1;
			bandEnergies[i] = buffer[(k + 1)];
			i = m + 1;
			bandEnergies[m] = buffer[(k + 2)];
		}
		int peakIndex = 0;
		double d = 0.0D;
		for (int bin = 0; bin < bandEnergies.length; bin++) {
			if (d < bandEnergies[bin]) {
				d = bandEnergies[bin];
				peakIndex = bin;
			}
		}
		peakTracker.push(d);
		// Adding 16 maps the slot back to its table entry, so slot 5 gives entry 17.
		return indexToChar(peakIndex / 4 + 16);
	}

	public final char decodeWideBand(short[] paramArrayOfShort) {
		double[] buffer = fftBuffer;
		for (int sampleIndex = 0; sampleIndex < 2048; sampleIndex++) {
			buffer[sampleIndex] = paramArrayOfShort[sampleIndex];
		}
		DiyidiLib.getInstance().doFFT(buffer, 1024);
		int entry = 0;
		int slot = 0;
		while (entry < FrequencyTable.frequencies.length) {
			int currentEntry = entry;
			int centerBin = (int) (FrequencyTable.frequencies[currentEntry] / 21.5332);
			bandSpectrum[slot] = buffer[(centerBin - 1)];
			bandSpectrum[(slot + 1)] = buffer[centerBin];
			bandSpectrum[(slot + 2)] = buffer[(centerBin + 1)];
			bandSpectrum[(slot + 3)] = buffer[(centerBin + 2)];
			entry = currentEntry + 1;
			slot += 4;
		}
		int peakIndex = 0;
		double d = 0;
		for (int bin = 0; bin < bandSpectrum.length; bin++) {
			if (d < bandSpectrum[bin]) {
				d = bandSpectrum[bin];
				peakIndex = bin;
			}
		}
		peakTracker.push(d);
		return indexToChar(peakIndex / 4);
	}
}
