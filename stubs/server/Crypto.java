/*
 * Part of the stand-in for the social-insurance web service (which can't be had here): the
 * protocol's encryption as the app's NetUtil uses it. DES/ECB/PKCS5Padding; a request is
 * encrypted with the first 8 bytes of the key text, a reply with the key's Base64-decoded bytes;
 * digests are upper-case hex MD5.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
	static final Charset GBK = Charset.forName("GBK");
	static final Charset UTF8 = Charset.forName("UTF-8");

	static byte[] des(int mode, byte[] data, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, 8), "DES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("DES failed: " + e.getMessage(), e);
		}
	}

	/** Decrypts Base64 text encrypted with the key text's first 8 bytes. */
	static String decryptText(String base64, String key, Charset charset) {
		return new String(des(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(base64), key.getBytes(UTF8)), charset);
	}

	/** The reply: the xml in GBK, zlib-compressed, encrypted with the key's decoded bytes. */
	static byte[] encryptReply(String xml, String key) {
		Deflater deflater = new Deflater();
		deflater.setInput(xml.getBytes(GBK));
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished()) {
			out.write(buffer, 0, deflater.deflate(buffer));
		}
		deflater.end();
		return des(Cipher.ENCRYPT_MODE, out.toByteArray(), Base64.getDecoder().decode(key));
	}

	static String md5(String text) {
		return md5(text.getBytes(UTF8));
	}

	static String md5(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
