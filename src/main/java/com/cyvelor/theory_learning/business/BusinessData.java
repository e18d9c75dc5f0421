/*
 * Process-wide mutable static state: the exam exercise list cleared by Business.loadExercise and
 * the device IP written by Business.getIP.
 */
package com.cyvelor.theory_learning.business;

import com.cyvelor.theory_learning.bean.Exercise;

import java.util.ArrayList;
import java.util.List;

public class BusinessData {

    public static List<Exercise> ExerciseListForExam = new ArrayList<>();

    /**
     * 安下装置标志
     */
    public static volatile boolean isValidation = false;



    public static String IP;



}
