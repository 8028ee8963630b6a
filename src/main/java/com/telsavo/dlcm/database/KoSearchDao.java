/*
 * Maps KoSearch objects to rows of the KO_SEARCH table for greenDAO. Properties, createTable, the
 * bind methods and the read methods all use the same four columns in the same order: id, title,
 * searchtime, searchtype. Writes go through bindValues with 1-based statement indexes, and reads
 * use 0-based cursor columns counted from offset. After an insert, the new row id is written back
 * into the entity.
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
 * DAO for table "KO_SEARCH".
*/
public class KoSearchDao extends AbstractDao<KoSearch, Long> {

    public static final String TABLENAME = "KO_SEARCH";

    /**
     * Properties of entity KoSearch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal and must equal the cursor position
         * readEntity uses. "_id" is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Searchtime = new Property(2, String.class, "searchtime", false, "SEARCHTIME");
        public final static Property Searchtype = new Property(3, String.class, "searchtype", false, "SEARCHTYPE");
    }


    public KoSearchDao(DaoConfig config) {
        super(config);
    }
    
    public KoSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With _id as INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns the id when none is bound.
        // The other three columns are nullable text.
        db.execSQL("CREATE TABLE " + constraint + "\"KO_SEARCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"SEARCHTIME\" TEXT," + // 2: searchtime
                "\"SEARCHTYPE\" TEXT);"); // 3: searchtype
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KO_SEARCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KoSearch entity) {
        // Bindings are cleared first, so a null field leaves its parameter unbound and is written
        // as SQL NULL, not as a value left over from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based: ordinal 0 (id) binds at 1, and ordinal 3
            // (searchtype) binds at 4.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String searchtime = entity.getSearchtime();
        if (searchtime != null) {
            stmt.bindString(3, searchtime);
        }
 
        String searchtype = entity.getSearchtype();
        if (searchtype != null) {
            stmt.bindString(4, searchtype);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KoSearch entity) {
        // Same binding as the DatabaseStatement version. The two must change together, or the two
        // statement paths would write different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String searchtime = entity.getSearchtime();
        if (searchtime != null) {
            stmt.bindString(3, searchtime);
        }
 
        String searchtype = entity.getSearchtype();
        if (searchtype != null) {
            stmt.bindString(4, searchtype);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets an entity be read from a cursor whose columns start later; with offset 2 the
        // id comes from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public KoSearch readEntity(Cursor cursor, int offset) {
        KoSearch entity = new KoSearch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // searchtime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // searchtype
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, KoSearch entity, int offset) {
        // Fills an existing entity in place instead of creating one, with the same null handling
        // as the other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearchtime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSearchtype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(KoSearch entity, long rowId) {
        // Stores the SQLite row id as the entity's id, so an entity inserted with a null id has
        // its key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(KoSearch entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
