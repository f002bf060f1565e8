/*
 * Kinds of temporary text, from plain values and bonuses to one message per achievement, the
 * EAchief constants.
 */
package nl.selriro.mortalskies2.EMenuItem;

public enum ETempTextType {
  EValue,
  EBonus,
  EWellDone,
  ETankSpotted,
  EGoingUp,
  EGoingDn,
  EDogFight,
  EAchiefFinisher,
  EAchiefKilling,
  EAchiefSquadron,
  EAchiefUntouchable,
  EAchiefKamikaze,
  EAchiefVictory,
  EAchiefStreak,
  EAchiefTankBuster,
  EAchiefPurist,
  EGeneral1,
  EGoodJob,
  EBloodSpatters,
  EDodgeBullets;
}
