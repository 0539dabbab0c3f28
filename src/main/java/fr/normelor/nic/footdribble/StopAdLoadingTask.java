/*
 * Stops any ad load the shared banner has in progress.
 */
package fr.normelor.nic.footdribble;

final class StopAdLoadingTask implements Runnable {

    @Override
    public final void run() {
        NewMain.adBanner.stopLoading();
    }
}
