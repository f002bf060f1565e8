/*
 * Main menu choices, declared without codes, so ordinal() follows this order.
 */
package nl.selriro.mortalskies2.EMenuItem;

public enum EMenuItem {
  ENewGame,
  EHighScores,
  EAchievements,
  EOptions,
  EHelp,
  ECredits,
  EAbout,
  EMoreGame,
  EExit;
}
