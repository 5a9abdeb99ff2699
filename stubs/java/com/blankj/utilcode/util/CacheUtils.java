/*
 * Stand-in for com.blankj.utilcode.util.CacheUtils (AndroidUtilCode, not in the served version):
 * strings kept on disk, one file a key, in the given folder; past the size or count limit the
 * oldest entries go.
 */
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class CacheUtils {

    private static final Map<String, CacheUtils> CACHES = new HashMap<>();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private CacheUtils(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    public static synchronized CacheUtils getInstance(File dir, long maxSize, int maxCount) {
        CacheUtils cache = CACHES.get(dir.getAbsolutePath());
        if (cache == null) {
            dir.mkdirs();
            cache = new CacheUtils(dir, maxSize, maxCount);
            CACHES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(UTF8));
        } catch (IOException ignored) {
        }
        trim();
    }

    /**
     * A read leaves the file's modification time alone, so trim drops entries in write order; the
     * library refreshes that time on each read and so evicts the least recently used.
     */
    public String getString(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return new String(data, UTF8);
        } catch (IOException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    /** Deletes the oldest entries while the cache is past its count or size limit. */
    private synchronized void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        for (int i = 0; i < files.length && (files.length - i > maxCount || size > maxSize); i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
