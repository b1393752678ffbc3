/*
 * Maps the constants of the enum com.zalvebex.b.c to case numbers 1 to 14 in an array indexed by
 * ordinal. Because the ordinals are looked up when the class loads, the numbers stay right even if
 * the enum's order changes.
 */
package com.zalvebex.a;

class f {
	
	/**
	 * Sized to the enum's constant count, so every ordinal is a valid index. Constants not listed
	 * below keep 0, meaning no case.
	 */
	static final int[] actionCases = new int[com.zalvebex.b.c.values().length];

	// Constants missing at runtime are skipped
	static {
		// Each assignment has its own try, so one absent constant still leaves the other slots
		// filled. For example, whatever ordinal ACTION_SESSION_END has, that slot holds 2.
		try {
			actionCases[com.zalvebex.b.c.ACTION_SESSION_START.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			actionCases[com.zalvebex.b.c.ACTION_SESSION_END.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			actionCases[com.zalvebex.b.c.ACTION_RESUME_SESSION.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			actionCases[com.zalvebex.b.c.ACTION_SUSPEND_SESSION.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			actionCases[com.zalvebex.b.c.ACTION_FETCH_SERVER_UTC_TIME.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			actionCases[com.zalvebex.b.c.ACTION_GAME_CRASH.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			actionCases[com.zalvebex.b.c.ACTION_GET_AD.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			actionCases[com.zalvebex.b.c.ACTION_INCENTIVE_ACTION_COMPLETE.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			actionCases[com.zalvebex.b.c.ACTION_REWARD_REDEMPTION_CONFIRMATION.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			actionCases[com.zalvebex.b.c.ACTION_REWARD_REDEMPTION.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			actionCases[com.zalvebex.b.c.ACTION_USER_OPT_OUT.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			actionCases[com.zalvebex.b.c.ACTION_FETCH_DLC_LIST.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
		}
		try {
			actionCases[com.zalvebex.b.c.ACTION_REGISTER_FRIENDS_LIST.ordinal()] = 13;
		} catch (NoSuchFieldError e) {
		}
		try {
			actionCases[com.zalvebex.b.c.ACTION_GET_FRIENDS_LIST.ordinal()] = 14;
		} catch (NoSuchFieldError e) {
		}
	}
}
