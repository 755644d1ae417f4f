/*
 * Takes either a number or a date and opens Recharge_Transaction with it as an extra. A click
 * builds the intent, then uses the first field that is non-empty after trimming. With both fields
 * empty it shows a toast and returns without starting anything.
 */
package com.veldavia.rechargeunlimited;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/** Opens Recharge_Transaction for one number or one date (yyyy-MM-dd). */
public class Search_transaction extends Activity {

	EditText etNumber, etDate;
	Button btnSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_transaction);
		etNumber = (EditText) findViewById(R.id.etNumber);
		etDate = (EditText) findViewById(R.id.etDate);
		btnSearch = (Button) findViewById(R.id.btnSearch);

		btnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Search_transaction.this, Recharge_Transaction.class);
				// Number wins: when both fields are filled, only "Number" is sent and the date is
				// dropped; note the keys differ in case, "Number" and "date".
				if (!etNumber.getText().toString().trim().equals(""))
					i.putExtra("Number", etNumber.getText().toString().trim());
				else if (!etDate.getText().toString().trim().equals(""))
					i.putExtra("date", etDate.getText().toString().trim());
				else {
					Toast.makeText(Search_transaction.this, "Please provide Number or Date.", Toast.LENGTH_LONG).show();
					// Returning here means the unfilled intent is never started.
					return;
				}
				startActivity(i);
			}
		});
	}
}
