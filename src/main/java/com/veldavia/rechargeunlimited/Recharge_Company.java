package com.veldavia.rechargeunlimited;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/** Mobile, DTH or postpaid recharge, as the extra "type" names it. */
public class Recharge_Company extends Activity {

	ProgressDialog dialog;
	EditText etNumber, etAmount;
	Spinner spCompany;
	String type;
	Button btnSubmit;
	String username, password, response;
	Boolean netongetdata = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_company);
		type = getIntent().getExtras().getString("type");
		((TextView) findViewById(R.id.tvTitle)).setText(type);
		spCompany = (Spinner) findViewById(R.id.spCompany);
		int companies = type.equals("DTH Recharge") ? R.array.dth_company : type.equals("Postpaid Recharge") ? R.array.postpaid_company : R.array.mobile_company;
		spCompany.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(companies)));
		etNumber = (EditText) findViewById(R.id.etNumber);
		etAmount = (EditText) findViewById(R.id.etAmount);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");

		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isOnline())
					Toast.makeText(Recharge_Company.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				else if (etNumber.getText().toString().trim().equals(""))
					Toast.makeText(Recharge_Company.this, "Please provide Number.", Toast.LENGTH_LONG).show();
				else if (etAmount.getText().toString().trim().equals(""))
					Toast.makeText(Recharge_Company.this, "Please provide Amount.", Toast.LENGTH_LONG).show();
				else
					new SendData().execute();
			}
		});
	}

	public void getValuefromUrl(String url) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			response = httpClient.execute(httpGet, resHandler);
			Log.d("recharge_company", response);
		} catch (Exception ex) {
			ex.printStackTrace();
			netongetdata = true;
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	private class SendData extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Recharge_Company.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			getValuefromUrl(common.getUrl() + "mobileapp/recharge?username=" + Uri.encode(username) + "&pwd=" + Uri.encode(password)
					+ "&type=" + Uri.encode(type) + "&company=" + Uri.encode(spCompany.getSelectedItem().toString())
					+ "&number=" + Uri.encode(etNumber.getText().toString().trim()) + "&amount=" + Uri.encode(etAmount.getText().toString().trim()));
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (netongetdata) {
				Toast.makeText(Recharge_Company.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				netongetdata = false;
			} else {
				Toast.makeText(Recharge_Company.this, response, Toast.LENGTH_LONG).show();
			}
		}
	}
}
