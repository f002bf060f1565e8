/*
 * Tracks one group of planes. InitPlaneString sets the alive count to the total. Each
 * PlaneDestroyed lowers that count and records where the plane died. IsAllDestroyed is true only
 * when exactly zero remain, and the escape flag is kept apart from the count.
 */
package soco.mortalskies2_10086;

import nl.selriro.mortalskies2.Bonus.EBonusType;

import org.cocos2d.types.CGPoint;

public class PlaneString {
	int StringID;
	int TotalNrPlanes;
	int NrPlanesAlive;
	EBonusType mBonus;
	CGPoint LastPos;
	boolean PlaneEscaped;
	
	public void InitPlaneString(int StrinID, int NrPlanes, EBonusType BonusT) {
		StringID = StrinID;
		TotalNrPlanes = NrPlanes;
		NrPlanesAlive = NrPlanes;
		mBonus = BonusT;
		PlaneEscaped = false;
	}
	
	public void PlaneEscaped() {
		PlaneEscaped = true;
	}

	public boolean HasPlaneEscaped() {
		return PlaneEscaped;
	}

	public boolean IsAllDestroyed() {
		if (NrPlanesAlive == 0)
			return true;
		else
			return false;
	}
	
	public EBonusType GetBonus() {
		return mBonus;
	}
	
	public CGPoint GetLastPos() {
		return LastPos;
	}
	
	public int GetStringID() {
		return StringID;
	}
	
	/**
	 * There is no lower bound, so extra calls push the count below zero and IsAllDestroyed then
	 * reports false.
	 */
	public void PlaneDestroyed(CGPoint Pos) {
		NrPlanesAlive--;
		LastPos = Pos;
	}
}
