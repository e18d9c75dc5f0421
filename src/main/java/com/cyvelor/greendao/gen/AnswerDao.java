/*
 * Maps Answer objects to rows of the ANSWER table through greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity's nine fields into a prepared statement by
 * position, and the two readEntity methods build or refill an entity from a cursor row. Every one
 * of these steps relies on the same column order, fixed by the ordinals in Properties, so a column
 * added or moved must be changed in all of them together. The table has no primary key and the
 * DAO's key type is Void, so the key methods return null or false and rows are not identified by
 * key.
 */
package com.cyvelor.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyvelor.theory_learning.bean.Answer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ANSWER".
*/
public class AnswerDao extends AbstractDao<Answer, Void> {

    public static final String TABLENAME = "ANSWER";

    /**
     * Properties of entity Answer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is both the cursor offset used in
         * readEntity and one less than the statement index used in bindValues; the last argument
         * is the SQL column name. Example: ORDERS has ordinal 4, is read from offset + 4 and bound
         * at index 5.
         */
        public final static Property PROGRAMMINGEXERCISESOPID = new Property(0, String.class, "PROGRAMMINGEXERCISESOPID", false, "PROGRAMMINGEXERCISESOPID");
        public final static Property OPTIONNAME = new Property(1, String.class, "OPTIONNAME", false, "OPTIONNAME");
        public final static Property PICTURE = new Property(2, String.class, "PICTURE", false, "PICTURE");
        public final static Property EDITTIME = new Property(3, String.class, "EDITTIME", false, "EDITTIME");
        public final static Property ORDERS = new Property(4, int.class, "ORDERS", false, "ORDERS");
        public final static Property CONTENT = new Property(5, String.class, "CONTENT", false, "CONTENT");
        /**
         * ID is flagged as not a primary key, matching the plain TEXT column in createTable, so
         * this table does not require its values to be unique or present.
         */
        public final static Property ID = new Property(6, String.class, "ID", false, "ID");
        public final static Property CREATETIME = new Property(7, String.class, "CREATETIME", false, "CREATETIME");
        public final static Property VERSIONNUM = new Property(8, int.class, "VERSIONNUM", false, "VERSIONNUM");
    }


    public AnswerDao(DaoConfig config) {
        super(config);
    }
    
    public AnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because inserts bind by position.
        // ORDERS and VERSIONNUM are NOT NULL, matching their primitive int fields, which
        // bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"ANSWER\" (" +
                "\"PROGRAMMINGEXERCISESOPID\" TEXT," + // 0: PROGRAMMINGEXERCISESOPID
                "\"OPTIONNAME\" TEXT," + // 1: OPTIONNAME
                "\"PICTURE\" TEXT," + // 2: PICTURE
                "\"EDITTIME\" TEXT," + // 3: EDITTIME
                "\"ORDERS\" INTEGER NOT NULL ," + // 4: ORDERS
                "\"CONTENT\" TEXT," + // 5: CONTENT
                "\"ID\" TEXT," + // 6: ID
                "\"CREATETIME\" TEXT," + // 7: CREATETIME
                "\"VERSIONNUM\" INTEGER NOT NULL );"); // 8: VERSIONNUM
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANSWER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Answer entity) {
        // Clearing first resets every parameter to NULL, so a string field that is null on this
        // entity is stored as NULL instead of keeping a value bound for an earlier entity on the
        // same statement.
        stmt.clearBindings();
 
        String PROGRAMMINGEXERCISESOPID = entity.getPROGRAMMINGEXERCISESOPID();
        if (PROGRAMMINGEXERCISESOPID != null) {
            // Statement indices are 1-based, one above each Property ordinal:
            // PROGRAMMINGEXERCISESOPID, ordinal 0, goes to index 1.
            stmt.bindString(1, PROGRAMMINGEXERCISESOPID);
        }
 
        String OPTIONNAME = entity.getOPTIONNAME();
        if (OPTIONNAME != null) {
            stmt.bindString(2, OPTIONNAME);
        }
 
        String PICTURE = entity.getPICTURE();
        if (PICTURE != null) {
            stmt.bindString(3, PICTURE);
        }
 
        String EDITTIME = entity.getEDITTIME();
        if (EDITTIME != null) {
            stmt.bindString(4, EDITTIME);
        }
        // Primitive int fields are bound as longs with no null check; ORDERS, ordinal 4, uses
        // index 5.
        stmt.bindLong(5, entity.getORDERS());
 
        String CONTENT = entity.getCONTENT();
        if (CONTENT != null) {
            stmt.bindString(6, CONTENT);
        }
 
        String ID = entity.getID();
        if (ID != null) {
            stmt.bindString(7, ID);
        }
 
        String CREATETIME = entity.getCREATETIME();
        if (CREATETIME != null) {
            stmt.bindString(8, CREATETIME);
        }
        stmt.bindLong(9, entity.getVERSIONNUM());
    }

    /**
     * Same binding as the DatabaseStatement overload, taking a raw Android SQLiteStatement
     * instead; the two must be kept identical in order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Answer entity) {
        stmt.clearBindings();
 
        String PROGRAMMINGEXERCISESOPID = entity.getPROGRAMMINGEXERCISESOPID();
        if (PROGRAMMINGEXERCISESOPID != null) {
            stmt.bindString(1, PROGRAMMINGEXERCISESOPID);
        }
 
        String OPTIONNAME = entity.getOPTIONNAME();
        if (OPTIONNAME != null) {
            stmt.bindString(2, OPTIONNAME);
        }
 
        String PICTURE = entity.getPICTURE();
        if (PICTURE != null) {
            stmt.bindString(3, PICTURE);
        }
 
        String EDITTIME = entity.getEDITTIME();
        if (EDITTIME != null) {
            stmt.bindString(4, EDITTIME);
        }
        stmt.bindLong(5, entity.getORDERS());
 
        String CONTENT = entity.getCONTENT();
        if (CONTENT != null) {
            stmt.bindString(6, CONTENT);
        }
 
        String ID = entity.getID();
        if (ID != null) {
            stmt.bindString(7, ID);
        }
 
        String CREATETIME = entity.getCREATETIME();
        if (CREATETIME != null) {
            stmt.bindString(8, CREATETIME);
        }
        stmt.bindLong(9, entity.getVERSIONNUM());
    }

    /**
     * There is no key column, so nothing is read and the key is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Answer readEntity(Cursor cursor, int offset) {
        // Reads nine columns starting at offset, which lets the entity's columns begin partway
        // through a wider row; with offset 0, CONTENT comes from column 5. Text columns are
        // checked with isNull so that SQL NULL becomes a Java null.
        Answer entity = new Answer(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // PROGRAMMINGEXERCISESOPID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // OPTIONNAME
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // PICTURE
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // EDITTIME
            cursor.getInt(offset + 4), // ORDERS
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CONTENT
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CREATETIME
            cursor.getInt(offset + 8) // VERSIONNUM
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Answer entity, int offset) {
        // Fills an existing entity in place using the same offsets and null handling as the
        // constructing readEntity above.
        entity.setPROGRAMMINGEXERCISESOPID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOPTIONNAME(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPICTURE(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEDITTIME(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setORDERS(cursor.getInt(offset + 4));
        entity.setCONTENT(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCREATETIME(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVERSIONNUM(cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Answer entity, long rowId) {
        // The inserted row id is discarded because Answer has no key field to receive it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Answer entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Answer entity) {
        // Always false, consistent with getKey returning null for every entity.
        return false;
    }
    
    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
