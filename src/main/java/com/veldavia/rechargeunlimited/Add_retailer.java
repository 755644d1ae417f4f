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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/** Adds an agent (retailer) under the user. */
public class Add_retailer extends Activity {

	ProgressDialog dialog;
	EditText etBusinessName, etMobile, etEmail, etPassword;
	Button btnSubmit;
	String username, password, response;
	Boolean netongetdata = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_retailer);
		etBusinessName = (EditText) findViewById(R.id.etBusinessName);
		etMobile = (EditText) findViewById(R.id.etMobile);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etPassword = (EditText) findViewById(R.id.etPassword);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");

		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isOnline())
					Toast.makeText(Add_retailer.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				else if (etBusinessName.getText().toString().trim().equals(""))
					Toast.makeText(Add_retailer.this, "Please provide Business Name.", Toast.LENGTH_LONG).show();
				else if (etMobile.getText().toString().trim().length() != 10)
					Toast.makeText(Add_retailer.this, "Please provide Valid Mobile Number.", Toast.LENGTH_LONG).show();
				else if (etPassword.getText().toString().trim().equals(""))
					Toast.makeText(Add_retailer.this, "Please provide password.", Toast.LENGTH_LONG).show();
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
			Log.d("add_retailer", response);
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
			dialog = new ProgressDialog(Add_retailer.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			getValuefromUrl(common.getUrl() + "mobileapp/add_retailer?username=" + Uri.encode(username) + "&pwd=" + Uri.encode(password)
					+ "&businessname=" + Uri.encode(etBusinessName.getText().toString().trim()) + "&mobile=" + Uri.encode(etMobile.getText().toString().trim())
					+ "&email=" + Uri.encode(etEmail.getText().toString().trim()) + "&password=" + Uri.encode(etPassword.getText().toString().trim()));
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (netongetdata) {
				Toast.makeText(Add_retailer.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				netongetdata = false;
			} else {
				Toast.makeText(Add_retailer.this, response, Toast.LENGTH_LONG).show();
			}
		}
	}
}
