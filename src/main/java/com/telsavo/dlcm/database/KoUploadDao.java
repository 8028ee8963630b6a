/*
 * Maps KoUpload objects to rows of the KO_UPLOAD table and back. Writing goes through bindValues,
 * which fills statement parameters 1 to 10 from the entity's getters, and reading goes through
 * readEntity, which takes the same ten columns from a cursor starting at an offset. Both sides
 * depend on one fixed column order, id, datastr, ugc_type, upstate, rescode, filestate, userid,
 * title, theme_id, ugc_id, which is also the Property ordinal order and the order of the CREATE
 * TABLE statement. After an insert, updateKeyAfterInsert writes the generated row id back into the
 * entity. Reordering a column in any one of these places shifts every later value.
 */
package com.telsavo.dlcm.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "KO_UPLOAD".
*/
public class KoUploadDao extends AbstractDao<KoUpload, Long> {

    public static final String TABLENAME = "KO_UPLOAD";

    /**
     * Properties of entity KoUpload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first number is its column's position: bindValues uses ordinal plus one
         * as the parameter index, and readEntity uses offset plus ordinal as the cursor column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Datastr = new Property(1, String.class, "datastr", false, "DATASTR");
        public final static Property Ugc_type = new Property(2, String.class, "ugc_type", false, "UGC_TYPE");
        public final static Property Upstate = new Property(3, String.class, "upstate", false, "UPSTATE");
        public final static Property Rescode = new Property(4, String.class, "rescode", false, "RESCODE");
        public final static Property Filestate = new Property(5, String.class, "filestate", false, "FILESTATE");
        public final static Property Userid = new Property(6, String.class, "userid", false, "USERID");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property Theme_id = new Property(8, String.class, "theme_id", false, "THEME_ID");
        public final static Property Ugc_id = new Property(9, String.class, "ugc_id", false, "UGC_ID");
    }


    public KoUploadDao(DaoConfig config) {
        super(config);
    }
    
    public KoUploadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists does nothing instead of
        // raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"KO_UPLOAD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATASTR\" TEXT," + // 1: datastr
                "\"UGC_TYPE\" TEXT," + // 2: ugc_type
                "\"UPSTATE\" TEXT NOT NULL ," + // 3: upstate
                "\"RESCODE\" TEXT," + // 4: rescode
                "\"FILESTATE\" TEXT," + // 5: filestate
                "\"USERID\" TEXT," + // 6: userid
                "\"TITLE\" TEXT," + // 7: title
                "\"THEME_ID\" TEXT," + // 8: theme_id
                "\"UGC_ID\" TEXT);"); // 9: ugc_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KO_UPLOAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KoUpload entity) {
        // Clearing first means a reused statement keeps no values from the previous entity, so
        // each skipped null field is bound as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite assigns the next AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
 
        String datastr = entity.getDatastr();
        if (datastr != null) {
            stmt.bindString(2, datastr);
        }
 
        String ugc_type = entity.getUgc_type();
        if (ugc_type != null) {
            stmt.bindString(3, ugc_type);
        }
        // The only field bound without a null check; a null upstate makes the bind fail rather
        // than store NULL.
        stmt.bindString(4, entity.getUpstate());
 
        String rescode = entity.getRescode();
        if (rescode != null) {
            stmt.bindString(5, rescode);
        }
 
        String filestate = entity.getFilestate();
        if (filestate != null) {
            stmt.bindString(6, filestate);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(7, userid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String theme_id = entity.getTheme_id();
        if (theme_id != null) {
            stmt.bindString(9, theme_id);
        }
 
        String ugc_id = entity.getUgc_id();
        if (ugc_id != null) {
            stmt.bindString(10, ugc_id);
        }
    }

    /**
     * Same binding as the DatabaseStatement version above, for the platform SQLiteStatement; the
     * two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, KoUpload entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String datastr = entity.getDatastr();
        if (datastr != null) {
            stmt.bindString(2, datastr);
        }
 
        String ugc_type = entity.getUgc_type();
        if (ugc_type != null) {
            stmt.bindString(3, ugc_type);
        }
        stmt.bindString(4, entity.getUpstate());
 
        String rescode = entity.getRescode();
        if (rescode != null) {
            stmt.bindString(5, rescode);
        }
 
        String filestate = entity.getFilestate();
        if (filestate != null) {
            stmt.bindString(6, filestate);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(7, userid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String theme_id = entity.getTheme_id();
        if (theme_id != null) {
            stmt.bindString(9, theme_id);
        }
 
        String ugc_id = entity.getUgc_id();
        if (ugc_id != null) {
            stmt.bindString(10, ugc_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, so it is read at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public KoUpload readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so with offset 0
        // upstate is at column 3, and with offset 5 it is at column 8. Upstate is the one column
        // read without an isNull check because the table forbids NULL there.
        KoUpload entity = new KoUpload(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // datastr
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ugc_type
            cursor.getString(offset + 3), // upstate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rescode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // filestate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // theme_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // ugc_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, KoUpload entity, int offset) {
        // Refills an existing object in place, with the same column mapping as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDatastr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUgc_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpstate(cursor.getString(offset + 3));
        entity.setRescode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFilestate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTheme_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUgc_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(KoUpload entity, long rowId) {
        // Writes the new row id into the entity so later updates and deletes can find the row by
        // its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(KoUpload entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows rows to be updated, matched by the _id key.
        return true;
    }
    
}
