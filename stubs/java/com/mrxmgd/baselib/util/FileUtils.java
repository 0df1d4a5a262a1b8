// Stand-in for the unserved com.mrxmgd.baselib library: MIME type of a file path.
package com.mrxmgd.baselib.util;

import android.webkit.MimeTypeMap;

public class FileUtils {

    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }
}
