/*
 * Nine animated ground enemy kinds, each carrying an integer code from 0 to 8, with value() giving
 * the code and fromValue() turning it back.
 */
package nl.selriro.mortalskies2.EMenuItem;

public enum EAnimatedGroundEnemyType {
  ESiloAA( 0 ),
  ESiloRocket( 1 ),
  ESiloTurret( 2 ),
  ERoofAA( 3 ),
  ERoofRocket( 4 ),
  ERoofTurret( 5 ),
  ESiloTurretRepeat( 6 ),
  ERoofDummy( 7 ),
  ESiloDummy( 8 );
  private int value;

  EAnimatedGroundEnemyType( int value ) {
    this.value = value;
  }

  /**
   * Returns the first constant whose code matches, or null when none does, for example
   * fromValue(9).
   */
  public static EAnimatedGroundEnemyType fromValue( int value ) {
    EAnimatedGroundEnemyType my = null;
    for ( EAnimatedGroundEnemyType e : EAnimatedGroundEnemyType.values() ) {
      if ( e.value == value ) {
        my = e;
        break;
      }
    }
    return my;
  }

  public int value() {
    return value;
  }

}
