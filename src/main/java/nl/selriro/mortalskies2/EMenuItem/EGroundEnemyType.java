/*
 * Ground enemy kinds keyed by integer codes that start at 1, not 0, so each code is one more than
 * the constant's ordinal(); value() returns the code and fromValue() maps it back.
 */
package nl.selriro.mortalskies2.EMenuItem;

public enum EGroundEnemyType {
	EMine( 1 ),
	EMinesPlane( 2 ),
	ETurretLeft( 3 ),
	ETurretRight( 4 ),
	ESoldier1( 5 ),
	ESoldier2( 6 ),
	EGrayTankLeft( 7 ),
	EGrayTankFront( 8 ),
	EGreenTankLeft( 9 ),
	EGreenTankFront( 10 ),
	EGrayRocketTankLeft( 11 ),
	EGrayRocketTankFront( 12 ),
	EGreenRocketTankLeft( 13 ),
	EGreenRocketTankFront( 14 ),
	EGrayAntiAirTankLeft( 15 ),
	EGrayAntiAirTankFront( 16 ),
	EGreenAntiAirTankLeft( 17 ),
	EGreenAntiAirTankFront( 18 ),
	ESandBags( 19 ),
	EBeamerLeft( 20 ),
	EBeamerRight( 21 ),
	EBuilding( 22 ),
	EAirField( 23 );

	private int value;

	EGroundEnemyType( int value ) {
		this.value = value;
	}

	/**
	 * Scans all constants; codes 0 or above 23 find nothing and return null, e.g. fromValue(0) is
	 * null while fromValue(1) is EMine.
	 */
	public static EGroundEnemyType fromValue( int value ) {
		EGroundEnemyType my = null;
		for ( EGroundEnemyType e : EGroundEnemyType.values() ) {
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
