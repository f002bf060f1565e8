/*
 * Thirty-four path kinds with codes 0 to 33: sixteen numbered paths and a spitfire path, then
 * mirrored versions of those seventeen in the same order, so a mirrored code is the plain code
 * plus 17, e.g. EPath3 is 2 and EPath3Mir is 19.
 */
package nl.selriro.mortalskies2.EMenuItem;

public enum EPathType {
  EPath1( 0 ),
  EPath2( 1 ),
  EPath3( 2 ),
  EPath4( 3 ),
  EPath5( 4 ),
  EPath6( 5 ),
  EPath7( 6 ),
  EPath8( 7 ),
  EPath9( 8 ),
  EPath10( 9 ),
  EPath11( 10 ),
  EPath12( 11 ),
  EPath13( 12 ),
  EPath14( 13 ),
  EPath15( 14 ),
  EPath16( 15 ),
  ESpitFirePath( 16 ),
  EPath1Mir( 17 ),
  EPath2Mir( 18 ),
  EPath3Mir( 19 ),
  EPath4Mir( 20 ),
  EPath5Mir( 21 ),
  EPath6Mir( 22 ),
  EPath7Mir( 23 ),
  EPath8Mir( 24 ),
  EPath9Mir( 25 ),
  EPath10Mir( 26 ),
  EPath11Mir( 27 ),
  EPath12Mir( 28 ),
  EPath13Mir( 29 ),
  EPath14Mir( 30 ),
  EPath15Mir( 31 ),
  EPath16Mir( 32 ),
  ESpitFirePathMir( 33 );

  private int value;

  EPathType( int value ) {
    this.value = value;
  }

  /**
   * Returns null for any code outside 0 to 33.
   */
  public static EPathType fromValue( int value ) {
    EPathType my = null;
    for ( EPathType e : EPathType.values() ) {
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
