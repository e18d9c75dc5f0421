/*
 * Maps StudyRecord objects to rows of the STUDYRECORD SQLite table for greenDAO, whose AbstractDao
 * calls these hooks. createTable and dropTable manage the schema. The two bindValues overloads
 * write an entity's six string fields into statement slots 1 to 6, and the readEntity methods and
 * readKey read them back from cursor columns offset+0 to offset+5. That column order is shared by
 * the CREATE statement, the bind slots, the cursor indices and the Properties ordinals, so adding
 * or moving a column means changing all four together. The key is the text ID column, which the
 * caller supplies rather than SQLite generating it.
 */
package com.cyvelor.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyvelor.theory_learning.bean.StudyRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String because ID is a TEXT primary key.
 */
public class StudyRecordDao extends AbstractDao<StudyRecord, String> {

    public static final String TABLENAME = "STUDYRECORD";

    public StudyRecordDao(DaoConfig config) {
        super(config);
    }

    public StudyRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // Five nullable TEXT columns come first and the ID primary key last. With ifNotExists true
        // the statement does nothing when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDYRECORD\" (" + //
                "\"VALIDTIME\" TEXT," + // 0: validtime
                "\"IP\" TEXT," + // 1: IP
                "\"PROJECT_TYPE\" TEXT," + // 2: projectType
                "\"TRAININGSCENARIOS\" TEXT," + // 3: trainingscenarios
                "\"STU_ID\" TEXT," + // 4: stuId
                "\"ID\" TEXT PRIMARY KEY NOT NULL );"); // 5: id
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDYRECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyRecord entity) {
        // Clearing first matters when a statement is reused. A null field binds nothing, and
        // without the clear its slot would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        String validtime = entity.getValidtime();
        if (validtime != null) {
            stmt.bindString(1, validtime);
        }
 
        String IP = entity.getIP();
        if (IP != null) {
            stmt.bindString(2, IP);
        }
 
        String projectType = entity.getProjectType();
        if (projectType != null) {
            stmt.bindString(3, projectType);
        }
 
        String trainingscenarios = entity.getTrainingscenarios();
        if (trainingscenarios != null) {
            stmt.bindString(4, trainingscenarios);
        }
 
        String stuId = entity.getStuId();
        if (stuId != null) {
            stmt.bindString(5, stuId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the raw Android SQLiteStatement; the
     * two must keep the same slot order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyRecord entity) {
        stmt.clearBindings();
 
        String validtime = entity.getValidtime();
        if (validtime != null) {
            stmt.bindString(1, validtime);
        }
 
        String IP = entity.getIP();
        if (IP != null) {
            stmt.bindString(2, IP);
        }
 
        String projectType = entity.getProjectType();
        if (projectType != null) {
            stmt.bindString(3, projectType);
        }
 
        String trainingscenarios = entity.getTrainingscenarios();
        if (trainingscenarios != null) {
            stmt.bindString(4, trainingscenarios);
        }
 
        String stuId = entity.getStuId();
        if (stuId != null) {
            stmt.bindString(5, stuId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the sixth selected column, so with offset 0 this reads column 5; a NULL ID
        // gives a null key.
        return cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }    

    /** @inheritdoc */
    @Override
    public StudyRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the six-argument constructor, whose argument order must
        // match the column order; each NULL column becomes null.
        StudyRecord entity = new StudyRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // validtime
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // IP
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // projectType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // trainingscenarios
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // stuId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudyRecord entity, int offset) {
        // Refills an existing entity in place using the same column mapping as the constructor
        // above.
        entity.setValidtime(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIP(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProjectType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrainingscenarios(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStuId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * SQLite's rowId is ignored because the key is the caller-supplied text ID, so the entity's
     * own ID is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(StudyRecord entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(StudyRecord entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write fresh column values into already loaded instances
        // through the in-place readEntity.
        return true;
    }
    
    /** Properties of entity StudyRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 match the cursor offsets above, and only Id is flagged as the primary
         * key.
         */
        public final static Property Validtime = new Property(0, String.class, "validtime", false, "VALIDTIME");
        public final static Property IP = new Property(1, String.class, "IP", false, "IP");
        public final static Property ProjectType = new Property(2, String.class, "projectType", false, "PROJECT_TYPE");
        public final static Property Trainingscenarios = new Property(3, String.class, "trainingscenarios", false, "TRAININGSCENARIOS");
        public final static Property StuId = new Property(4, String.class, "stuId", false, "STU_ID");
        public final static Property Id = new Property(5, String.class, "id", true, "ID");
    }

}
