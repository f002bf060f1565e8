/*
 * Boss part kinds with no stored codes; ordinal() follows declaration order, so inserting a
 * constant shifts those after it.
 */
package nl.selriro.mortalskies2.EMenuItem;

public enum EBossItemType {
  ELevel1Turret,
  ELevel1Turret2,
  ELevel1Engine,
  ELevel2Plane,
  ERocketTurret,
  ETwinTurret,
  ETwinEngine,
  EShipTurret,
  ESubMarine,
  EChopperEngine,
  EChopperTurret,
  EJapanesEngine,
  EMineBomberEngine,
  EMineBomberMineTurret,
  ETankTurret,
  ETankCanon,
  ETankCanonMedium,
  ETankTireLeft,
  ETankTireRight,
  EJapaneseTurret;
}
