/*
 * Per-question answer state: a choice, two flags and four option flags.
 */
package com.cyvelor.theory_learning.bean;

public class ExerciseRecord {
    public int choice = 0;
    public boolean Right = false;
    public boolean done = false;
    public boolean[] bOps = {false, false, false, false};

}
