// Stand-in for the leaderboard service's screen (see README): shows, in plain text, which
// leaderboard it was opened for.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LeaderboardsScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Leaderboard " + getIntent().getIntExtra("leaderboard", 0)
                + ", mode " + getIntent().getIntExtra("mode", 0));
        setContentView(text);
    }
}
