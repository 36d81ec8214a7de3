/*
 * Streams a file through MD5 in 8 KB chunks, so the file never has to fit in memory, and formats
 * the 16-byte digest as lowercase hex through Md5.toHex.
 */
package com.gd.ruaner.common.md5;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件的MD5摘要，结果为32位小写十六进制文本
 */
public class MD5Util {

	public static String getFileMD5String(File file) throws IOException {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int length;
			// read returns -1 at end of file; the finally block closes the stream even when a read
			// throws.
			while ((length = in.read(buffer)) > 0) {
				digest.update(buffer, 0, length);
			}
		} finally {
			in.close();
		}
		return Md5.toHex(digest.digest(), false);
	}
}
