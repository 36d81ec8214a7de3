/*
 * Checks against fixed answers the helpers that the server protocol uses. These are DES encryption
 * with a string key and Base64 text, MD5 of strings in a chosen charset and of files, and
 * XmlParser turning a reply into its error text and Pages.
 */
package com.gd.ruaner.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.gd.ruaner.common.des.DES;
import com.gd.ruaner.common.md5.MD5Util;
import com.gd.ruaner.common.md5.Md5;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/** The rules the server protocol rests on, against answers computed with openssl and md5sum. */
public class ProtocolRulesTest {

	@Test
	public void desUsesTheFirstEightBytesOfAStringKeyAndBase64() throws Exception {
		DES des = new DES();
		assertEquals("7hOUlMeyPBM=", des.encrypt("Wcs_008", "REPLACE_WITH_DES_KEY"));
		// The third argument is the charset of the plain text, so the GBK bytes of the text are
		// encrypted.
		assertEquals("FdaEoGiL5xM=", des.encrypt("社保", "12345678", "GBK"));
		// Decrypting with only the first eight characters of the longer key gives the text back,
		// so only those bytes of a key are used.
		assertEquals("Wcs_008", des.decrypt("7hOUlMeyPBM=", "REPLACE_"));
		// The byte-array overload works on raw bytes and returns the GBK bytes, with no Base64.
		assertArrayEquals("社保".getBytes("GBK"), des.decrypt(Base64.decode("FdaEoGiL5xM=", Base64.DEFAULT),
				"12345678".getBytes("UTF-8")));
	}

	@Test(expected = IllegalArgumentException.class)
	public void desRefusesTextEncryptedWithAnotherKey() {
		// A wrong key makes decrypt throw instead of returning garbled text.
		new DES().decrypt("7hOUlMeyPBM=", "87654321");
	}

	@Test
	public void md5GivesUpperCaseHexInTheGivenCharsetAndFilesInLowerCase() throws Exception {
		Md5 md5 = new Md5();
		assertEquals("900150983CD24FB0D6963F7D28E17F72", md5.getMD5ofStr("abc"));
		// The text's bytes in the given charset are hashed, so the GBK digest differs from the
		// charset-less digest of the same text below.
		assertEquals("652BD82D3232D79443E7ECB3C7D34032", md5.getFullMD5("社保", "GBK"));
		assertEquals("FDDEF2C2B9046126056602740978EDFE", md5.getMD5ofStr("社保"));
		File file = File.createTempFile("md5", ".txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write("abc".getBytes("UTF-8"));
		out.close();
		// The same digest as for the string "abc" above, but in lower case.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getFileMD5String(file));
		file.delete();
	}

	@Test
	public void xmlParserReadsTheError() throws Exception {
		XmlParser parser = new XmlParser("<?xml version='1.0' encoding='GBK'?><xml><error>用户不存在</error></xml>");
		assertEquals("用户不存在", parser.getError());
		assertEquals(0, parser.getPages().length);
		// A reply without page elements gives an empty array, while getPage still gives an empty
		// Page rather than null.
		assertEquals(0, parser.getPage().getRowCount());
	}

	@Test
	public void xmlParserReadsEveryPageWithTheColumnsOfItsFirstRow() throws Exception {
		// The first row fixes two columns, so the third cell of the second row is dropped, and it
		// reads "". The empty page still counts as a page, with no rows.
		XmlParser parser = new XmlParser("<xml><error></error>"
				+ "<page><r><d>a</d><d>b</d></r><r><d>c</d><d>d</d><d>extra</d></r></page>"
				+ "<page><r><d>1</d></r></page><page></page></xml>");
		assertEquals("", parser.getError());
		Page[] pages = parser.getPages();
		assertEquals(3, pages.length);
		assertEquals(2, pages[0].getColumnCount());
		assertEquals(2, pages[0].getRowCount());
		assertEquals("d", pages[0].getValue(1, 1));
		assertEquals("", pages[0].getValue(1, 2));
		assertEquals("1", pages[1].getValue(0, 0));
		assertEquals(0, pages[2].getRowCount());
		assertEquals("a", parser.getPage().getValue(0, 0));
	}
}
