/*
 * Singleton handle to the native diyidi library, which is loaded once when the class initializes;
 * it exposes two native String conversions and a native FFT over a double buffer of the given
 * length.
 */
package com.tencent.pengyou.diyidilib;

public class DiyidiLib {

	static {
		System.loadLibrary("diyidi");
	}

	private static DiyidiLib _instance = null;

	private DiyidiLib() {
	}

	public static DiyidiLib getInstance() {
		if (_instance == null) {
			_instance = new DiyidiLib();
		}
		return _instance;
	}

	public native String decode16CharsFromRScode(String sample_code);

	public native String encode16CharsToRScode(String a16chars);

	public native void doFFT(double[] in_buff, int len);

}
