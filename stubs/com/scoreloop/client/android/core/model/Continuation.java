// Stand-in for the leaderboard service's callback type (see README).
package com.scoreloop.client.android.core.model;

public interface Continuation {
}
