/*
 * Carries one student's profile together with the study and exam settings that apply to them,
 * every value held as a String. Six fields have setters; all other fields have only getters, so
 * they can be filled only by code that writes fields directly, such as reflection-based JSON
 * parsing. The class does no checks or conversion, so numbers, flags and limits come back exactly
 * as stored, possibly null. StudyRecordHelper reads getStuId to tag each saved study record and
 * each uploaded photo.
 */
package com.cyvelor.theory_learning.bean;

public class Student {

    /**
     * StudyRecordHelper uses this as the stuId of every locally saved StudyRecord and as the
     * studyId form field of the photo upload, so a null here yields records that carry no student.
     */
    private String stuId;
    private String stuName;
    private String idCard;
    private String phone;
    private String schoolNum;
    private String schoolName;
    private String studentCoachNum;
    private String studentCoachName;
    private String photoGraph;//签约照片
    private String pic;//用户原始头像照片

    private String applyType;
    private String isRealauth;

    /**
     * The required-hours fields hold numbers as text; any caller doing arithmetic must parse them
     * and deal with null or non-numeric content itself.
     */
    private String subjects2needhours;//科目二所需时长
    private String subjects4needhours;//科目四所需时长
    private String subjects3needhours;//科目三所需时长

    private String subjects1needhours; //科目一所需时长

    /**
     * Subject four exam settings; examtime1, testscores1, testeachscore1 and
     * subjects1qualifiedscores below form the matching set for subject one, and each of them is
     * also text.
     */
    private String examtime4;
    private String testscores4;
    private String subjects4qualifiedscores;//科目四需要达到的平均分，否则重考
    private String testeachscore4;//每小节通过需要达到的分数
    /**
     * The android-prefixed group and the ios-prefixed group below mirror each other field for
     * field, and all of them are read-only from outside.
     */
    private String androidfdkey;
    private String androidgenderkey;
    private String androidagekey;
    private String androidftkey;
    private String androidfrkey;
    private String androidappid;
    private String examtime1;
    private String testscores1;
    private String testeachscore1;
    private String subjects1qualifiedscores;//科目一需要达到的平均分，否则重考
    private String iosafrdemosdkfdkey;
    private String iosafrdemosdkgenderkey;
    private String iosafrdemosdkagekey;
    private String iosafrdemosdkfrkey;
    private String iosafrdemosdkftkey;
    private String iosafrdemoappid;
    /**
     * dayHours and continousHours are hour values kept as text, like the subject hour fields.
     */
    private String dayHours;//每天学习时长限制小时
    private String isvideosallowfast;//视频是否允许快进 y允许、n不允许
    private String iscrossSchool;
    private String continousHours;//连续学习检测时长小时
    private String dfappkey;
    private String dfappid;
    private String erweimaurl;

    /**
     * These two flags use the text codes listed beside them, so checks must compare strings such
     * as "1", not numbers.
     */
    private String isopenlivevali;//是否开启活体检验,0:关闭,1:开启
    private String isgraduation;//是否已经毕业：1:存在，0:不存在
    private String section3state;
    private String section1state;

    /**
     * Only the six fields starting here (dfappid, dfappkey, section1state, section3state,
     * isgraduation, isopenlivevali) can be changed through the class itself.
     */
    public String getDfappid() {
        return dfappid;
    }

    public void setDfappid(String dfappid) {
        this.dfappid = dfappid;
    }

    public String getDfappkey() {
        return dfappkey;
    }

    public void setDfappkey(String dfappkey) {
        this.dfappkey = dfappkey;
    }

    public String getSection1state() {
        return section1state;
    }

    public void setSection1state(String section1state) {
        this.section1state = section1state;
    }

    public String getSection3state() {
        return section3state;
    }

    public void setSection3state(String section3state) {
        this.section3state = section3state;
    }

    public String getIsgraduation() {
        return isgraduation;
    }

    public void setIsgraduation(String isgraduation) {
        this.isgraduation = isgraduation;
    }

    public String getIsopenlivevali() {
        return isopenlivevali;
    }

    public void setIsopenlivevali(String isopenlivevali) {
        this.isopenlivevali = isopenlivevali;
    }

    /**
     * erweimaurl has a getter but no setter, like most fields of this class.
     */
    public String getErweimaurl() {
        return erweimaurl;
    }

    public String getIsRealauth() {
        return isRealauth;
    }

    public String getIsvideosallowfast() {
        return isvideosallowfast;
    }

    public String getApplyType() {
        return applyType;
    }

    public String getAndroidfrkey() {
        return androidfrkey;
    }

    public String getDayHours() {
        return dayHours;
    }

    public String getIosafrdemosdkagekey() {
        return iosafrdemosdkagekey;
    }

    public String getAndroidftkey() {
        return androidftkey;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPic() {
        return pic;
    }

    public String getContinousHours() {
        return continousHours;
    }

    public String getIosafrdemoappid() {
        return iosafrdemoappid;
    }

    public String getSubjects2needhours() {
        return subjects2needhours;
    }

    public String getTestscores1() {
        return testscores1;
    }

    public String getIosafrdemosdkfrkey() {
        return iosafrdemosdkfrkey;
    }

    public String getAndroidappid() {
        return androidappid;
    }

    public String getIosafrdemosdkftkey() {
        return iosafrdemosdkftkey;
    }

    public String getExamtime4() {
        return examtime4;
    }

    public String getPhotoGraph() {
        return photoGraph;
    }

    public String getSubjects1needhours() {
        return subjects1needhours;
    }

    public String getSubjects4qualifiedscores() {
        return subjects4qualifiedscores;
    }

    public String getExamtime1() {
        return examtime1;
    }

    public String getSubjects4needhours() {
        return subjects4needhours;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getIscrossSchool() {
        return iscrossSchool;
    }

    public String getSchoolNum() {
        return schoolNum;
    }

    public String getSubjects1qualifiedscores() {
        return subjects1qualifiedscores;
    }

    public String getStuId() {
        return stuId;
    }

    public String getSubjects3needhours() {
        return subjects3needhours;
    }

    public String getStudentCoachNum() {
        return studentCoachNum;
    }

    public String getStuName() {
        return stuName;
    }

    public String getAndroidgenderkey() {
        return androidgenderkey;
    }

    public String getAndroidfdkey() {
        return androidfdkey;
    }

    public String getIosafrdemosdkfdkey() {
        return iosafrdemosdkfdkey;
    }

    public String getIosafrdemosdkgenderkey() {
        return iosafrdemosdkgenderkey;
    }

    public String getTestscores4() {
        return testscores4;
    }

    public String getTesteachscore4() {
        return testeachscore4;
    }

    public String getAndroidagekey() {
        return androidagekey;
    }

    public String getPhone() {
        return phone;
    }

    public String getTesteachscore1() {
        return testeachscore1;
    }

    public String getStudentCoachName() {
        return studentCoachName;
    }
}
