/*
 * Stand-in for com.blankj.utilcode.util.CacheUtils (AndroidUtilCode, not in the served version):
 * strings kept on disk, one file a key, in the given folder.
 */
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public final class CacheUtils {

    private static final Map<String, CacheUtils> CACHES = new HashMap<>();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheUtils getInstance(File dir) {
        CacheUtils cache = CACHES.get(dir.getAbsolutePath());
        if (cache == null) {
            dir.mkdirs();
            cache = new CacheUtils(dir);
            CACHES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(UTF8));
        } catch (IOException ignored) {
        }
    }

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

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
