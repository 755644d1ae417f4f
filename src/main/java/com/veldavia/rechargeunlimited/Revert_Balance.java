/*
 * Keeps Add_Balance's form, checks and parameters and changes only the path, so the same fields
 * move money back.
 */
package com.veldavia.rechargeunlimited;

/** Add_Balance's screen, moving the balance back from the retailer. */
public class Revert_Balance extends Add_Balance {

	@Override
	String action() {
		return "mobileapp/revert_balance";
	}
}
