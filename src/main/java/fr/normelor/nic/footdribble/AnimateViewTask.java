package fr.normelor.nic.footdribble;

final class AnimateViewTask implements Runnable {

    @Override
    public final void run() {
        NewMain.adBanner.stopLoading();
    }
}
