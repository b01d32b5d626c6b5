package com.rennobex.CustomView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded e-learning package: the archive at zipFile goes into the folder
 * targetFolder (the callers use ".M_Drona/<id>" and ".M_Drona/<id>zip").
 */
public class FileHelper {

    public static void unzip(String zipFile, String targetFolder) throws IOException {
        File target = new File(targetFolder);
        String root = target.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                // An entry naming a place outside the folder is skipped
                if (!file.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                int count;
                while ((count = zin.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                out.close();
            }
        } finally {
            zin.close();
        }
    }

    /**
     * Packages whose archive holds folders; unpacked the same way, folders included.
     */
    public static void unzipFolder(String zipFile, String targetFolder) throws IOException {
        unzip(zipFile, targetFolder);
    }
}
