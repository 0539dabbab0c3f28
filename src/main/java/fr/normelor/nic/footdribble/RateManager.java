package fr.normelor.nic.footdribble;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Records play and asks once for a rating on the store, after enough finished rounds or a good
 * free-play score. The answer is saved, so the player is not asked again.
 */
final class RateManager {
    /**
     * Asking starts after five finished rounds, or once the best tracked score reaches 30.
     */
    private static final int ROUNDS_BEFORE_ASKING = 5;
    private static final int SCORE_BEFORE_ASKING = 30;
    private final SharedPreferences preferences;

    RateManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public final void trackScore(int score) {
        // Only a higher score is written, so the stored value is the best ever tracked.
        if (score > preferences.getInt("rateBestScore", 0)) {
            preferences.edit().putInt("rateBestScore", score).apply();
        }
    }

    public final void trackFinalScore(int score) {
        trackScore(score);
        // Each final score also counts one finished round toward ROUNDS_BEFORE_ASKING.
        preferences.edit().putInt("rateRounds", preferences.getInt("rateRounds", 0) + 1).apply();
    }

    public final boolean shouldAskForRating() {
        // Once answered, nothing else matters.
        return !preferences.getBoolean("rateAnswered", false)
                && (preferences.getInt("rateRounds", 0) >= ROUNDS_BEFORE_ASKING
                || preferences.getInt("rateBestScore", 0) >= SCORE_BEFORE_ASKING);
    }

    /**
     * The dialog can only be closed by answering. listener, when not null, hears the answer.
     */
    public final void askForRating(final Context context, final DialogInterface.OnClickListener listener) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saved for either button, so "no" stops the asking as well.
                preferences.edit().putBoolean("rateAnswered", true).apply();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The market scheme opens this package's page in the store app.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                }
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        };
        new AlertDialog.Builder(context).setTitle(R.string.rate_title).setMessage(R.string.rate_msg)
                .setPositiveButton(R.string.rate_yes, answer).setNegativeButton(R.string.rate_no, answer)
                .setCancelable(false).show();
    }
}
