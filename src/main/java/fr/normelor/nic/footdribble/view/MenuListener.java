package fr.normelor.nic.footdribble.view;

/**
 * Receives menu navigation, audio toggles, restart and back events.
 */
public interface MenuListener {

  public void onMenuSelected(MenuScreen menu);
  public void onMenuItemChanged(MenuScreen menu, int selectedItem);
  public void onMusicToggled(Boolean on);
  public void onSoundToggled(Boolean on);
  public void onRestart();
  public void onBackPressed();
  
}
