/*
 * Encrypts and decrypts with DES in ECB mode with PKCS5 padding. The String methods turn text and
 * key into bytes, run them through crypt and Base64-encode or decode the ciphertext, while the
 * byte-array decrypt skips both conversions. crypt builds a new Cipher on each call, so an
 * instance holds no state between calls.
 */
package com.gd.ruaner.common.des;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5Padding加解密。字符串密钥取其字节的前8个，密文为Base64文本；
 * 字节数组方法直接使用原始密钥和原始数据。
 */
public class DES {
	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	public String encrypt(String data, String key) {
		return encrypt(data, key, "UTF-8");
	}

	public String encrypt(String data, String key, String charSet) {
		try {
			// Only the data uses charSet; the key is always read as UTF-8, and decrypt always
			// decodes the plaintext as UTF-8.
			byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, data.getBytes(charSet), key.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 text on one line; decrypt trims surrounding whitespace
			// before decoding.
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String decrypt(String data, String key) {
		try {
			byte[] decrypted = crypt(Cipher.DECRYPT_MODE, Base64.decode(data.trim(), Base64.DEFAULT),
					key.getBytes("UTF-8"));
			return new String(decrypted, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public byte[] decrypt(byte[] data, byte[] key) {
		return crypt(Cipher.DECRYPT_MODE, data, key);
	}

	private byte[] crypt(int mode, byte[] data, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
					new DESKeySpec(Arrays.copyOf(key, 8))));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			// A wrong key or damaged ciphertext usually fails here on the padding and reaches
			// callers as IllegalArgumentException.
			throw new IllegalArgumentException("DES failed: " + e.getMessage(), e);
		}
	}
}
