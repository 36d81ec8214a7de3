/*
 * Hashes a string's bytes with MD5 and formats the 16-byte digest as 32 hex digits with toHex,
 * which MD5Util also calls for lowercase output.
 */
package com.gd.ruaner.common.md5;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，结果为32位大写十六进制文本
 */
public class Md5 {

	/**
	 * 按UTF-8编码求摘要
	 */
	public String getMD5ofStr(String str) {
		return getFullMD5(str, "UTF-8");
	}

	/**
	 * 按指定编码求摘要
	 */
	public String getFullMD5(String str, String charSet) {
		try {
			// A charset name the platform does not know becomes IllegalArgumentException; MD5
			// itself is required on every Java platform.
			return toHex(MessageDigest.getInstance("MD5").digest(str.getBytes(charSet)), true);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static String toHex(byte[] bytes, boolean upperCase) {
		String digits = upperCase ? "0123456789ABCDEF" : "0123456789abcdef";
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking with 0xf after the shift cancels sign extension: byte -1 gives (-1>>4)&0xf =
			// 15 and -1&0xf = 15, so "FF".
			sb.append(digits.charAt((b >> 4) & 0xf)).append(digits.charAt(b & 0xf));
		}
		return sb.toString();
	}
}
