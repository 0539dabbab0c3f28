// Stand-in for the leaderboard service's manager (see README): there is no service to sign in
// to here, so a(Continuation) always answers false.
package com.scoreloop.client.android.ui;

import com.scoreloop.client.android.core.model.Continuation;

public final class ScoreloopManagerSingleton {
    private static final ScoreloopManagerSingleton INSTANCE = new ScoreloopManagerSingleton();

    public static ScoreloopManagerSingleton b() {
        return INSTANCE;
    }

    public boolean a(Continuation continuation) {
        return false;
    }
}
