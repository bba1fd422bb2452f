package com.cydevan.yingzi.cache;

import android.content.Context;

import com.cydevan.yingzi.RoseBarApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's settings and saved state: each key's value is kept serialized in a file of its own
 * under the app's files directory, so it survives a restart.
 */
public class LocalCache {
    private static final String KEY_SHOW_AUTH_STATE = "show_auth_state";
    private static LocalCache instance;

    private final File dir;

    private LocalCache(Context context) {
        dir = new File(context.getFilesDir(), "local_cache");
        dir.mkdirs();
    }

    public static synchronized LocalCache getInstance() {
        if (instance == null) {
            instance = new LocalCache(RoseBarApplication.getContext());
        }
        return instance;
    }

    /**
     * Saves the value under the key, replacing what was there. A null value removes the key.
     */
    public synchronized void put(String key, Serializable value) {
        File file = new File(dir, key);
        if (value == null) {
            file.delete();
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * The value saved under the key, or null when there is none or it can't be read.
     */
    public synchronized Serializable getAsSerializable(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 1: the face verification screen must be shown after login; 0: not.
     */
    public void setShowAuthState(int state) {
        put(KEY_SHOW_AUTH_STATE, state);
    }

    public int getShowAuthState() {
        Integer state = (Integer) getAsSerializable(KEY_SHOW_AUTH_STATE);
        return state == null ? 0 : state;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
