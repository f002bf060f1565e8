/*
 * Collects global settings as public static fields, so any code can read them and the non-final
 * ones can also be changed at runtime. Besides feature and control flags, it defines seven billing
 * entries numbered 00 to 06, each with a code, a mode tag and a prompt text, plus key code
 * constants.
 */
package soco.mortalskies2_10086;

public class Config {

	/** 测试代码 */
	public static boolean test_mode = false;

	public static int logo_order = 3;

	/** 控制方式 */
	public static boolean isMotionControl = false;

	/**
	 * This flag is independent of isMotionControl, so both can be set at once. By default gamepad
	 * control is the one enabled.
	 */
	public static boolean isGamepadControl = true;

	public static boolean isMoreGame = true;

	/** 该版本的技术方案 */
	public static enum Solution {
		/**
		 * Only these two values exist, and One is the default below.
		 */
		One, Two
	};

	public static Solution solution = Solution.One;

	public static boolean isJiFenQiang = false;

	public static int isJiMingFangShi = 0;


	/** 计点场合 */
	public static final String Billing00 = "BILLING_CODE_00";

	public static final String Billing01 = "BILLING_CODE_01";

	public static final String Billing02 = "BILLING_CODE_02";

	public static final String Billing03 = "BILLING_CODE_03";

	public static final String Billing04 = "BILLING_CODE_04";

	public static final String Billing05 = "BILLING_CODE_05";

	public static final String Billing06 = "BILLING_CODE_06";

	/**
	 * The tags share the 00 to 06 numbering with the billing codes above and the prompt texts
	 * below.
	 */
	public static final String BillingTAG00 = "mode_A";
	public static final String BillingTAG01 = "mode_B";
	public static final String BillingTAG02 = "mode_C";
	public static final String BillingTAG03 = "mode_D";
	public static final String BillingTAG04 = "mode_E";
	public static final String BillingTAG05 = "mode_F";
	public static final String BillingTAG06 = "mode_G";

	/**
	 * Chinese purchase confirmation prompts, each naming what is bought and its fee.
	 */
	public static final String Billing_Text00 = "开启全部关卡，享受空战快感，并赠送第二架超酷飞机！您即将激活全部关卡，信息费4元（不含通信费），通过短信代收，是否确定购买？";
	public static final String Billing_Text01 = "获得10XP，即可提升你的飞机性能或者起死回生！您即将购买10XP，信息费1元（不含通信费），通过短信代收，是否确定购买？";
	public static final String Billing_Text02 = "获得20XP，即可提升你的飞机性能或者起死回生！您即将购买20XP，信息费2元（不含通信费），通过短信代收，是否确定购买？";
	public static final String Billing_Text03 = "获得40XP，即可提升你的飞机性能或者起死回生！您即将购买40XP，信息费3元（不含通信费），通过短信代收，是否确定购买？";
	public static final String Billing_Text04 = "解锁全部机型，无尽享受疯狂空战，并赠送10XP！您即将解锁全部机型，信息费3元（不含通信费），通过短信代收，是否确定购买？";
	public static final String Billing_Text05 = "解锁全部机型和全部成就，即可无尽享受空战快感以及成就满满的荣耀，并赠送20XP！您即将解锁全部机型和全部成就，信息费5元（不含通信费），通过短信代收，是否确定购买？";
	public static final String Billing_Text06 = "点击复活，即可原地满血复活，能量满满，继续你的空战荣耀！您即将购买复活，信息费1元（不含通信费），通过短信代收，是否确定购买？";

	/**
     * 键码值：导航键 <BR>
     * value: 19
     */
    public static final int UP = 19;

    /**
     * 键码值：导航键 <BR>
     * value: 20
     */
    public static final int DOWN = 20;

    /**
     * 键码值：导航键 <BR>
     * value: 21
     */
    public static final int LEFT = 21;

    /**
     * 键码值：导航键 <BR>
     * value: 22
     */
    public static final int RIGHT = 22;

    /**
     * 键码值：确定键 <BR>
     * value: 96
     */
    public static final int ENTER = 96;

    /**
     * 键码值：返回键 <BR>
     * value: 97
     */
    public static final int BACK = 97;

}
