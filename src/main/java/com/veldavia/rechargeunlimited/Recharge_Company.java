/*
 * Sends a mobile, DTH or postpaid recharge with Add_Balance's submit flow. onCreate lets the
 * parent set the layout and button first, then reads the "type" extra, shows it as the title and
 * fills the company spinner from the matching array. request() sends the type, the selected
 * company, the number and the amount.
 */
package com.veldavia.rechargeunlimited;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

/** Mobile, DTH or postpaid recharge, as the extra "type" names it, through Add_Balance's form. */
public class Recharge_Company extends Add_Balance {

	String type;
	Spinner spCompany;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity must be started with a "type" extra, since the extras and the string are
		// used without a null check.
		type = getIntent().getExtras().getString("type");
		((TextView) findViewById(R.id.tvTitle)).setText(type);
		// Only the two exact titles pick the DTH or postpaid list; any other text falls back to
		// the mobile list.
		int companies = type.equals("DTH Recharge") ? R.array.dth_company : type.equals("Postpaid Recharge") ? R.array.postpaid_company : R.array.mobile_company;
		spCompany = (Spinner) findViewById(R.id.spCompany);
		spCompany.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(companies)));
	}

	@Override
	int layout() {
		return R.layout.recharge_company;
	}

	@Override
	String refusal() {
		if (text(R.id.etNumber).equals(""))
			return "Please provide Number.";
		if (text(R.id.etAmount).equals(""))
			return "Please provide Amount.";
		return null;
	}

	@Override
	String request() {
		// spCompany is set in onCreate, so request() relies on onCreate having run; the selected
		// company's display text is what gets sent.
		return "mobileapp/recharge?type=" + Uri.encode(type) + "&company=" + Uri.encode(spCompany.getSelectedItem().toString())
				+ "&number=" + Uri.encode(text(R.id.etNumber)) + "&amount=" + Uri.encode(text(R.id.etAmount));
	}
}
