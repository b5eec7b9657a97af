/*
 * Keeps one FloatingWindowHelper per tag in a concurrent map owned by the single shared instance,
 * so callers create, show, hide and dismiss floating windows by tag alone. Every map access passes
 * the tag through FloatUtils.getTag, so all methods agree on the same key. show, hide and dismiss
 * act only on tags that create has already registered and do nothing otherwise.
 */
package com.brilavan.ad.floatbox;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.brilavan.ad.floatbox.listener.FloatInterface;
import com.brilavan.ad.floatbox.utils.FloatUtils;

import java.util.concurrent.ConcurrentHashMap;

public class FloatingWindowManager implements FloatInterface {

    public final static FloatingWindowManager instance = new FloatingWindowManager();

    private final ConcurrentHashMap<String, FloatingWindowHelper> helperMap = new ConcurrentHashMap<>();

    private FloatingWindowManager() {

    }

    /**
     * Returns true and builds nothing when a helper already exists for the tag; otherwise it
     * creates the window first and registers it, then returns false.
     */
    public boolean create(Context context, @NonNull FloatConfig config) {
        if (helperMap.containsKey(FloatUtils.getTag(config.floatTag))) {
            return true;
        }
        FloatingWindowHelper helper = new FloatingWindowHelper(context, config);
        helper.createWindow();

        helperMap.put(FloatUtils.getTag(config.floatTag), helper);
        return false;
    }

    @Override
    public void dismiss(String tag) {
        if (getHelper(tag) != null) {
            getHelper(tag).destroy();
        }
        // Runs even when no helper was found, so the entry is cleared after destroy either way.
        remove(tag);
    }

    public FloatingWindowHelper getHelper(String tag) {
        return helperMap.get(FloatUtils.getTag(tag));
    }

    @Override
    public void hide(String tag) {
        if (getHelper(tag) != null) {
            getHelper(tag).setVisible(View.GONE);
        }
    }

    public void remove(String tag) {
        helperMap.remove(FloatUtils.getTag(tag));
    }

    @Override
    public void show(String tag) {
        if (getHelper(tag) != null) {
            getHelper(tag).setVisible(View.VISIBLE);
        }
    }

}
