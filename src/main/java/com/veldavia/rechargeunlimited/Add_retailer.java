/*
 * Registers a new retailer under the logged-in user with Add_Balance's submit flow, supplying its
 * own layout, checks and request; request() names its own path, so action() plays no part.
 */
package com.veldavia.rechargeunlimited;

import android.net.Uri;

/** Adds an agent (retailer) under the user, through Add_Balance's form. */
public class Add_retailer extends Add_Balance {

	@Override
	int layout() {
		return R.layout.add_retailer;
	}

	@Override
	String refusal() {
		if (text(R.id.etBusinessName).equals(""))
			return "Please provide Business Name.";
		// The mobile must be exactly ten characters after trimming, so nine digits such as
		// 912345678 are refused; email is optional.
		if (text(R.id.etMobile).length() != 10)
			return "Please provide Valid Mobile Number.";
		if (text(R.id.etPassword).equals(""))
			return "Please provide password.";
		return null;
	}

	@Override
	String request() {
		return "mobileapp/add_retailer?businessname=" + Uri.encode(text(R.id.etBusinessName)) + "&mobile=" + Uri.encode(text(R.id.etMobile))
				+ "&email=" + Uri.encode(text(R.id.etEmail)) + "&password=" + Uri.encode(text(R.id.etPassword));
	}
}
