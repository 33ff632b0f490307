/*
 * Sets up a "umeng_cache" directory and clears it. a() picks external storage, or the data
 * directory when that is unavailable, and stores the path in c.d. It then creates the directory
 * and deletes its files under a size or free-space condition, sorting them by modification time
 * with a_3.
 */
package com.umeng.socialize.c.b;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.umeng.socialize.utils.SLog;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class a_2 {

    public static void a() {
        // Falls back to the data directory when the external storage root is null or has an empty
        // path.
        if (Environment.getExternalStorageDirectory() == null
                || TextUtils.isEmpty(Environment.getExternalStorageDirectory().getPath())) {
            c.d = Environment.getDataDirectory().getPath() + File.separator + "umeng_cache" +
                    File.separator;
        } else {
            c.d = Environment.getExternalStorageDirectory().getPath() + File.separator + "umeng_cache" +
                    File.separator;
        }

        final File cacheFile = new File(c.d);

        // mkdir creates only the last path segment, so the parent must already exist.
        if (!cacheFile.exists()) cacheFile.mkdir();

        // Cleanup failures are logged and do not stop initialization.
        try {
            a(c.d);
        } catch (Exception e) {
            SLog.error(e);
        }

    }

    /**
     * 缓存以及缓存目录初始化
     */
    public static void b() {

        a();

    }

    private static int c() {
        StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Converts free space to whole megabytes in double arithmetic, so the int block product
        // cannot overflow. For example, 10240 blocks of 4096 bytes is 41943040 bytes, which gives
        // 40.
        return (int) ((double) stats.getAvailableBlocks() * stats.getBlockSize() / 1048576);
    }

    /**
     * 删除缓存内所有，
     * <p>
     * 当总文件大小 > 0 或 当前系统可用空间 < 40M
     */
    private static void a(String path) {
        File directory = new File(path);
        File[] files = directory.listFiles();
        // An empty or unreadable directory returns at once.
        if (files == null
                || files.length == 0) {
            return;
        }

        int totalSize = 0;
        for (int i = 0; i < files.length; i++) {
            totalSize += files[i].length();
        }

        // Deletion runs when the summed file length is positive or free external space is under 40
        // MB. Here c() reads the external storage root even when the cache is in the data
        // directory.
        if (totalSize > 0 || 40 > c()) {
            int count = files.length;
            // Sorts oldest first, then deletes each entry in that order.
            Arrays.sort(files, new a_3());
            for (int i = 0; i < count; i++) {
                files[i].delete();
            }
        }
    }

    public static class a_3 implements Comparator {
        private a_3() {}

        @Override
        public int compare(Object object1, Object object2) {
            return a((File) object1, (File) object2);
        }

        public int a(File file1, File file2) {
            // Orders files by ascending lastModified time, so older files sort earlier.
            if (file1.lastModified() > file2.lastModified()) return 1;
            if (file1.lastModified() == file2.lastModified()) return 0;
            return -1;
        }
    }
}
