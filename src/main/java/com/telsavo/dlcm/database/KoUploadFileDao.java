/*
 * Maps KoUploadFile entities to rows of the KO_UPLOAD_FILE SQLite table for greenDAO. Properties
 * fixes each field's ordinal and column name. createTable lays the columns out in the same order,
 * both bindValues overloads write field n into parameter n+1, and the readers take column
 * offset+n, so all four must change together. The Long key is the _id column, which an insert
 * fills from the row id. Every column except STATE may hold NULL.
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
 * DAO for table "KO_UPLOAD_FILE". 
*/
public class KoUploadFileDao extends AbstractDao<KoUploadFile, Long> {

    /**
     * createTable and dropTable quote this name literally instead of using the constant, so a
     * rename must change all three.
     */
    public static final String TABLENAME = "KO_UPLOAD_FILE";

    /**
     * Properties of entity KoUploadFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and maps to _id; each ordinal is also the
         * cursor offset read by readEntity and one less than the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uploadid = new Property(1, String.class, "uploadid", false, "UPLOADID");
        /**
         * Field and column names differ here: file_content is stored in FILEPATH_CONTENT, and
         * ugc_id below in UGD_ID, so raw SQL must use the column names given in these Property
         * objects.
         */
        public final static Property File_content = new Property(2, String.class, "file_content", false, "FILEPATH_CONTENT");
        public final static Property File_url = new Property(3, String.class, "file_url", false, "FILE_URL");
        /**
         * The only column declared NOT NULL in createTable.
         */
        public final static Property State = new Property(4, String.class, "state", false, "STATE");
        public final static Property Filetype = new Property(5, String.class, "filetype", false, "FILETYPE");
        public final static Property Ugc_id = new Property(6, String.class, "ugc_id", false, "UGD_ID");
        public final static Property Img_descript = new Property(7, String.class, "img_descript", false, "IMG_DESCRIPT");
        public final static Property File_order = new Property(8, String.class, "file_order", false, "FILE_ORDER");
        public final static Property Filedata = new Property(9, String.class, "filedata", false, "FILEDATA");
    }


    /**
     * Builds the DAO from a DaoConfig without a session.
     */
    public KoUploadFileDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO is created by a DaoSession, which it is then tied to.
     */
    public KoUploadFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Property ordinals; AUTOINCREMENT stops SQLite from reusing
        // the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"KO_UPLOAD_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UPLOADID\" TEXT," + // 1: uploadid
                "\"FILEPATH_CONTENT\" TEXT," + // 2: file_content
                "\"FILE_URL\" TEXT," + // 3: file_url
                "\"STATE\" TEXT NOT NULL ," + // 4: state
                "\"FILETYPE\" TEXT," + // 5: filetype
                "\"UGD_ID\" TEXT," + // 6: ugc_id
                "\"IMG_DESCRIPT\" TEXT," + // 7: img_descript
                "\"FILE_ORDER\" TEXT," + // 8: file_order
                "\"FILEDATA\" TEXT);"); // 9: filedata
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KO_UPLOAD_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KoUploadFile entity) {
        // The compiled statement is reused, and a null field is skipped rather than bound, so
        // without this clear it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so on insert SQLite assigns the next _id.
            stmt.bindLong(1, id);
        }
 
        String uploadid = entity.getUploadid();
        if (uploadid != null) {
            stmt.bindString(2, uploadid);
        }
 
        String file_content = entity.getFile_content();
        if (file_content != null) {
            stmt.bindString(3, file_content);
        }
 
        String file_url = entity.getFile_url();
        if (file_url != null) {
            stmt.bindString(4, file_url);
        }
        // State is bound with no null check, so every entity must carry a non-null state, matching
        // the NOT NULL column.
        stmt.bindString(5, entity.getState());
 
        String filetype = entity.getFiletype();
        if (filetype != null) {
            stmt.bindString(6, filetype);
        }
 
        String ugc_id = entity.getUgc_id();
        if (ugc_id != null) {
            stmt.bindString(7, ugc_id);
        }
 
        String img_descript = entity.getImg_descript();
        if (img_descript != null) {
            stmt.bindString(8, img_descript);
        }
 
        String file_order = entity.getFile_order();
        if (file_order != null) {
            stmt.bindString(9, file_order);
        }
 
        String filedata = entity.getFiledata();
        if (filedata != null) {
            stmt.bindString(10, filedata);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement;
     * the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, KoUploadFile entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uploadid = entity.getUploadid();
        if (uploadid != null) {
            stmt.bindString(2, uploadid);
        }
 
        String file_content = entity.getFile_content();
        if (file_content != null) {
            stmt.bindString(3, file_content);
        }
 
        String file_url = entity.getFile_url();
        if (file_url != null) {
            stmt.bindString(4, file_url);
        }
        stmt.bindString(5, entity.getState());
 
        String filetype = entity.getFiletype();
        if (filetype != null) {
            stmt.bindString(6, filetype);
        }
 
        String ugc_id = entity.getUgc_id();
        if (ugc_id != null) {
            stmt.bindString(7, ugc_id);
        }
 
        String img_descript = entity.getImg_descript();
        if (img_descript != null) {
            stmt.bindString(8, img_descript);
        }
 
        String file_order = entity.getFile_order();
        if (file_order != null) {
            stmt.bindString(9, file_order);
        }
 
        String filedata = entity.getFiledata();
        if (filedata != null) {
            stmt.bindString(10, filedata);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, nonzero when the row is part
        // of a wider result; the key sits at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public KoUploadFile readEntity(Cursor cursor, int offset) {
        // Fills the all-fields constructor in ordinal order; a NULL column becomes a null field,
        // except state, which is read without a null check.
        KoUploadFile entity = new KoUploadFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uploadid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // file_content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // file_url
            cursor.getString(offset + 4), // state
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // filetype
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ugc_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // img_descript
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // file_order
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // filedata
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, KoUploadFile entity, int offset) {
        // Refills an existing instance in place, column for column like the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUploadid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFile_content(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFile_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setState(cursor.getString(offset + 4));
        entity.setFiletype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUgc_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImg_descript(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFile_order(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFiledata(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(KoUploadFile entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY it equals the SQLite row id, so an insert that
        // returns rowId 7 leaves the entity holding id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(KoUploadFile entity) {
        // A null entity gives a null key instead of throwing; an entity that was never saved also
        // gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run updates on these entities.
        return true;
    }
    
}
