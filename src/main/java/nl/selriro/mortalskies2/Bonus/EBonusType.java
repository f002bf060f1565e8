/*
 * Lists the bonus kinds, each paired with a fixed integer from 0 to 14 that value() returns.
 */
package nl.selriro.mortalskies2.Bonus;

public enum EBonusType
{
	EBonusBullit(0), EBonusInvulnarable(1), EBonusRocket(2), EBonusWingman(3), EBonusShield(4), EBonusMiniGun(5), EBonusStrongBullit(6),EBonusSpeed(7),
	EBonusSideBullit(8), EBonusFireBallBullit(9), EBonusHealth(10), EBonusBomb(11), EBonusCarpetBomb(12), EBonusExtraLife(13), EBonusNone(14)
	;
	
	private int value;
	 
    private EBonusType(int value) {
            this.value = value;
    }
 
    /**
     * Linear search over all constants; returns null for any integer not in 0..14.
     */
    public static EBonusType fromValue(int value) {
            for (EBonusType my : EBonusType.values()) {
                    if (my.value == value) { return my; }
            }
            return null;
    }
 
    public int value() {
            return this.value;
    }

}
