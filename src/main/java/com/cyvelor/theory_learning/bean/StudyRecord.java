/*
 * Holds a study record as stored in the local database and sent to the server; the SerializedName
 * annotations fix the JSON keys, so renaming a Java field does not change them. StudyRecordHelper
 * creates one per counted minute with the no-argument constructor and setters, inserts it, later
 * puts all stored rows into the upload body, and deletes rows by the ids the server returns.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class StudyRecord {


    /**
     * validtime : 0
     * IP : 172.16.159.240
     * projectType : 1
     * trainingscenarios :
     * stuId : 28
     * id :
     */

    @SerializedName("validtime")
    public String validtime;
    /**
     * Filled from BusinessData.IP, which stays null until the background IP lookup in
     * Business.getIP finishes.
     */
    @SerializedName("IP")
    public String IP;
    @SerializedName("projectType")
    public String projectType;
    @SerializedName("trainingscenarios")
    public String trainingscenarios;
    @SerializedName("stuId")
    public String stuId;
    @SerializedName("id")
    public String id;

    /**
     * Arguments map in declared order: validTime, IP, projectType, trainingscenarios, stuId, id.
     */
    public StudyRecord(String validTime, String ip, String type, String scenarios, String studentId, String recordId) {
        validtime = validTime;
        IP = ip;
        projectType = type;
        trainingscenarios = scenarios;
        stuId = studentId;
        id = recordId;
    }

    public StudyRecord() {
    }

    @Override
    public String toString() {
        return "StudyRecord{" +
                "validtime='" + validtime + '\'' +
                ", IP='" + IP + '\'' +
                ", projectType='" + projectType + '\'' +
                ", trainingscenarios='" + trainingscenarios + '\'' +
                ", stuId='" + stuId + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    public String getValidtime() {
        return validtime;
    }

    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getTrainingscenarios() {
        return trainingscenarios;
    }

    public void setTrainingscenarios(String trainingscenarios) {
        this.trainingscenarios = trainingscenarios;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    /**
     * saveUnUploadData sets a random UUID here, so records saved in different minutes do not share
     * an id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
