/*
 * Holds one beneficiary's fields as plain strings, filled through the setters and read back
 * through the getters. Nothing here parses or checks a value, so each field stays null until its
 * setter is called.
 */
package com.veldavia.rechargeunlimited;

/** One beneficiary read by BeneNamesParser. */
class BeneItem {

	private String id;
	private String recipientName;
	private String accNo;
	private String ifsc;
	private String bankName;
	/**
	 * Verification is kept as text like the rest, so any test of it compares strings.
	 */
	private String verification;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	public String getAccNo() {
		return accNo;
	}

	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}

	public String getIfsc() {
		return ifsc;
	}

	public void setIfsc(String ifsc) {
		this.ifsc = ifsc;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getVerification() {
		return verification;
	}

	public void setVerification(String verification) {
		this.verification = verification;
	}
}
