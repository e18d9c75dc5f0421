/*
 * Maps Exercise objects to rows of the EXERCISE table through greenDAO, keyed by the text column
 * ID. createTable and dropTable manage the schema, bindValues writes 22 values into a statement by
 * position, the two readEntity methods build or refill an entity from a cursor row, and the key
 * methods take the key from the entity's ID field rather than from the SQLite row id. The answers
 * list is the one field with no matching column type: answersConverter turns it into a single
 * string on write and back into a list on read. All of these methods share the column order fixed
 * by the Properties ordinals.
 */
package com.cyvelor.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyvelor.theory_learning.bean.Answer;
import com.cyvelor.theory_learning.bean.Exercise;
import com.cyvelor.theory_learning.bean.ExerciseConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EXERCISE".
*/
public class ExerciseDao extends AbstractDao<Exercise, String> {

    public static final String TABLENAME = "EXERCISE";

    /**
     * Properties of entity Exercise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal gives both the cursor offset (offset + ordinal) and the bind index (ordinal
         * + 1); for example Hide, ordinal 4, is read from offset + 4 and bound at 5. The third
         * argument is the Java-side name and the last one the SQL column name.
         */
        public final static Property Index = new Property(0, int.class, "index", false, "INDEX");
        public final static Property Done = new Property(1, int.class, "done", false, "DONE");
        public final static Property Wrong = new Property(2, int.class, "wrong", false, "WRONG");
        public final static Property Fav = new Property(3, int.class, "fav", false, "FAV");
        public final static Property Hide = new Property(4, int.class, "hide", false, "HIDE");
        public final static Property PROJECTTYPE = new Property(5, String.class, "PROJECTTYPE", false, "PROJECTTYPE");
        /**
         * The property name CATEGORYTYPE_ID maps to the column CATEGORYTYPE__ID with a doubled
         * underscore, so hand-written SQL must use the column name, not the property name.
         */
        public final static Property CATEGORYTYPE_ID = new Property(6, String.class, "CATEGORYTYPE_ID", false, "CATEGORYTYPE__ID");
        public final static Property CORRECTRESPONSE = new Property(7, String.class, "CORRECTRESPONSE", false, "CORRECTRESPONSE");
        public final static Property PICTURE = new Property(8, String.class, "PICTURE", false, "PICTURE");
        public final static Property EDITTIME = new Property(9, String.class, "EDITTIME", false, "EDITTIME");
        public final static Property DIFFICULTY = new Property(10, String.class, "DIFFICULTY", false, "DIFFICULTY");
        public final static Property AGENT = new Property(11, String.class, "AGENT", false, "AGENT");
        public final static Property AGENTTIME = new Property(12, String.class, "AGENTTIME", false, "AGENTTIME");
        public final static Property TRAINPRO = new Property(13, String.class, "TRAINPRO", false, "TRAINPRO");
        public final static Property EXPLAIN = new Property(14, String.class, "EXPLAIN", false, "EXPLAIN");
        public final static Property MEDIA = new Property(15, String.class, "MEDIA", false, "MEDIA");
        public final static Property CONTENT = new Property(16, String.class, "CONTENT", false, "CONTENT");
        /**
         * This is the only property flagged as primary key, which matches ID TEXT PRIMARY KEY NOT
         * NULL in createTable.
         */
        public final static Property ID = new Property(17, String.class, "ID", true, "ID");
        public final static Property CREATETIME = new Property(18, String.class, "CREATETIME", false, "CREATETIME");
        public final static Property TYPE = new Property(19, int.class, "TYPE", false, "TYPE");
        public final static Property VERSIONNUM = new Property(20, int.class, "VERSIONNUM", false, "VERSIONNUM");
        /**
         * Typed String because the column holds the converted text, while the entity field is a
         * List of Answer.
         */
        public final static Property Answers = new Property(21, String.class, "answers", false, "ANSWERS");
    }

    /**
     * One converter instance serves every bind and read on this DAO, and it is where the ANSWERS
     * text is produced and parsed here.
     */
    private final ExerciseConverter answersConverter = new ExerciseConverter();

    public ExerciseDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-bound constructor, used by DaoSession.
     */
    public ExerciseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation a no-op when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INDEX is an SQL keyword, so quoting each identifier is what lets it serve as a column
        // name. The int columns are NOT NULL, matching primitive fields that bindValues always
        // binds, and ID is the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"EXERCISE\" (" +
                "\"INDEX\" INTEGER NOT NULL ," + // 0: index
                "\"DONE\" INTEGER NOT NULL ," + // 1: done
                "\"WRONG\" INTEGER NOT NULL ," + // 2: wrong
                "\"FAV\" INTEGER NOT NULL ," + // 3: fav
                "\"HIDE\" INTEGER NOT NULL ," + // 4: hide
                "\"PROJECTTYPE\" TEXT," + // 5: PROJECTTYPE
                "\"CATEGORYTYPE__ID\" TEXT," + // 6: CATEGORYTYPE_ID
                "\"CORRECTRESPONSE\" TEXT," + // 7: CORRECTRESPONSE
                "\"PICTURE\" TEXT," + // 8: PICTURE
                "\"EDITTIME\" TEXT," + // 9: EDITTIME
                "\"DIFFICULTY\" TEXT," + // 10: DIFFICULTY
                "\"AGENT\" TEXT," + // 11: AGENT
                "\"AGENTTIME\" TEXT," + // 12: AGENTTIME
                "\"TRAINPRO\" TEXT," + // 13: TRAINPRO
                "\"EXPLAIN\" TEXT," + // 14: EXPLAIN
                "\"MEDIA\" TEXT," + // 15: MEDIA
                "\"CONTENT\" TEXT," + // 16: CONTENT
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 17: ID
                "\"CREATETIME\" TEXT," + // 18: CREATETIME
                "\"TYPE\" INTEGER NOT NULL ," + // 19: TYPE
                "\"VERSIONNUM\" INTEGER NOT NULL ," + // 20: VERSIONNUM
                "\"ANSWERS\" TEXT);"); // 21: answers
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps dropping an absent table from raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXERCISE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Exercise entity) {
        // Resets all 22 parameters to NULL first, so any nullable field skipped below is stored as
        // NULL rather than as a value left over from a previous bind on the same statement.
        stmt.clearBindings();
        // The five leading int fields are always bound; bind indices run one above the ordinals,
        // so index, ordinal 0, goes to parameter 1.
        stmt.bindLong(1, entity.getIndex());
        stmt.bindLong(2, entity.getDone());
        stmt.bindLong(3, entity.getWrong());
        stmt.bindLong(4, entity.getFav());
        stmt.bindLong(5, entity.getHide());
 
        // Text fields from PROJECTTYPE through CREATETIME (ordinals 5 to 18) all follow one
        // pattern: they are bound at ordinal + 1 only when non-null.
        String PROJECTTYPE = entity.getPROJECTTYPE();
        if (PROJECTTYPE != null) {
            stmt.bindString(6, PROJECTTYPE);
        }
 
        String CATEGORYTYPE_ID = entity.getCATEGORYTYPE_ID();
        if (CATEGORYTYPE_ID != null) {
            stmt.bindString(7, CATEGORYTYPE_ID);
        }
 
        String CORRECTRESPONSE = entity.getCORRECTRESPONSE();
        if (CORRECTRESPONSE != null) {
            stmt.bindString(8, CORRECTRESPONSE);
        }
 
        String PICTURE = entity.getPICTURE();
        if (PICTURE != null) {
            stmt.bindString(9, PICTURE);
        }
 
        String EDITTIME = entity.getEDITTIME();
        if (EDITTIME != null) {
            stmt.bindString(10, EDITTIME);
        }
 
        String DIFFICULTY = entity.getDIFFICULTY();
        if (DIFFICULTY != null) {
            stmt.bindString(11, DIFFICULTY);
        }
 
        String AGENT = entity.getAGENT();
        if (AGENT != null) {
            stmt.bindString(12, AGENT);
        }
 
        String AGENTTIME = entity.getAGENTTIME();
        if (AGENTTIME != null) {
            stmt.bindString(13, AGENTTIME);
        }
 
        String TRAINPRO = entity.getTRAINPRO();
        if (TRAINPRO != null) {
            stmt.bindString(14, TRAINPRO);
        }
 
        String EXPLAIN = entity.getEXPLAIN();
        if (EXPLAIN != null) {
            stmt.bindString(15, EXPLAIN);
        }
 
        String MEDIA = entity.getMEDIA();
        if (MEDIA != null) {
            stmt.bindString(16, MEDIA);
        }
 
        String CONTENT = entity.getCONTENT();
        if (CONTENT != null) {
            stmt.bindString(17, CONTENT);
        }
 
        // The key is bound like any other text field; a null ID leaves parameter 18 NULL, which
        // the NOT NULL constraint on the ID column rejects on insert.
        String ID = entity.getID();
        if (ID != null) {
            stmt.bindString(18, ID);
        }
 
        String CREATETIME = entity.getCREATETIME();
        if (CREATETIME != null) {
            stmt.bindString(19, CREATETIME);
        }
        // TYPE and VERSIONNUM, ordinals 19 and 20, go to parameters 20 and 21.
        stmt.bindLong(20, entity.getTYPE());
        stmt.bindLong(21, entity.getVERSIONNUM());
 
        // A null list is left unbound, so ANSWERS stays NULL and the converter is only ever given
        // a non-null list here; otherwise the whole list is stored as one string at parameter 22.
        List<Answer> answers = entity.getAnswers();
        if (answers != null) {
            stmt.bindString(22, answersConverter.convertToDatabaseValue(answers));
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw Android SQLiteStatement; any change to
     * the binding order must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Exercise entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIndex());
        stmt.bindLong(2, entity.getDone());
        stmt.bindLong(3, entity.getWrong());
        stmt.bindLong(4, entity.getFav());
        stmt.bindLong(5, entity.getHide());
 
        String PROJECTTYPE = entity.getPROJECTTYPE();
        if (PROJECTTYPE != null) {
            stmt.bindString(6, PROJECTTYPE);
        }
 
        String CATEGORYTYPE_ID = entity.getCATEGORYTYPE_ID();
        if (CATEGORYTYPE_ID != null) {
            stmt.bindString(7, CATEGORYTYPE_ID);
        }
 
        String CORRECTRESPONSE = entity.getCORRECTRESPONSE();
        if (CORRECTRESPONSE != null) {
            stmt.bindString(8, CORRECTRESPONSE);
        }
 
        String PICTURE = entity.getPICTURE();
        if (PICTURE != null) {
            stmt.bindString(9, PICTURE);
        }
 
        String EDITTIME = entity.getEDITTIME();
        if (EDITTIME != null) {
            stmt.bindString(10, EDITTIME);
        }
 
        String DIFFICULTY = entity.getDIFFICULTY();
        if (DIFFICULTY != null) {
            stmt.bindString(11, DIFFICULTY);
        }
 
        String AGENT = entity.getAGENT();
        if (AGENT != null) {
            stmt.bindString(12, AGENT);
        }
 
        String AGENTTIME = entity.getAGENTTIME();
        if (AGENTTIME != null) {
            stmt.bindString(13, AGENTTIME);
        }
 
        String TRAINPRO = entity.getTRAINPRO();
        if (TRAINPRO != null) {
            stmt.bindString(14, TRAINPRO);
        }
 
        String EXPLAIN = entity.getEXPLAIN();
        if (EXPLAIN != null) {
            stmt.bindString(15, EXPLAIN);
        }
 
        String MEDIA = entity.getMEDIA();
        if (MEDIA != null) {
            stmt.bindString(16, MEDIA);
        }
 
        String CONTENT = entity.getCONTENT();
        if (CONTENT != null) {
            stmt.bindString(17, CONTENT);
        }
 
        String ID = entity.getID();
        if (ID != null) {
            stmt.bindString(18, ID);
        }
 
        String CREATETIME = entity.getCREATETIME();
        if (CREATETIME != null) {
            stmt.bindString(19, CREATETIME);
        }
        stmt.bindLong(20, entity.getTYPE());
        stmt.bindLong(21, entity.getVERSIONNUM());
 
        List<Answer> answers = entity.getAnswers();
        if (answers != null) {
            stmt.bindString(22, answersConverter.convertToDatabaseValue(answers));
        }
    }

    /**
     * The key sits at ordinal 17, so it is read from offset + 17; a NULL there gives a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
    }    

    /** @inheritdoc */
    @Override
    public Exercise readEntity(Cursor cursor, int offset) {
        // Reads 22 columns starting at offset, so the entity can begin partway through a wider
        // result row; with offset 0, ID comes from column 17 and ANSWERS from column 21. Text
        // columns go through isNull so SQL NULL becomes null, and a NULL in ANSWERS yields a null
        // list without calling the converter, which otherwise parses the stored string.
        Exercise entity = new Exercise(
            cursor.getInt(offset + 0), // index
            cursor.getInt(offset + 1), // done
            cursor.getInt(offset + 2), // wrong
            cursor.getInt(offset + 3), // fav
            cursor.getInt(offset + 4), // hide
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PROJECTTYPE
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CATEGORYTYPE_ID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CORRECTRESPONSE
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // PICTURE
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // EDITTIME
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // DIFFICULTY
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // AGENT
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // AGENTTIME
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // TRAINPRO
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // EXPLAIN
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // MEDIA
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // CONTENT
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ID
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // CREATETIME
            cursor.getInt(offset + 19), // TYPE
            cursor.getInt(offset + 20), // VERSIONNUM
            cursor.isNull(offset + 21) ? null : answersConverter.convertToEntityProperty(cursor.getString(offset + 21)) // answers
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Exercise entity, int offset) {
        // Refills an existing entity in place with the same offsets, null checks and converter use
        // as the constructing readEntity, so the two must change together.
        entity.setIndex(cursor.getInt(offset + 0));
        entity.setDone(cursor.getInt(offset + 1));
        entity.setWrong(cursor.getInt(offset + 2));
        entity.setFav(cursor.getInt(offset + 3));
        entity.setHide(cursor.getInt(offset + 4));
        entity.setPROJECTTYPE(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCATEGORYTYPE_ID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCORRECTRESPONSE(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPICTURE(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEDITTIME(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDIFFICULTY(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAGENT(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAGENTTIME(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTRAINPRO(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEXPLAIN(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMEDIA(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCONTENT(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setID(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCREATETIME(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTYPE(cursor.getInt(offset + 19));
        entity.setVERSIONNUM(cursor.getInt(offset + 20));
        // As in the constructing path, NULL gives a null list and the converter only ever sees
        // stored text.
        entity.setAnswers(cursor.isNull(offset + 21) ? null : answersConverter.convertToEntityProperty(cursor.getString(offset + 21)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Exercise entity, long rowId) {
        // The key is the entity's own ID string, already written by bindValues, so the rowId
        // passed in is not used.
        return entity.getID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Exercise entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Exercise entity) {
        // An entity counts as keyed whenever its ID is non-null; the argument is dereferenced
        // directly, so it must not be null.
        return entity.getID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
