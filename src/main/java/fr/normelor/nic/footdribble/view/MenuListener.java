package fr.normelor.nic.footdribble.view;

/**
 * Receives menu navigation, sound and vibrate toggles, leaderboard and start events.
 */
public interface MenuListener {

  public void onMenuSelected(MenuScreen menu);
  public void onMenuItemChanged(MenuScreen menu, int selectedItem);
  public void onVibrateToggled(Boolean on);
  public void onSoundToggled(Boolean on);
  public void onShowLeaderboard();
  public void onStartPlay();
  
}
