package soco.mortalskies2_10086;

/**
 * The store item whose purchase is in progress; ENone while nothing is being bought.
 */
public enum EStoreItem
{
	ENone,
	EXP10,
	EXP20,
	EXP40,
	EMoreWings,
	ELockPicker,
	ELazyAchiever,
	EMoreDiscount,
	EMegaDiscount;
}
