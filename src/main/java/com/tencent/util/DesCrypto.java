/*
 * Encrypts a byte array with DES, using a key made by a KeyGenerator whose SecureRandom is seeded
 * with the caller's bytes.
 */
package com.tencent.util;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class DesCrypto {
	private static Key generateKey(byte[] paramArrayOfByte) {
		SecretKey k = null;
		try {
			KeyGenerator kg = KeyGenerator.getInstance("DES");
			SecureRandom sr = new SecureRandom(paramArrayOfByte);
			kg.init(sr);
			k = kg.generateKey();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return k;
	}

	public static byte[] encrypt(byte[] data,
			byte[] keySeed) {
		try {
			byte[] encryptedData = null;
			Cipher c = null;
			try {
				c = Cipher.getInstance("DES");
				// Mode 1 is Cipher.ENCRYPT_MODE. If key generation failed, the null key makes init
				// throw, the catch prints the trace, and null is returned, as for any other
				// failure.
				c.init(1, generateKey(keySeed));
				encryptedData = c.doFinal(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return encryptedData;
		} finally {
		}
	}
}
