/*
 * Returns a File for a name inside a directory, creating any missing directories first; the file
 * itself is not created here.
 */
package com.cyvelor.theory_learning.utils;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 返回目录 dirPath 下的文件 fileName，目录不存在时先创建
     */
    public static File getDCIMFile(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }
}
