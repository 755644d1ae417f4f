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

/** Moves balance to one of the user's retailers. Revert_Balance moves it back. */
public class Add_Balance extends Activity {

	ProgressDialog dialog;
	EditText etUserId, etAmount, etRemark, etTxnPwd;
	Button btnSubmit;
	String username, password, response;
	Boolean netongetdata = false;

	String action() {
		return "mobileapp/add_balance";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_balance);
		etUserId = (EditText) findViewById(R.id.etUserId);
		etAmount = (EditText) findViewById(R.id.etAmount);
		etRemark = (EditText) findViewById(R.id.etRemark);
		etTxnPwd = (EditText) findViewById(R.id.etTxnPwd);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");

		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isOnline())
					Toast.makeText(Add_Balance.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				else if (etUserId.getText().toString().trim().equals(""))
					Toast.makeText(Add_Balance.this, "Please provide User ID.", Toast.LENGTH_LONG).show();
				else if (etAmount.getText().toString().trim().equals(""))
					Toast.makeText(Add_Balance.this, "Please provide Amount.", Toast.LENGTH_LONG).show();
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
			Log.d("balance", response);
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
			dialog = new ProgressDialog(Add_Balance.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			getValuefromUrl(common.getUrl() + action() + "?username=" + Uri.encode(username) + "&pwd=" + Uri.encode(password)
					+ "&OthersId=" + Uri.encode(etUserId.getText().toString().trim()) + "&amount=" + Uri.encode(etAmount.getText().toString().trim())
					+ "&remark=" + Uri.encode(etRemark.getText().toString().trim()) + "&txnpwd=" + Uri.encode(etTxnPwd.getText().toString().trim()));
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (netongetdata) {
				Toast.makeText(Add_Balance.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				netongetdata = false;
			} else {
				Toast.makeText(Add_Balance.this, response, Toast.LENGTH_LONG).show();
			}
		}
	}
}
