/*
 * Declares face deletion and name-based face registration methods, both empty.
 */
package com.cyvelor.theory_learning.arcface;

public class FaceUtil {
    public void deleteFace() {
    }

    public void registerFace(String name){

    }
}
