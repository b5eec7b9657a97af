/*
 * Opens a questionnaire of the given type string inside the given Activity.
 */
package com.brilavan.core.common.router.service;

import android.app.Activity;

public interface WebViewService {
    void openQuestionnaire(Activity activity, String type);
}
