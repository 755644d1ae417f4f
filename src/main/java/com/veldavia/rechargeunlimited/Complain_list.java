/*
 * Reuses Dmr_Transaction's list screen and changes only the path it reads.
 */
package com.veldavia.rechargeunlimited;

/** Dmr_Transaction's list, read from mobileapp/complain_list. */
public class Complain_list extends Dmr_Transaction {

	@Override
	String listPath() {
		return "mobileapp/complain_list";
	}
}
