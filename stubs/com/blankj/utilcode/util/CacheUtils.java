// Stand-in for com.blankj:utilcode (CacheUtils): a key/value cache kept on disk in the app's
// cache folder, one file per key holding the Java-serialized value, so it survives a restart.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class CacheUtils {

    private static CacheUtils instance;

    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheUtils getInstance() {
        if (instance == null) {
            instance = new CacheUtils(new File(Utils.getApp().getCacheDir(), "cacheUtils"));
        }
        return instance;
    }

    /** A null value removes the key. */
    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            LogUtils.d("CacheUtils put failed:", key, e);
        }
    }

    /** The string under key, or null when there is none (or the value is not a string). */
    public String getString(String key) {
        Object value = getSerializable(key);
        return value instanceof String ? (String) value : null;
    }

    public synchronized Object getSerializable(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtils.d("CacheUtils read failed:", key, e);
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return new File(dir, key).delete();
    }
}
