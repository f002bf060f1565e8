/*
 * Rocket kinds: one plain rocket plus two enemy variants.
 */
package nl.selriro.mortalskies2.EMenuItem;

public enum ERocketType {
  ERocket,
  EEnemyRocket,
  EEnemyRPG;
}
