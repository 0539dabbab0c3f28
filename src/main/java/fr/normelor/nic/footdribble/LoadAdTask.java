/*
 * Loads the shared ad request into the shared banner view.
 */
package fr.normelor.nic.footdribble;

final class LoadAdTask implements Runnable {

    @Override
    public final void run() {
        NewMain.adBanner.loadAd(NewMain.adRequest);
    }
}
