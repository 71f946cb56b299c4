package com.calnenix.imagechooser.utils;

import android.text.TextUtils;

public class FileUtil {
    private FileUtil() {
    }

    /**
     * 格式化图片的地址
     * 本地图片的地址写法为file://xxx,即file://xxx/xxx.png
     *
     * @param path 路径
     * @return 格式化了的路径
     */
    public static String getFormatFilePath(String path) {
        // Null and empty both come back as "", so callers never receive null.
        if (TextUtils.isEmpty(path)) {
            path = "";
        } else {
            // An already prefixed path is returned unchanged, so calling this twice does not
            // double the scheme.
            if (!path.startsWith("file://")) {
                path = "file://" + path;
            }
        }
        return path;
    }
}
