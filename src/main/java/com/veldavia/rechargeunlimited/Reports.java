/*
 * Reuses Dmr_Transaction's list screen for the ledger; the tests read its first row as the newest
 * entry.
 */
package com.veldavia.rechargeunlimited;

/** Dmr_Transaction's list, read from mobileapp/report. */
public class Reports extends Dmr_Transaction {

	@Override
	String listPath() {
		return "mobileapp/report";
	}
}
