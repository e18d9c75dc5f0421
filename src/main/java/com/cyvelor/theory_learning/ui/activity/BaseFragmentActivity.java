package com.cyvelor.theory_learning.ui.activity;

/**
 * 含Fragment界面的基类：生命周期绑定的请求、沉浸式状态栏（同 BaseActivity）
 */
public class BaseFragmentActivity extends BaseActivity {
}
