/*
 * Sixteen rotating enemy kinds with integer codes 0 to 15; value() returns a constant's code and
 * fromValue() finds the constant for a code.
 */
package nl.selriro.mortalskies2.EMenuItem;

public enum ERotatingEnemyType {
	ERotMesser( 0 ),
	ERotFocke( 1 ),
	ERotFockeDesert( 2 ),
	ERotBoss( 3 ),
	ERotBlueMesser( 4 ),
	ERotBomber1( 5 ),
	ERotBomber2( 6 ),
	ERotChopper( 7 ),
	ERotHooverChopper( 8 ),
	EBonusSpitfire( 9 ),
	ERotBlueChopper( 10 ),
	ERotBlueHooverChopper( 11 ),
	ERotSmallChopper( 12 ),
	ERotSmallHooverChopper( 13 ),
	ERotProtectPlane( 14 ),
	ERotZero( 15 );
	private int value;

	ERotatingEnemyType( int value ) {
		this.value = value;
	}

	/**
	 * Linear search; returns null when no constant carries the code, for example 16.
	 */
	public static ERotatingEnemyType fromValue( int value ) {
		ERotatingEnemyType my = null;
		for ( ERotatingEnemyType e : ERotatingEnemyType.values() ) {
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
