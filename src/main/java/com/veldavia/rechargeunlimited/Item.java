/*
 * Holds one row of a list read by NamesParser, each field a plain string with its own getter and
 * setter. The fields cover transfer rows (beneficiary, account, IFSC, sender, recipient, mode) and
 * ledger rows (credit and debit amounts). Nothing here checks or converts a value, and a field
 * stays null until its setter is called.
 */
package com.veldavia.rechargeunlimited;

/** One record of a list read by NamesParser. */
class Item {

	private String beneId;
	private String accNo;
	private String ifsc;
	/**
	 * Amounts are Strings, so any sum or comparison needs them parsed first.
	 */
	private String amount;
	private String status;
	/**
	 * dateTime is also text, so ordering rows by it compares strings, not dates.
	 */
	private String dateTime;
	private String senderMobile;
	private String operator_id;
	private String recipientName;
	private String creditAmount;
	private String debitAmount;
	private String mode;

	public String getBeneId() {
		return beneId;
	}

	public void setBeneId(String beneId) {
		this.beneId = beneId;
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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getSenderMobile() {
		return senderMobile;
	}

	public void setSenderMobile(String senderMobile) {
		this.senderMobile = senderMobile;
	}

	public String getOperator_id() {
		return operator_id;
	}

	public void setOperator_id(String operator_id) {
		this.operator_id = operator_id;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	public String getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(String creditAmount) {
		this.creditAmount = creditAmount;
	}

	public String getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(String debitAmount) {
		this.debitAmount = debitAmount;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
}
