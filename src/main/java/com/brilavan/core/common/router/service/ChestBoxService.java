/*
 * Opens the box page from a parameter string and registers a ChestBoxListener for its events.
 */
package com.brilavan.core.common.router.service;

import com.brilavan.core.common.router.listener.ChestBoxListener;

public interface ChestBoxService {
    void openBoxPage(String params);

    void registerBoxCallback(ChestBoxListener listener);
}
