/*
 * Keeps a local table of upload records in the "CDTV2_DB" SQLite database and offers lookups,
 * progress and completion updates, and deletes keyed by file path or by the isDone flag. A single
 * shared instance opens the database once and builds a DAO session on that same connection.
 * Inserts and the full wipe go through the DAO. Queries, updates and filtered deletes run directly
 * on the connection against the DAO's table name, so both paths always touch the same table. Every
 * query copies the same seventeen named columns into fresh UploadData objects.
 */
package galsalia.tv.cdtv2.module.uploadservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import galsalia.tv.cdtv2.DaoMaster;
import galsalia.tv.cdtv2.DaoSession;
import galsalia.tv.cdtv2.UploadData;
import galsalia.tv.cdtv2.UploadDataDao;

public class UploadDBTools {
	/**
	 * Raw queries run on the same connection the DAO session was built on, so rows inserted
	 * through the DAO are visible to them straight away.
	 */
	private SQLiteDatabase db;
	/**
	 * The one instance that getObj hands out; it stays null until the first call.
	 */
	private static UploadDBTools dbTools = null;
	private UploadDataDao up_dao;

	/**
	 * Opens the database writable and wraps it in a DaoMaster and session only to obtain the
	 * upload DAO, which then supplies the table name for every raw statement below.
	 */
	private UploadDBTools(Context context) {
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "CDTV2_DB",
				null);
		db = helper.getWritableDatabase();
		DaoMaster mDaoMaster = new DaoMaster(db);
		DaoSession mDaoSession = mDaoMaster.newSession();
		up_dao = mDaoSession.getUploadDataDao();
	}

	/**
	 * Lazily creates the instance on the first call; later calls ignore their context argument and
	 * return the same object, so the database stays bound to the first caller's context.
	 */
	public static UploadDBTools getObj(Context context) {
		if (dbTools == null) {
			dbTools = new UploadDBTools(context);
		}
		return dbTools;
	}

	/**
	 * Returns true as soon as at least one row has exactly this path; only the row count is used
	 * and no columns are read. A path inserted twice still gives true.
	 */
	public boolean isUpload(String path) {
		boolean uploaded = false;
		Cursor cursor = db.rawQuery("select * from " + up_dao.getTablename()
				+ " where path=?", new String[] { path });
		if (cursor.getCount() != 0) {
			uploaded = true;
		}
		cursor.close();
		return uploaded;
	}

	public void insertUpload(UploadData data) {
		up_dao.insert(data);
	}

	/**
	 * A null list is ignored and an empty one inserts nothing. Each element is inserted by its own
	 * DAO call, so if the third insert throws, the first two rows are already stored.
	 */
	public void insertUpload(ArrayList<UploadData> datas) {
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				up_dao.insert(datas.get(i));
			}
		}
	}

	/**
	 * Walks every row and copies each named column into a new UploadData. An empty table gives an
	 * empty list, never null.
	 */
	public ArrayList<UploadData> queryAll() {
		ArrayList<UploadData> uploads = new ArrayList<UploadData>();
		Cursor cursor = db.rawQuery("select * from " + up_dao.getTablename(),
				null);
		while (cursor.moveToNext()) {
			UploadData data = new UploadData();
			data.setVid(cursor.getInt(cursor.getColumnIndex("vid")));
			data.setBlok(cursor.getInt(cursor.getColumnIndex("blok")));
			data.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
			data.setProgress(cursor.getInt(cursor.getColumnIndex("Progress")));
			data.setPath(cursor.getString(cursor.getColumnIndex("path")));
			data.setIsDone(cursor.getInt(cursor.getColumnIndex("isDone")));
			data.setReadLength(cursor
					.getInt(cursor.getColumnIndex("readLength")));
			data.setInfo(cursor.getString(cursor.getColumnIndex("info")));
			data.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
			data.setKey(cursor.getString(cursor.getColumnIndex("key")));
			data.setVtime(cursor.getString(cursor.getColumnIndex("vtime")));
			data.setImage(cursor.getString(cursor.getColumnIndex("image")));
			data.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			data.setGood(cursor.getInt(cursor.getColumnIndex("good")));
			data.setWatch(cursor.getInt(cursor.getColumnIndex("watch")));
			data.setIdx(cursor.getInt(cursor.getColumnIndex("idx")));
			data.setType(cursor.getInt(cursor.getColumnIndex("type")));
			uploads.add(data);
		}
		cursor.close();
		return uploads;
	}

	/**
	 * Same mapping as queryAll, limited to rows whose isDone is anything but 1. Rows with a NULL
	 * isDone are also left out, because NULL != '1' is not true in SQL.
	 */
	public ArrayList<UploadData> queryUnDoneAll() {
		ArrayList<UploadData> uploads = new ArrayList<UploadData>();
		Cursor cursor = db.rawQuery("select * from " + up_dao.getTablename()
				+ " where isDone!=?", new String[] { "1" });
		while (cursor.moveToNext()) {
			UploadData data = new UploadData();
			data.setVid(cursor.getInt(cursor.getColumnIndex("vid")));
			data.setBlok(cursor.getInt(cursor.getColumnIndex("blok")));
			data.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
			data.setProgress(cursor.getInt(cursor.getColumnIndex("Progress")));
			data.setPath(cursor.getString(cursor.getColumnIndex("path")));
			data.setIsDone(cursor.getInt(cursor.getColumnIndex("isDone")));
			data.setReadLength(cursor
					.getInt(cursor.getColumnIndex("readLength")));
			data.setInfo(cursor.getString(cursor.getColumnIndex("info")));
			data.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
			data.setKey(cursor.getString(cursor.getColumnIndex("key")));
			data.setVtime(cursor.getString(cursor.getColumnIndex("vtime")));
			data.setImage(cursor.getString(cursor.getColumnIndex("image")));
			data.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			data.setGood(cursor.getInt(cursor.getColumnIndex("good")));
			data.setWatch(cursor.getInt(cursor.getColumnIndex("watch")));
			data.setIdx(cursor.getInt(cursor.getColumnIndex("idx")));
			data.setType(cursor.getInt(cursor.getColumnIndex("type")));
			uploads.add(data);
		}
		cursor.close();
		return uploads;
	}

	/**
	 * Path is not unique here, so the list can hold several records when the same path was
	 * inserted more than once.
	 */
	public ArrayList<UploadData> queryByPath(String path) {
		ArrayList<UploadData> uploads = new ArrayList<UploadData>();
		Cursor cursor = db.rawQuery("select * from " + up_dao.getTablename()
				+ " where path=?", new String[] { path });
		while (cursor.moveToNext()) {
			UploadData data = new UploadData();
			data.setVid(cursor.getInt(cursor.getColumnIndex("vid")));
			data.setBlok(cursor.getInt(cursor.getColumnIndex("blok")));
			data.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
			data.setProgress(cursor.getInt(cursor.getColumnIndex("Progress")));
			data.setPath(cursor.getString(cursor.getColumnIndex("path")));
			data.setIsDone(cursor.getInt(cursor.getColumnIndex("isDone")));
			data.setReadLength(cursor
					.getInt(cursor.getColumnIndex("readLength")));
			data.setInfo(cursor.getString(cursor.getColumnIndex("info")));
			data.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
			data.setKey(cursor.getString(cursor.getColumnIndex("key")));
			data.setVtime(cursor.getString(cursor.getColumnIndex("vtime")));
			data.setImage(cursor.getString(cursor.getColumnIndex("image")));
			data.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			data.setGood(cursor.getInt(cursor.getColumnIndex("good")));
			data.setWatch(cursor.getInt(cursor.getColumnIndex("watch")));
			data.setIdx(cursor.getInt(cursor.getColumnIndex("idx")));
			data.setType(cursor.getInt(cursor.getColumnIndex("type")));
			uploads.add(data);
		}
		cursor.close();
		return uploads;
	}
	
	/**
	 * Maps only the first row that matches the path and ignores any others. Returns null when no
	 * row has that path.
	 */
	public UploadData queryDataByPath(String path) {
		Cursor cursor = db.rawQuery("select * from " + up_dao.getTablename()
				+ " where path=?", new String[] { path });
		UploadData data=null;
		if (cursor.moveToNext()) {
			data = new UploadData();
			data.setVid(cursor.getInt(cursor.getColumnIndex("vid")));
			data.setBlok(cursor.getInt(cursor.getColumnIndex("blok")));
			data.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
			data.setProgress(cursor.getInt(cursor.getColumnIndex("Progress")));
			data.setPath(cursor.getString(cursor.getColumnIndex("path")));
			data.setIsDone(cursor.getInt(cursor.getColumnIndex("isDone")));
			data.setReadLength(cursor
					.getInt(cursor.getColumnIndex("readLength")));
			data.setInfo(cursor.getString(cursor.getColumnIndex("info")));
			data.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
			data.setVtime(cursor.getString(cursor.getColumnIndex("vtime")));
			data.setKey(cursor.getString(cursor.getColumnIndex("key")));
			data.setImage(cursor.getString(cursor.getColumnIndex("image")));
			data.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			data.setGood(cursor.getInt(cursor.getColumnIndex("good")));
			data.setWatch(cursor.getInt(cursor.getColumnIndex("watch")));
			data.setIdx(cursor.getInt(cursor.getColumnIndex("idx")));
			data.setType(cursor.getInt(cursor.getColumnIndex("type")));
		}
		cursor.close();
		return data;
	}
	
	/**
	 * Gives the first row that is not done. There is no ORDER BY, so SQLite decides which row that
	 * is. Returns null when every row is done or the table is empty.
	 */
	public UploadData queryUnDoneData() {
		Cursor cursor = db.rawQuery("select * from " + up_dao.getTablename()
				+ " where isDone!=?", new String[] { "1" });
		UploadData data=null;
		if (cursor.moveToNext()) {
			data = new UploadData();
			data.setVid(cursor.getInt(cursor.getColumnIndex("vid")));
			data.setBlok(cursor.getInt(cursor.getColumnIndex("blok")));
			data.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
			data.setProgress(cursor.getInt(cursor.getColumnIndex("Progress")));
			data.setPath(cursor.getString(cursor.getColumnIndex("path")));
			data.setIsDone(cursor.getInt(cursor.getColumnIndex("isDone")));
			data.setReadLength(cursor
					.getInt(cursor.getColumnIndex("readLength")));
			data.setInfo(cursor.getString(cursor.getColumnIndex("info")));
			data.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
			data.setVtime(cursor.getString(cursor.getColumnIndex("vtime")));
			data.setKey(cursor.getString(cursor.getColumnIndex("key")));
			data.setImage(cursor.getString(cursor.getColumnIndex("image")));
			data.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			data.setGood(cursor.getInt(cursor.getColumnIndex("good")));
			data.setWatch(cursor.getInt(cursor.getColumnIndex("watch")));
			data.setIdx(cursor.getInt(cursor.getColumnIndex("idx")));
			data.setType(cursor.getInt(cursor.getColumnIndex("type")));
		}
		cursor.close();
		return data;
	}
	
	/**
	 * Uses the same filter and mapping as queryUnDoneAll and returns the full list, empty when
	 * nothing is pending.
	 */
	public ArrayList<UploadData> queryAllUnDoneData() {
		Cursor cursor = db.rawQuery("select * from " + up_dao.getTablename()
				+ " where isDone!=?", new String[] { "1" });
		ArrayList<UploadData> datas=new ArrayList<UploadData>();
		while (cursor.moveToNext()) {
			UploadData data = new UploadData();
			data.setVid(cursor.getInt(cursor.getColumnIndex("vid")));
			data.setBlok(cursor.getInt(cursor.getColumnIndex("blok")));
			data.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
			data.setProgress(cursor.getInt(cursor.getColumnIndex("Progress")));
			data.setPath(cursor.getString(cursor.getColumnIndex("path")));
			data.setIsDone(cursor.getInt(cursor.getColumnIndex("isDone")));
			data.setReadLength(cursor
					.getInt(cursor.getColumnIndex("readLength")));
			data.setInfo(cursor.getString(cursor.getColumnIndex("info")));
			data.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
			data.setKey(cursor.getString(cursor.getColumnIndex("key")));
			data.setVtime(cursor.getString(cursor.getColumnIndex("vtime")));
			data.setImage(cursor.getString(cursor.getColumnIndex("image")));
			data.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			data.setGood(cursor.getInt(cursor.getColumnIndex("good")));
			data.setWatch(cursor.getInt(cursor.getColumnIndex("watch")));
			data.setIdx(cursor.getInt(cursor.getColumnIndex("idx")));
			data.setType(cursor.getInt(cursor.getColumnIndex("type")));
			datas.add(data);
		}
		cursor.close();
		return datas;
	}

	/**
	 * Sets Progress on every row with this path, for example 40 on both copies of a duplicated
	 * path. An unknown path changes nothing, and the caller is not told.
	 */
	public void updateProgress(String path, int pro) {
		ContentValues values = new ContentValues();
		values.put("Progress", pro);
		db.update(up_dao.getTablename(), values, "path=?", new String[] { path });
	}

	/**
	 * Only the value 1 counts as finished. deleteAllDone removes such rows and the not-done
	 * queries skip them, while done = 0 or 2 keeps the row in queryUnDoneData.
	 */
	public void updateDone(String path, int done) {
		ContentValues values = new ContentValues();
		values.put("isDone", done);
		db.update(up_dao.getTablename(), values, "path=?", new String[] { path });
	}

	/**
	 * Clears the whole table through the DAO, pending and finished records alike.
	 */
	public void deleteAll() {
		up_dao.deleteAll();
	}

	/**
	 * Removes every row with this path, including duplicates.
	 */
	public void deleteByPath(String path) {
		db.delete(up_dao.getTablename(), "path=?", new String[] { path });
	}
	
	/**
	 * Removes only rows marked 1, leaving pending ones for the not-done queries.
	 */
	public void deleteAllDone() {
		db.delete(up_dao.getTablename(), "isDone=?", new String[] { "1" });
	}
}
