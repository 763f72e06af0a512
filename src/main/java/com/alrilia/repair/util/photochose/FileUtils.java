package com.alrilia.repair.util.photochose;

import java.io.File;

public class FileUtils {

    /**
     * Folder for compressed images. No Context is passed, so it uses java.io.tmpdir, which Android
     * points at the app's own cache dir when the process starts (always writable, no permission).
     */
    public static String getPath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "luban");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
