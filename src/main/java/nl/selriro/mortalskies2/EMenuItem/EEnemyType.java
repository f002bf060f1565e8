/*
 * Nine enemy kinds with integer codes 0 to 8; value() returns the code and fromValue() looks it
 * up.
 */
package nl.selriro.mortalskies2.EMenuItem;

public enum EEnemyType {
	EFocker( 0 ),
	EMiner( 1 ),
	EZero( 2 ),
	EBomber2( 3 ),
	EChopper( 4 ),
	EHooverChopper( 5 ),
	EJet( 6 ),
	ESmallChopper( 7 ),
	ESmallHooverChopper( 8 );
	private int value;

	EEnemyType( int value ) {
		this.value = value;
	}

	/**
	 * Unknown codes yield null.
	 */
	public static EEnemyType fromValue( int value ) {
		EEnemyType my = null;
		for ( EEnemyType e : EEnemyType.values() ) {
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
