/*
 * Callbacks fired when the title bar's left or right area is tapped.
 */
package com.cyvelor.theory_learning.view;

/**
 * TranslucentActionBar 左右按钮的点击回调
 */
public interface ActionBarClickListener {

    void onLeftClick();

    void onRightClick();
}
