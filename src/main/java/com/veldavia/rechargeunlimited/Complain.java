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

/** Complains about one of the user's recharges. */
public class Complain extends Activity {

	ProgressDialog dialog;
	EditText etTxnId, etMessage;
	Button btnSubmit;
	String username, password, response;
	Boolean netongetdata = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complain);
		etTxnId = (EditText) findViewById(R.id.etTxnId);
		etMessage = (EditText) findViewById(R.id.etMessage);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");

		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isOnline())
					Toast.makeText(Complain.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				else if (etTxnId.getText().toString().trim().equals(""))
					Toast.makeText(Complain.this, "Please provide Transaction ID.", Toast.LENGTH_LONG).show();
				else if (etMessage.getText().toString().trim().equals(""))
					Toast.makeText(Complain.this, "Please provide Message.", Toast.LENGTH_LONG).show();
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
			Log.d("complain", response);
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
			dialog = new ProgressDialog(Complain.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			getValuefromUrl(common.getUrl() + "mobileapp/complain?username=" + Uri.encode(username) + "&pwd=" + Uri.encode(password)
					+ "&txnid=" + Uri.encode(etTxnId.getText().toString().trim()) + "&message=" + Uri.encode(etMessage.getText().toString().trim()));
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (netongetdata) {
				Toast.makeText(Complain.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				netongetdata = false;
			} else {
				Toast.makeText(Complain.this, response, Toast.LENGTH_LONG).show();
			}
		}
	}
}
