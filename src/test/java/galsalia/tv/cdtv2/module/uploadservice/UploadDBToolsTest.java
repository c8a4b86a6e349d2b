/*
 * Runs the upload-record store end to end on a Robolectric application. Before each test the
 * static dbTools field is cleared by reflection, so getObj builds a new instance for the current
 * application instead of reusing one from an earlier test. Records built by rec are inserted,
 * queried, updated and deleted. Single records are compared through all, which turns all seventeen
 * fields into one string, and result lists through paths, which joins the row paths in result
 * order.
 */
package galsalia.tv.cdtv2.module.uploadservice;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import galsalia.tv.cdtv2.UploadData;

@RunWith(RobolectricTestRunner.class)
public class UploadDBToolsTest {
	private UploadDBTools db;

	@Before
	public void open() throws Exception {
		// Without this reset the instance built in an earlier test would still be returned by
		// getObj.
		Field f = UploadDBTools.class.getDeclaredField("dbTools");
		f.setAccessible(true);
		f.set(null, null);
		db = UploadDBTools.getObj(RuntimeEnvironment.getApplication());
	}

	/**
	 * Every field gets a fixed value, so records differ only by path, the title derived from it,
	 * and isDone.
	 */
	private static UploadData rec(String path, int done) {
		UploadData d = new UploadData();
		d.setVid(1);
		d.setBlok(2);
		d.setTitle("T" + path);
		d.setProgress(3);
		d.setPath(path);
		d.setIsDone(done);
		d.setReadLength(4);
		d.setInfo("I");
		d.setFileSize(5L);
		d.setKey("K");
		d.setVtime("V");
		d.setImage("M");
		d.setUrl("U");
		d.setGood(6);
		d.setWatch(7);
		d.setIdx(8);
		d.setType(9);
		return d;
	}

	private static String all(UploadData d) {
		// The getter order fixes the string, so a field that is dropped or swapped on the way
		// through storage changes the result.
		return Arrays.asList(d.getVid(), d.getBlok(), d.getTitle(), d.getProgress(), d.getPath(), d.getIsDone(),
				d.getReadLength(), d.getInfo(), d.getFileSize(), d.getKey(), d.getVtime(), d.getImage(), d.getUrl(),
				d.getGood(), d.getWatch(), d.getIdx(), d.getType()).toString();
	}

	/**
	 * Rows a, b and c give "abc", so one assert checks both which rows came back and their order.
	 */
	private static String paths(ArrayList<UploadData> l) {
		String s = "";
		for (UploadData d : l)
			s += d.getPath();
		return s;
	}

	@Test
	public void insertAndQueries() {
		db.insertUpload(rec("a", 0));
		// The list insert must keep its order after the single insert: the expected order is
		// "abc".
		db.insertUpload(new ArrayList<UploadData>(Arrays.asList(rec("b", 1), rec("c", 2))));
		// The expected strings come from new records, so a match shows the values were read back
		// from storage.
		String a = all(rec("a", 0)), b = all(rec("b", 1));
		assertEquals("abc", paths(db.queryAll()));
		assertEquals(a, all(db.queryAll().get(0)));
		// b has isDone 1 and is left out, while c has isDone 2 and is kept, so only isDone 1
		// counts as done.
		assertEquals("ac", paths(db.queryUnDoneAll()));
		assertEquals(a, all(db.queryUnDoneAll().get(0)));
		assertEquals("ac", paths(db.queryAllUnDoneData()));
		assertEquals(a, all(db.queryAllUnDoneData().get(0)));
		assertEquals(a, all(db.queryUnDoneData()));
		assertEquals("b", paths(db.queryByPath("b")));
		assertEquals(b, all(db.queryByPath("b").get(0)));
		assertEquals(b, all(db.queryDataByPath("b")));
		// A path that is not stored returns null rather than throwing.
		assertNull(db.queryDataByPath("x"));
		// c is found even though it is stored with isDone 2.
		assertTrue(db.isUpload("c"));
		assertFalse(db.isUpload("x"));
	}

	@Test
	public void updatesAndDeletes() {
		db.insertUpload(new ArrayList<UploadData>(Arrays.asList(rec("a", 0), rec("b", 0), rec("c", 0), rec("d", 1))));
		db.updateProgress("a", 50);
		db.updateDone("b", 1);
		assertEquals(50, (int) db.queryDataByPath("a").getProgress());
		// updateDone leaves b's progress at the 3 set by rec, so each update changes only its own
		// column.
		assertEquals(3, (int) db.queryDataByPath("b").getProgress());
		assertEquals("ac", paths(db.queryUnDoneAll()));
		db.deleteByPath("c");
		assertEquals("abd", paths(db.queryAll()));
		// deleteAllDone removes b, which was marked done above, and d, which was inserted done,
		// leaving only a.
		db.deleteAllDone();
		assertEquals("a", paths(db.queryAll()));
		db.deleteAll();
		// On an empty table the single-record query gives null and the list query gives an empty
		// list.
		assertNull(db.queryUnDoneData());
		assertTrue(db.queryAll().isEmpty());
	}
}
