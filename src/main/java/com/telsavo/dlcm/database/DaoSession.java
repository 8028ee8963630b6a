/*
 * Builds and holds one DAO for each of the three entity tables, all sharing the single database
 * handed to the constructor. Each DAO gets its own copy of the config from the supplied map, with
 * an identity scope of the requested type. That scope caches entity objects per table until
 * clear() is called. The config map must hold an entry for each of the three DAO classes; a
 * missing one fails at the clone call.
 */
package com.telsavo.dlcm.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig koSearchDaoConfig;
    private final DaoConfig koUploadDaoConfig;
    private final DaoConfig koUploadFileDaoConfig;

    private final KoSearchDao koSearchDao;
    private final KoUploadDao koUploadDao;
    private final KoUploadFileDao koUploadFileDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so entities cached here are not
        // shared with another session built from the same map.
        koSearchDaoConfig = daoConfigMap.get(KoSearchDao.class).clone();
        koSearchDaoConfig.initIdentityScope(type);

        koUploadDaoConfig = daoConfigMap.get(KoUploadDao.class).clone();
        koUploadDaoConfig.initIdentityScope(type);

        koUploadFileDaoConfig = daoConfigMap.get(KoUploadFileDao.class).clone();
        koUploadFileDaoConfig.initIdentityScope(type);

        koSearchDao = new KoSearchDao(koSearchDaoConfig, this);
        koUploadDao = new KoUploadDao(koUploadDaoConfig, this);
        koUploadFileDao = new KoUploadFileDao(koUploadFileDaoConfig, this);

        // Registering each entity class lets the session's generic methods find the right DAO from
        // an object's class.
        registerDao(KoSearch.class, koSearchDao);
        registerDao(KoUpload.class, koUploadDao);
        registerDao(KoUploadFile.class, koUploadFileDao);
    }
    
    /**
     * Empties only the entity caches; no database rows are touched.
     */
    public void clear() {
        koSearchDaoConfig.getIdentityScope().clear();
        koUploadDaoConfig.getIdentityScope().clear();
        koUploadFileDaoConfig.getIdentityScope().clear();
    }

    public KoSearchDao getKoSearchDao() {
        return koSearchDao;
    }

    public KoUploadDao getKoUploadDao() {
        return koUploadDao;
    }

    public KoUploadFileDao getKoUploadFileDao() {
        return koUploadFileDao;
    }

}
