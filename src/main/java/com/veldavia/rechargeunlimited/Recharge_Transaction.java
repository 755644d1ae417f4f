/*
 * Reuses Dmr_Transaction's list screen with another path; Search_transaction opens it with a
 * "Number" or "date" extra.
 */
package com.veldavia.rechargeunlimited;

/** Dmr_Transaction's list, read from newapp/getlist. */
public class Recharge_Transaction extends Dmr_Transaction {

	@Override
	String listPath() {
		return "newapp/getlist";
	}
}
