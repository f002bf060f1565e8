/*
 * Four achievement tiers, each tied to an integer code from 0 to 3 that value() exposes and
 * fromValue() maps back.
 */
package nl.selriro.mortalskies2.EMenuItem;

public enum EAchievementColor {
  ENone( 0 ),
  EBronze( 1 ),
  ESilver( 2 ),
  EGold( 3 );
  private int value;

  EAchievementColor( int value ) {
    this.value = value;
  }

  /**
   * Linear scan over all constants; a code with no match returns null.
   */
  public static EAchievementColor fromValue( int value ) {
    EAchievementColor my = null;
    for ( EAchievementColor e : EAchievementColor.values() ) {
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
