/*
 * Enumerates the menu screens; valuesCopy returns a separate array of them.
 */
package fr.normelor.nic.footdribble.view;

public enum MenuScreen {
  
  MenuNone,
  MenuMain,
  MenuPlay,
  MenuFreePlay;

  public static MenuScreen[] valuesCopy() {
    return values().clone();
  }
}
