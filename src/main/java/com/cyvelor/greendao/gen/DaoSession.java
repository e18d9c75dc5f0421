/*
 * Builds one DAO for each of the entities Answer, Exercise and StudyRecord over a shared Database
 * and registers each DAO under its entity class. The constructor takes each DAO's config from the
 * supplied map, sets up an identity scope of the requested type on it and only then creates the
 * DAO, and clear empties all three scopes.
 */
package com.cyvelor.greendao.gen;

import com.cyvelor.theory_learning.bean.Answer;
import com.cyvelor.theory_learning.bean.Exercise;
import com.cyvelor.theory_learning.bean.StudyRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig answerDaoConfig;
    private final DaoConfig exerciseDaoConfig;
    private final DaoConfig studyRecordDaoConfig;

    private final AnswerDao answerDao;
    private final ExerciseDao exerciseDao;
    private final StudyRecordDao studyRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the three DAO classes; a missing one makes get
        // return null and the clone call throw. The identity scope is set up on the clone, and the
        // DAO below is built from that same clone.
        answerDaoConfig = daoConfigMap.get(AnswerDao.class).clone();
        answerDaoConfig.initIdentityScope(type);

        exerciseDaoConfig = daoConfigMap.get(ExerciseDao.class).clone();
        exerciseDaoConfig.initIdentityScope(type);

        studyRecordDaoConfig = daoConfigMap.get(StudyRecordDao.class).clone();
        studyRecordDaoConfig.initIdentityScope(type);

        // Each DAO receives this session along with its prepared config.
        answerDao = new AnswerDao(answerDaoConfig, this);
        exerciseDao = new ExerciseDao(exerciseDaoConfig, this);
        studyRecordDao = new StudyRecordDao(studyRecordDaoConfig, this);

        // Registering under the entity class lets the session's generic methods find the right DAO
        // from an entity's type.
        registerDao(Answer.class, answerDao);
        registerDao(Exercise.class, exerciseDao);
        registerDao(StudyRecord.class, studyRecordDao);
    }
    
    /**
     * Empties the identity scope held by each of the three configs, dropping any entity instances
     * cached there.
     */
    public void clear() {
        answerDaoConfig.clearIdentityScope();
        exerciseDaoConfig.clearIdentityScope();
        studyRecordDaoConfig.clearIdentityScope();
    }

    public AnswerDao getAnswerDao() {
        return answerDao;
    }

    public ExerciseDao getExerciseDao() {
        return exerciseDao;
    }

    public StudyRecordDao getStudyRecordDao() {
        return studyRecordDao;
    }

}
