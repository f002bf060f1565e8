/*
 * Kinds of projectile, listed without explicit codes; ordinal() follows this declaration order.
 */
package nl.selriro.mortalskies2.EMenuItem;

public enum EBullitType {
  EBullit,
  ELaser,
  EEnemyBullit,
  EEnemyLaser,
  EEnemyRoundBullit,
  EEnemyPurpleBullit,
  EBossBullit,
  EMiniGunBullit,
  ERoundSmallerBullit,
  EStrongBullit,
  EBonusSpitFireBullit,
  EFireBallBullit;
}
