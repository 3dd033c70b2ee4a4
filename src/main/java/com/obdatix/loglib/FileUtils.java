/*
 * Packs a directory into a zip file and deletes a directory tree. ZipFolder first creates the
 * zip's missing parent folders. It then lets zip walk the tree recursively, writing an entry for
 * each folder and streaming each file through an 8192-byte buffer. removeDir works depth-first,
 * because a directory can only be deleted once it is empty.
 */
package com.obdatix.loglib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志目录的打包与删除
 */
public class FileUtils {

    /**
     * 把 srcDir 整个目录打成 zipPath，返回 zipPath
     */
    public static String ZipFolder(String srcDir, String zipPath) throws Exception {
        File zipFile = new File(zipPath);
        File parent = zipFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File src = new File(srcDir);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // Entries are rooted at the source folder's own name, so packing /a/logs yields logs/
            // and logs/x.txt.
            zip(src, src.getName(), out);
        }
        return zipPath;
    }

    private static void zip(File file, String entryName, ZipOutputStream out) throws IOException {
        if (file.isDirectory()) {
            // A folder gets its own entry ending in a slash, which is how zip marks a directory,
            // so empty folders are kept.
            out.putNextEntry(new ZipEntry(entryName + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            // listFiles returns null when the folder cannot be listed, and that case is treated as
            // empty.
            if (children != null) {
                for (File child : children) {
                    zip(child, entryName + "/" + child.getName(), out);
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        out.closeEntry();
    }

    /**
     * 删除目录及其中所有文件
     */
    public static void removeDir(File dir) {
        // Children go first because File.delete cannot remove a directory that still has contents.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    removeDir(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }
}
