package com.tencent.soundtouch.jni;

/**
 * Owns one native SoundTouch instance, created through NativeSoundTouchJNI. delete() frees it;
 * an instance not deleted is freed when collected.
 */
public class SoundTouchProcessor {
	private long handle;

	public SoundTouchProcessor() {
		this.handle = NativeSoundTouchJNI.new_SoundTouch();
	}

	/**
	 * Frees the native instance. Later calls do nothing.
	 */
	public synchronized void delete() {
		if (handle != 0) {
			NativeSoundTouchJNI.delete_SoundTouch(handle);
			handle = 0;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			delete();
		} finally {
			super.finalize();
		}
	}
}
