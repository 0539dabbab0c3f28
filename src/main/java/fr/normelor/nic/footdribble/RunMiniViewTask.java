package fr.normelor.nic.footdribble;

final class RunMiniViewTask implements Runnable {

    @Override
    public final void run() {
        NewMain.adBanner.loadAd(NewMain.adRequest);
    }
}
