/*
 * Plain holder for one user row, with a getter and setter for each string field; every field stays
 * null until it is set.
 */
package com.veldavia.rechargeunlimited;

class UserList_Item {

	public String getuser_businessname() {
		return user_businessname;
	}

	public void setuser_businessname(String user_businessname) {
		this.user_businessname = user_businessname;
	}

	public String getuser_username() {
		return user_username;
	}

	public void setuser_username(String user_username) {
		this.user_username = user_username;
	}

	public String getuser_mobile_no() {
		return user_mobile_no;
	}

	public void setuser_mobile_no(String user_mobile_no) {
		this.user_mobile_no = user_mobile_no;
	}

	public String getuser_add_date() {
		return user_add_date;
	}

	public void setuser_add_date(String user_add_date) {
		this.user_add_date = user_add_date;
	}

	public String getuser_emailid() {
		return user_emailid;
	}

	public void setuser_emailid(String user_emailid) {
		this.user_emailid = user_emailid;
	}

	public String getuser_status() {
		return user_status;
	}

	public void setuser_status(String user_status) {
		this.user_status = user_status;
	}
	
	private String user_businessname;
	/**
	 * May carry a "User ID : " prefix, which UserList removes before sending it as OthersId.
	 */
	private String user_username;
	private String user_mobile_no;
	private String user_add_date;	
	private String user_emailid;
	private String user_status;
	/**
	 * Shown in the adapter's balance column and as the third subtitle of the transfer dialog.
	 */
	private String user_balance;

	public String getuser_balance() {
		return user_balance;
	}

	public void setuser_balance(String user_balance) {
		this.user_balance = user_balance;
	}
}
