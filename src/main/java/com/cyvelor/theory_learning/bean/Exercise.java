/*
 * Holds one practice question from JSON together with its answer options and the learner's local
 * state for it. Server fields bind to uppercase keys, and the answer options come from the "list"
 * key. The index, done, wrong, fav and hide fields carry no annotation. ExerciseConverter can turn
 * the answers list into one JSON string and back, and the getters and setters read and write the
 * same public fields.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Exercise {
    /**
     * Held as a String; nothing in this class checks it against the answers list.
     */
    @SerializedName("CORRECTRESPONSE")
    public String CORRECTRESPONSE;
    @SerializedName("PICTURE")

    public String PICTURE;
    @SerializedName("EDITTIME")
    public String EDITTIME;
    @SerializedName("DIFFICULTY")
    public String DIFFICULTY;
    @SerializedName("AGENT")
    public String AGENT;
    @SerializedName("AGENTTIME")
    public String AGENTTIME;
    @SerializedName("TRAINPRO")
    public String TRAINPRO;
    @SerializedName("EXPLAIN")
    public String EXPLAIN;
    @SerializedName("MEDIA")
    public String MEDIA;
    @SerializedName("CONTENT")
    public String CONTENT;
    @SerializedName("ID")
    public String ID;

    @SerializedName("CREATETIME")
    public String CREATETIME;
    /**
     * TYPE and VERSIONNUM are ints that stay 0 when their keys are absent.
     */
    @SerializedName("TYPE")
    public int TYPE;
    @SerializedName("VERSIONNUM")
    public int VERSIONNUM;
    /**
     * The JSON key is "list" while the field is named answers, so the field can be renamed freely
     * but the annotation must keep that key.
     */
    @SerializedName("list")
    public List<Answer> answers;
    /**
     * 临时存储作答的序号
     */

    public int index;
    /**
     * These five ints have no annotation, so Gson fills them only from keys with these exact
     * names; otherwise they stay 0 until set.
     */
    public int done;     //记录练习题是否做过
    public int wrong;    //记录是否答错
    public int fav;      //记录是否收藏
    public int hide;     //记录是否放入了文件夹中

    /**
     * Although declared after the local-state fields, these two are read from uppercase keys like
     * the other server fields.
     */
    @SerializedName("PROJECTTYPE")
    public String PROJECTTYPE;
    @SerializedName("CATEGORYTYPE_ID")
    public String CATEGORYTYPE_ID;


    /**
     * Parameter order differs from field order: the five local-state ints come first, then
     * PROJECTTYPE and CATEGORYTYPE_ID, then the server fields, with answers last. Many String
     * parameters sit in a row, so swapped arguments compile silently.
     */
    public Exercise(int index, int done, int wrong, int fav, int hide, String PROJECTTYPE, String CATEGORYTYPE_ID, String CORRECTRESPONSE, String PICTURE, String EDITTIME, String DIFFICULTY, String AGENT, String AGENTTIME, String TRAINPRO, String EXPLAIN, String MEDIA, String CONTENT, String ID, String CREATETIME, int TYPE, int VERSIONNUM, List<Answer> answers) {
        this.index = index;
        this.done = done;
        this.wrong = wrong;
        this.fav = fav;
        this.hide = hide;
        this.PROJECTTYPE = PROJECTTYPE;
        this.CATEGORYTYPE_ID = CATEGORYTYPE_ID;
        this.CORRECTRESPONSE = CORRECTRESPONSE;
        this.PICTURE = PICTURE;
        this.EDITTIME = EDITTIME;
        this.DIFFICULTY = DIFFICULTY;
        this.AGENT = AGENT;
        this.AGENTTIME = AGENTTIME;
        this.TRAINPRO = TRAINPRO;
        this.EXPLAIN = EXPLAIN;
        this.MEDIA = MEDIA;
        this.CONTENT = CONTENT;
        this.ID = ID;
        this.CREATETIME = CREATETIME;
        this.TYPE = TYPE;
        this.VERSIONNUM = VERSIONNUM;
        this.answers = answers;
    }

    /**
     * Empty constructor, which Gson uses when it exists; all Strings and answers start null and
     * all ints start at 0.
     */
    public Exercise() {
    }


    /**
     * Each getter returns its field as is, and each setter overwrites it without checks.
     */
    public String getCORRECTRESPONSE() {
        return CORRECTRESPONSE;
    }

    public void setCORRECTRESPONSE(String CORRECTRESPONSE) {
        this.CORRECTRESPONSE = CORRECTRESPONSE;
    }

    public String getPICTURE() {
        return PICTURE;
    }

    public void setPICTURE(String PICTURE) {
        this.PICTURE = PICTURE;
    }

    public String getEDITTIME() {
        return EDITTIME;
    }

    public void setEDITTIME(String EDITTIME) {
        this.EDITTIME = EDITTIME;
    }

    public String getDIFFICULTY() {
        return DIFFICULTY;
    }

    public void setDIFFICULTY(String DIFFICULTY) {
        this.DIFFICULTY = DIFFICULTY;
    }

    public String getAGENT() {
        return AGENT;
    }

    public void setAGENT(String AGENT) {
        this.AGENT = AGENT;
    }

    public String getAGENTTIME() {
        return AGENTTIME;
    }

    public void setAGENTTIME(String AGENTTIME) {
        this.AGENTTIME = AGENTTIME;
    }

    public String getTRAINPRO() {
        return TRAINPRO;
    }

    public void setTRAINPRO(String TRAINPRO) {
        this.TRAINPRO = TRAINPRO;
    }

    public String getEXPLAIN() {
        return EXPLAIN;
    }

    public void setEXPLAIN(String EXPLAIN) {
        this.EXPLAIN = EXPLAIN;
    }

    public String getMEDIA() {
        return MEDIA;
    }

    public void setMEDIA(String MEDIA) {
        this.MEDIA = MEDIA;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public int getVERSIONNUM() {
        return VERSIONNUM;
    }

    public void setVERSIONNUM(int VERSIONNUM) {
        this.VERSIONNUM = VERSIONNUM;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    /**
     * Accessors for the local-state fields follow the same pattern and touch no other field.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public int getWrong() {
        return wrong;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public String getPROJECTTYPE() {
        return PROJECTTYPE;
    }

    public void setPROJECTTYPE(String PROJECTTYPE) {
        this.PROJECTTYPE = PROJECTTYPE;
    }

    public String getCATEGORYTYPE_ID() {
        return CATEGORYTYPE_ID;
    }

    public void setCATEGORYTYPE_ID(String CATEGORYTYPE_ID) {
        this.CATEGORYTYPE_ID = CATEGORYTYPE_ID;
    }


}
