/*
 * Runs the app's data layer and helpers under Robolectric, which supplies the application context
 * that DB needs. SQL goes through DB and comes back as a Page, and Page's cells are then read and
 * changed by row index and by column index or name. Rows are ordered both by Page and by
 * OrderUtil. CommFun's date, number and decompression helpers are checked, and a file is
 * round-tripped through the bsdiff library. Each test builds its own data.
 */
package com.gd.ruaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.gd.ruaner.dao.DB;
import com.gd.ruaner.dao.Order;
import com.gd.ruaner.dao.Page;
import com.gd.ruaner.dao.util.OrderUtil;
import com.gd.ruaner.function.CommFun;
import com.lib.bsdiff.BsdiffJNI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library calls: the database, Page, the orderings, CommFun's helpers, the bsdiff library. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	/**
	 * The column count comes from the first row, so at least one row must be given. Each row is
	 * copied into a growable list rather than the fixed-size view that Arrays.asList gives.
	 */
	private static Page page(String[]... rows) {
		Page page = new Page(rows[0].length);
		for (String[] row : rows) {
			page.addRow(new ArrayList<String>(Arrays.asList(row)));
		}
		return page;
	}

	/**
	 * Reads one column from top to bottom, so a test can check the order of the rows with one
	 * assert.
	 */
	private static List<String> column(Page page, int column) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < page.getRowCount(); i++) {
			values.add(page.getValue(i, column));
		}
		return values;
	}

	@Test
	public void dbRunsSqlOnTheAppsDatabaseAndReturnsAPage() {
		// Each step uses a new DB on the same application, so the table and its rows live in the
		// app's database and not in a DB object. InsertRow is used here to run the CREATE TABLE
		// statement.
		new DB(RuntimeEnvironment.getApplication()).InsertRow("create table office (name text, phone text, rank integer)");
		new DB(RuntimeEnvironment.getApplication()).MultiInsert(new ArrayList<String>(Arrays.asList(
				"insert into office values (' 就业服务中心 ', '4233333', 2)",
				"insert into office values ('社保局', null, 1)")));
		// Moving the centre from rank 2 to rank 3 puts it after the rank-1 row under "order by
		// rank".
		new DB(RuntimeEnvironment.getApplication()).UpdateRow("update office set rank = 3 where rank = 2");
		// The ? is bound to "0", so both rows pass the filter: ranks 1 and 3.
		Page page = new DB(RuntimeEnvironment.getApplication())
				.selectAllRowsPage("select name, phone, rank from office where rank > ? order by rank", new String[] { "0" });
		assertEquals(2, page.getRowCount());
		assertEquals("name", page.getColumnName(0));
		// Row 0 is the rank-1 row, whose phone was stored as SQL null; Page hands it back as "".
		assertEquals("", page.getValue(0, "phone"));
		// The name was stored with spaces around it and comes back trimmed.
		assertEquals("就业服务中心", page.getValue(1, "name"));
		// An integer column comes back as text.
		assertEquals("3", page.getValue(1, 2));
		new DB(RuntimeEnvironment.getApplication()).DeleteRow("delete from office where rank = 1");
		// A query without placeholders takes null arguments. Only the rank-3 row is left after the
		// delete.
		assertEquals(1, new DB(RuntimeEnvironment.getApplication()).selectAllRowsPage("select * from office", null).getRowCount());
	}

	@Test
	public void pageAddsReadsSetsAndDeletesByIndexAndName() {
		// Columns get the default names d0 and d1, which the tests below use.
		Page page = page(new String[] { "a", "1" }, new String[] { "b", "2" });
		// Adds a column named "extra" at the end; the rows that already exist read "" there.
		page.addColumn("extra", "varchar");
		assertEquals(3, page.getColumnCount());
		assertEquals("", page.getValue(0, "extra"));
		page.setValue(1, "d1", "20");
		page.setValue(0, 0, "A");
		assertEquals(Arrays.asList("A", "b"), column(page, 0));
		assertEquals("20", page.getValue(1, 1));
		// An unknown column name gives this fixed message, not null and not an exception.
		assertEquals("不存在此列名", page.getValue(0, "nothing"));
		// A row index past the end gives "".
		assertEquals("", page.getValue(5, 0));
		// Deleting row 0 moves ("b", "20") up to index 0.
		page.deleteRow(0);
		assertEquals(1, page.getRowCount());
		assertEquals("b", page.getValue(0, "d0"));
		// A column put in front moves the others one place on, their names with them.
		page.addColumn(0, "first", "varchar");
		page.setValue(0, "first", "x");
		assertEquals(Arrays.asList("x", "b", "20", ""), page.getRow(0));
		assertEquals("b", page.getValue(0, "d0"));
	}

	@Test
	public void pageOrdersItsRowsByIndexesAndByNames() {
		Page page = page(new String[] { "b", "2" }, new String[] { "a", "2" }, new String[] { "c", "1" });
		// Sorts ascending by column 1, then by column 0. Row c has 1 and goes first; a and b tie
		// on 2 and are split by their names.
		page.orderByIndexs("1,0");
		assertEquals(Arrays.asList("c", "a", "b"), column(page, 0));
		// false sorts descending on column 0: c, b, a.
		page.orderByIndexs("0", false);
		assertEquals(Arrays.asList("c", "b", "a"), column(page, 0));
		// The names d1,d0 pick the same columns as the indexes 1,0, so the order matches the first
		// sort.
		page.orderByNames("d1,d0");
		assertEquals(Arrays.asList("c", "a", "b"), column(page, 0));
	}

	@Test
	public void orderUtilSortsByLengthFirstForTypeTwoAndByGetters() {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (String n : new String[] { "10", "9", "100" }) {
			rows.add(Arrays.asList(n));
		}
		// Type "2" compares length first: "9" (1 char) < "10" (2) < "100" (3).
		OrderUtil.orderByIndexs(rows, Arrays.asList(new Order(0, "2", true)));
		assertEquals("[[9], [10], [100]]", rows.toString());
		// Without a type the values compare as text, character by character: "10" < "100" < "9".
		OrderUtil.orderByIndexs(rows, "0", true);
		assertEquals("[[10], [100], [9]]", rows.toString());

		List<File> files = new ArrayList<File>(Arrays.asList(new File("b"), new File("a"), new File("cc")));
		// The name "name" reaches File's getName. false gives descending order: cc, b, a.
		OrderUtil.orderByNames(files, "name", false);
		assertEquals("[cc, b, a]", files.toString());
		// Length first, then text: a and b (one character each) before cc.
		OrderUtil.orderByNames(files, Arrays.asList(new Order("name", "2", true)));
		assertEquals("[a, b, cc]", files.toString());
		// A getter's null sorts first.
		files = new ArrayList<File>(Arrays.asList(new File("x/b"), new File("a")));
		// new File("a") has no parent, so getParent gives null for it, while "x/b" gives "x".
		OrderUtil.orderByNames(files, "parent", true);
		assertEquals("[a, x/b]", files.toString());
	}

	@Test
	public void commFunFormatsDatesAndDisplayValues() throws Exception {
		// 2016 is a leap year, so the span is 366 days.
		assertEquals(366, CommFun.getDateDiff("20160101", "20170101"));
		// Counted by calendar month: (2017 - 2015) * 12 + (1 - 12) = 13. The day of the month does
		// not change the count.
		assertEquals(13, CommFun.getDateDiff("20151231", "20170115", "month"));
		// One month after 31 January is clamped to the last day of February, the 29th in 2016.
		assertEquals("20160229", CommFun.getDateAfter("20160131", "month", 1));
		assertEquals("2016-02", CommFun.getDisplayDate("201602"));
		assertEquals("2016年02月29日", CommFun.getDisplayDate2("20160229"));
		// The separators and the time are dropped, leaving yyyyMMdd.
		assertEquals("20160229", CommFun.getEditDate("2016-02-29 10:00:00"));
		// An empty number shows as 0.00 with two decimals, and a null integer shows as 0.
		assertEquals("0.00", CommFun.getDisplayNumeric(""));
		assertEquals("0", CommFun.getDisplayInt(null));
	}

	@Test
	public void commFunDecompressHandsBackInputThatEndsEarly() throws Exception {
		Deflater deflater = new Deflater();
		deflater.setInput("<xml><error></error><page><r><d>双鸭山</d></r></page></xml>".getBytes(StandardCharsets.UTF_8));
		deflater.finish();
		byte[] compressed = new byte[256];
		// deflate returns the number of compressed bytes. Only the first half of them is kept, so
		// the stream stops before its end.
		final byte[] truncated = Arrays.copyOf(compressed, deflater.deflate(compressed) / 2);
		final byte[][] result = new byte[1][];
		// On a thread of its own, so that a decompression that never ends fails this test alone.
		Thread decompressing = new Thread() {
			public void run() {
				result[0] = CommFun.decompress(truncated);
			}
		};
		// A daemon thread that hangs does not keep the JVM alive after the run.
		decompressing.setDaemon(true);
		decompressing.start();
		// Waits at most ten seconds. If the thread has not finished by then, result[0] is still
		// null and the assert fails.
		decompressing.join(10000);
		// Input that ends early comes back unchanged instead of partly inflated.
		assertArrayEquals(truncated, result[0]);
	}

	@Test(expected = Exception.class)
	public void commFunRefusesAnImpossibleDate() throws Exception {
		// Month 13 is refused with an exception rather than rolled over into the next year.
		CommFun.getDateDiff("20161301", "20170101");
	}

	@Test
	public void bsdiffAndBspatchRoundTripAFile() throws Exception {
		File dir = Files.createTempDirectory("bsdiff").toFile();
		File old = new File(dir, "old"), changed = new File(dir, "new"), patch = new File(dir, "patch"), out = new File(dir, "out");
		Files.write(old.toPath(), "androidapp version 1\n".getBytes(StandardCharsets.UTF_8));
		Files.write(changed.toPath(), "androidapp version 2\nnearby offices\n".getBytes(StandardCharsets.UTF_8));
		// Writes to patch the difference that turns old into new, and reports "success".
		assertEquals("success", BsdiffJNI.bsdiff(old.getPath(), changed.getPath(), patch.getPath()));
		assertEquals("success", BsdiffJNI.bspatch(old.getPath(), out.getPath(), patch.getPath()));
		// Old plus the patch must give back the new file byte for byte.
		assertArrayEquals(Files.readAllBytes(changed.toPath()), Files.readAllBytes(out.toPath()));
	}
}
