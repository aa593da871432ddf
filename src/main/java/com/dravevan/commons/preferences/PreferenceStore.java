/*
 * String key-value storage that writes a value or reads one back with a default.
 */
package com.dravevan.commons.preferences;

public interface PreferenceStore {
    void putString(String key, String value);
    String getString(String key, String defaultValue);
}
