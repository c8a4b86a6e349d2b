/*
 * Maps UploadData objects to the UPLOAD_DATA SQLite table for greenDAO. DaoMaster calls
 * createTable and dropTable. bindValues writes an entity into a prepared statement and readEntity
 * reads a cursor row back; both use the column order 0 to 16 that Properties and the CREATE TABLE
 * share. The key type is Void because the table has no primary key, so readKey, getKey and
 * updateKeyAfterInsert all return null.
 */
package galsalia.tv.cdtv2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO 的 DAO，表 "UPLOAD_DATA"，无主键
 */
public class UploadDataDao extends AbstractDao<UploadData, Void> {

	/**
	 * Must match the quoted table name written in createTable and dropTable.
	 */
	public static final String TABLENAME = "UPLOAD_DATA";

	/** 实体 UploadData 的属性，列名即 UploadDBTools 查询用的名字 */
	public static class Properties {
		/**
		 * The Property arguments are ordinal, Java type, property name, primary-key flag (false
		 * for all) and column name. The ordinal is the cursor offset used in readEntity and is one
		 * less than the bind index used in bindValues; for example Title has ordinal 2 and binds
		 * at 3.
		 */
		public final static Property Vid = new Property(0, Integer.class, "vid", false, "vid");
		public final static Property Blok = new Property(1, Integer.class, "blok", false, "blok");
		public final static Property Title = new Property(2, String.class, "Title", false, "Title");
		public final static Property Progress = new Property(3, Integer.class, "Progress", false, "Progress");
		public final static Property Path = new Property(4, String.class, "path", false, "path");
		public final static Property IsDone = new Property(5, Integer.class, "isDone", false, "isDone");
		public final static Property ReadLength = new Property(6, Integer.class, "readLength", false, "readLength");
		public final static Property Info = new Property(7, String.class, "info", false, "info");
		public final static Property FileSize = new Property(8, Long.class, "fileSize", false, "fileSize");
		public final static Property Key = new Property(9, String.class, "key", false, "key");
		public final static Property Vtime = new Property(10, String.class, "vtime", false, "vtime");
		public final static Property Image = new Property(11, String.class, "image", false, "image");
		public final static Property Url = new Property(12, String.class, "url", false, "url");
		public final static Property Good = new Property(13, Integer.class, "good", false, "good");
		public final static Property Watch = new Property(14, Integer.class, "watch", false, "watch");
		public final static Property Idx = new Property(15, Integer.class, "idx", false, "idx");
		public final static Property Type = new Property(16, Integer.class, "type", false, "type");
	}

	/**
	 * Form without a session; DaoSession uses the two-argument constructor below.
	 */
	public UploadDataDao(DaoConfig config) {
		super(config);
	}

	public UploadDataDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** 建表 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// For example, true produces CREATE TABLE IF NOT EXISTS "UPLOAD_DATA" (...), so a repeated
		// call does nothing instead of throwing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// There is no PRIMARY KEY or UNIQUE clause, so identical rows can be stored more than
		// once.
		db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_DATA\" (" + //
				"\"vid\" INTEGER," + // 0: vid
				"\"blok\" INTEGER," + // 1: blok
				"\"Title\" TEXT," + // 2: Title
				"\"Progress\" INTEGER," + // 3: Progress
				"\"path\" TEXT," + // 4: path
				"\"isDone\" INTEGER," + // 5: isDone
				"\"readLength\" INTEGER," + // 6: readLength
				"\"info\" TEXT," + // 7: info
				"\"fileSize\" INTEGER," + // 8: fileSize
				"\"key\" TEXT," + // 9: key
				"\"vtime\" TEXT," + // 10: vtime
				"\"image\" TEXT," + // 11: image
				"\"url\" TEXT," + // 12: url
				"\"good\" INTEGER," + // 13: good
				"\"watch\" INTEGER," + // 14: watch
				"\"idx\" INTEGER," + // 15: idx
				"\"type\" INTEGER);"); // 16: type
	}

	/** 删表 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a table that does not exist makes execSQL throw an
		// SQLException.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_DATA\"";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, UploadData entity) {
		// Null fields are skipped rather than bound, so clearing first stops a reused statement
		// from carrying the previous entity's value into this one.
		stmt.clearBindings();

		// Bind indexes are 1-based, so column ordinal n binds at n+1; a field left unbound is
		// stored as SQL NULL.
		Integer vid = entity.getVid();
		if (vid != null) {
			stmt.bindLong(1, vid);
		}
		Integer blok = entity.getBlok();
		if (blok != null) {
			stmt.bindLong(2, blok);
		}
		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(3, title);
		}
		Integer progress = entity.getProgress();
		if (progress != null) {
			stmt.bindLong(4, progress);
		}
		String path = entity.getPath();
		if (path != null) {
			stmt.bindString(5, path);
		}
		Integer isDone = entity.getIsDone();
		if (isDone != null) {
			stmt.bindLong(6, isDone);
		}
		Integer readLength = entity.getReadLength();
		if (readLength != null) {
			stmt.bindLong(7, readLength);
		}
		String info = entity.getInfo();
		if (info != null) {
			stmt.bindString(8, info);
		}
		Long fileSize = entity.getFileSize();
		if (fileSize != null) {
			// Bound as a long, so a size above the int range is kept intact.
			stmt.bindLong(9, fileSize);
		}
		String key = entity.getKey();
		if (key != null) {
			stmt.bindString(10, key);
		}
		String vtime = entity.getVtime();
		if (vtime != null) {
			stmt.bindString(11, vtime);
		}
		String image = entity.getImage();
		if (image != null) {
			stmt.bindString(12, image);
		}
		String url = entity.getUrl();
		if (url != null) {
			stmt.bindString(13, url);
		}
		Integer good = entity.getGood();
		if (good != null) {
			stmt.bindLong(14, good);
		}
		Integer watch = entity.getWatch();
		if (watch != null) {
			stmt.bindLong(15, watch);
		}
		Integer idx = entity.getIdx();
		if (idx != null) {
			stmt.bindLong(16, idx);
		}
		Integer type = entity.getType();
		if (type != null) {
			stmt.bindLong(17, type);
		}
	}

	@Override
	public Void readKey(Cursor cursor, int offset) {
		// Always null because there is no key column to read.
		return null;
	}

	@Override
	public UploadData readEntity(Cursor cursor, int offset) {
		// A fresh entity is made for each row, and the three-argument form fills it.
		UploadData entity = new UploadData();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, UploadData entity, int offset) {
		// offset is where this entity's columns start in the cursor. Each column is tested with
		// isNull first so that a NULL becomes null in the entity rather than a number.
		entity.setVid(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
		entity.setBlok(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setProgress(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setIsDone(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
		entity.setReadLength(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		entity.setInfo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		// getLong matches the Long field; reading this column with getInt would cut sizes above
		// 2147483647.
		entity.setFileSize(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
		entity.setKey(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setVtime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setImage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setGood(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
		entity.setWatch(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
		entity.setIdx(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
		entity.setType(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
	}

	@Override
	protected Void updateKeyAfterInsert(UploadData entity, long rowId) {
		// 无主键
		return null;
	}

	/**
	 * Returns null for every entity since no column holds an id.
	 */
	@Override
	public Void getKey(UploadData entity) {
		return null;
	}

	/**
	 * Reports false to greenDAO; UploadData keeps no session reference that could be attached.
	 */
	@Override
	protected boolean isEntityUpdateable() {
		return false;
	}
}
