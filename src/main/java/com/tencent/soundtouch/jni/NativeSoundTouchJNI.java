/*
 * Binds native calls that create and free a SoundTouch handle, loading the native library at class
 * initialization.
 */
package com.tencent.soundtouch.jni;

class NativeSoundTouchJNI {
	public final static native long new_SoundTouch();
	public final static native void delete_SoundTouch(long jarg1);

	static {
		try {
			System.loadLibrary("SoundTouch");
		} catch (UnsatisfiedLinkError e) {
			throw e;
		}
	}
}
