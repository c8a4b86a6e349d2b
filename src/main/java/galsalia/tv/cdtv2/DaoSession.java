/*
 * Builds the per-session UploadDataDao from the master's config map. The config is cloned before
 * its identity scope is set, so each session gets its own scope and the shared map entry stays
 * unchanged. The DAO is then registered under UploadData so that generic session calls reach it.
 */
package galsalia.tv.cdtv2;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO 的 DaoSession，持有各 DAO
 */
public class DaoSession extends AbstractDaoSession {

	private final DaoConfig uploadDataDaoConfig;
	private final UploadDataDao uploadDataDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// Map.get returns null if DaoMaster never registered UploadDataDao, and clone() then
		// throws a NullPointerException.
		uploadDataDaoConfig = daoConfigMap.get(UploadDataDao.class).clone();
		uploadDataDaoConfig.initIdentityScope(type);
		uploadDataDao = new UploadDataDao(uploadDataDaoConfig, this);
		registerDao(UploadData.class, uploadDataDao);
	}

	public UploadDataDao getUploadDataDao() {
		return uploadDataDao;
	}
}
