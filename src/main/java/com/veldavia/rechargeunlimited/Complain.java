/*
 * Files a complaint against a transaction with Add_Balance's submit flow, requiring a transaction
 * ID and a message before anything is sent.
 */
package com.veldavia.rechargeunlimited;

import android.net.Uri;

/** Complains about one of the user's recharges, through Add_Balance's form. */
public class Complain extends Add_Balance {

	@Override
	int layout() {
		return R.layout.complain;
	}

	@Override
	String refusal() {
		if (text(R.id.etTxnId).equals(""))
			return "Please provide Transaction ID.";
		if (text(R.id.etMessage).equals(""))
			return "Please provide Message.";
		return null;
	}

	@Override
	String request() {
		// Only these two parameters come before the credentials that SendData appends.
		return "mobileapp/complain?txnid=" + Uri.encode(text(R.id.etTxnId)) + "&message=" + Uri.encode(text(R.id.etMessage));
	}
}
