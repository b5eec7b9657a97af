package com.fenvozo.ytl;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.brilavan.game.GameApiImpl;

import activity.ForegroundActivity;

/**
 * The host's part of the start: creates the SDK's host API, gives it the context and puts it on
 * this activity's lifecycle, whose ON_CREATE / ON_RESUME run its init (SDK, ads, callbacks, splash).
 * It is the game's foreground activity, whose time and pauses the statistics count.
 */
public class LauncherActivity extends ComponentActivity implements ForegroundActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameApiImpl gameApi = GameApiImpl.getInstance();
        gameApi.initContext(this);
        getLifecycle().addObserver(gameApi);
    }
}
