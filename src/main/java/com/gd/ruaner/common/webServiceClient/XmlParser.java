/*
 * Parses an XML reply string once, in the constructor, into an error text and an array of Page
 * objects; the getters then only return what was built. getElementsByTagName matches at any depth,
 * so error, page, r and d elements are found wherever they sit below their parent, not only as
 * direct children. Malformed XML surfaces as SAXException from the constructor.
 */
package com.gd.ruaner.common.webServiceClient;

import com.gd.ruaner.dao.Page;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 解析服务器应答：&lt;xml&gt;&lt;error&gt;..&lt;/error&gt;&lt;page&gt;&lt;r&gt;&lt;d&gt;..&lt;/d&gt;&lt;/r&gt;&lt;/page&gt;..&lt;/xml&gt;。
 * 没有或为空的error表示成功；每个page元素为一个Page，列数取其第一行的单元数。
 */
public class XmlParser {
	private String error = "";
	private Page[] pages;

	public XmlParser(String xml) throws IOException, SAXException {
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		Element root = document.getDocumentElement();
		// Only the first error element counts, trimmed; with none the field keeps its initial "".
		NodeList errors = root.getElementsByTagName("error");
		if (errors.getLength() > 0) {
			error = errors.item(0).getTextContent().trim();
		}
		NodeList pageNodes = root.getElementsByTagName("page");
		pages = new Page[pageNodes.getLength()];
		for (int i = 0; i < pages.length; i++) {
			NodeList rows = ((Element) pageNodes.item(i)).getElementsByTagName("r");
			// The first row fixes the column count: <r><d>a</d><d>b</d></r> gives 2 and one row
			// [a, b], while a page without rows gets 0. Later rows are still added with their own
			// cell count.
			int columns = rows.getLength() == 0 ? 0
					: ((Element) rows.item(0)).getElementsByTagName("d").getLength();
			Page page = new Page(columns);
			for (int r = 0; r < rows.getLength(); r++) {
				NodeList cells = ((Element) rows.item(r)).getElementsByTagName("d");
				ArrayList<String> row = new ArrayList<String>();
				for (int d = 0; d < cells.getLength(); d++) {
					// Cell text is kept as found, without the trim applied to the error.
					row.add(cells.item(d).getTextContent());
				}
				page.addRow(row);
			}
			pages[i] = page;
		}
	}

	/**
	 * 错误信息，没有错误时为""
	 */
	public String getError() {
		return error;
	}

	public Page[] getPages() {
		// Returns the parser's own array, not a copy.
		return pages;
	}

	/**
	 * 第一页，没有时为空页
	 */
	public Page getPage() {
		// With no pages, each call builds a new empty Page.
		return pages.length > 0 ? pages[0] : new Page();
	}
}
