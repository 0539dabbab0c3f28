/*
 * Writes NewMain.score into the live mini score and shows "----" for zero or below. When the score
 * beats the free-play best for the selected level, it stores the new best and shows the same text
 * there.
 */
package fr.normelor.nic.footdribble;

final class ScoreTextUpdater implements Runnable {

    /**
     * The listener argument is not stored.
     */
    ScoreTextUpdater(ComboEventListener listener) {
    }

    @Override
    public final void run() {
        String scoreString;
        if (NewMain.score > 0) {
            scoreString = String.format("%d", NewMain.score);
        } else {
            scoreString = "----";
        }

        NewMain.miniScoreLive.setText(scoreString);
        if (NewMain.score > FootDribbleApp.freePlayBest[FootDribbleApp.levelFreePlay]) {
            FootDribbleApp.freePlayBest[FootDribbleApp.levelFreePlay] = NewMain.score;
            NewMain.miniScoreBest.setText(scoreString);
        }
    }
}
