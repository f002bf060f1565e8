/*
 * Scenes that can be switched to next, plus an EDefault choice.
 */
package nl.selriro.mortalskies2.EMenuItem;

public enum ENextSceneType {
	EDefault,
	EMenuScene,
	EAchievementsScene,
	EHighScoresScene,
	EGameScene,
	ELevelInfoScene,
	EChooseLevel,
	EChoosePlaneScene,
	EPlaneConfig;
}
