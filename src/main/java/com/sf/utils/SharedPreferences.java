/*
 * Key-value storage on java.util.prefs, under a user-root node named after this class plus a
 * suffix. The Editor writes straight into that node, so getters see new values before commit.
 * commit only flushes the node to the backing store.
 */
package com.sf.utils;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class SharedPreferences {
    private Preferences prefs;

    public SharedPreferences(String name) {
        // For example, the name "push" gives the node "com.sf.utils.SharedPreferences_push". The
        // prefix is 31 characters, so a name longer than 49 characters exceeds the 80-character
        // node-name limit of Preferences, which throws IllegalArgumentException.
        this.prefs = Preferences.userRoot().node(getClass().getName() + "_" + name);
    }

    /**
     * Builds a new wrapper on each call; the same name always maps to the same node.
     */
    public static SharedPreferences getSharedPreferences(String name) {
        return new SharedPreferences(name);
    }

    public boolean getBoolean(String key, boolean bDefaultValue) {
        return this.prefs.getBoolean(key, bDefaultValue);
    }

    public Editor edit() {
        return new Editor();
    }

    public String getString(String key, String strDefaultValue) {
        return this.prefs.get(key, strDefaultValue);
    }

    public long getLong(String key, long lDefaultValue) {
        return this.prefs.getLong(key, lDefaultValue);
    }

    public class Editor {
        public Editor putBoolean(String key, boolean b) {
            SharedPreferences.this.prefs.putBoolean(key, b);
            return this;
        }

        /**
         * Preferences.put rejects a null key or value with NullPointerException.
         */
        public Editor putString(String key, String str) {
            SharedPreferences.this.prefs.put(key, str);
            return this;
        }

        /**
         * A flush failure is printed and not rethrown, so callers cannot tell that the write was
         * not persisted.
         */
        public void commit() {
            try {
                SharedPreferences.this.prefs.flush();
            } catch (BackingStoreException e) {
                e.printStackTrace();
            }
        }

        public Editor putLong(String key, long data) {
            SharedPreferences.this.prefs.putLong(key, data);
            return this;
        }
    }
}
