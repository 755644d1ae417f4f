/*
 * Fetches the user's balance once, when the screen opens, and writes the server's reply into
 * tvBalance. onCreate reads the saved credentials and starts GetBalance only when a network is
 * present. GetBalance's worker step posts to the balance path through getValuefromUrl, and
 * onPostExecute then shows either the reply text or the network message. The response and
 * netongetdata fields carry the result across threads.
 */
package com.veldavia.rechargeunlimited;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Current_Balance extends Activity {

	ProgressDialog dialog;
	TextView tvBalance;
	String username, password, response;
	Boolean netongetdata = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.current_balance);
		tvBalance = (TextView) findViewById(R.id.tvBalance);

		SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");

		// With no network no request runs, and tvBalance keeps whatever the layout gave it.
		if (Utils.isNetworkAvailable(this))
			new GetBalance().execute();
		else
			Toast.makeText(Current_Balance.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
	}

	public void getValuefromUrl(String url) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = common.post(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			// Any failure, including a status of 300 or more raised by BasicResponseHandler, sets
			// netongetdata and leaves response as it was.
			response = httpClient.execute(httpPost, resHandler);
			Log.d("balance", response);
		} catch (Exception ex) {
			ex.printStackTrace();
			netongetdata = true;
		}
	}

	private class GetBalance extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Current_Balance.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			getValuefromUrl(common.getUrl() + "mobileapp/balance?username=" + Uri.encode(username) + "&pwd=" + Uri.encode(password));
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (netongetdata) {
				Toast.makeText(Current_Balance.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				// Cleared so that a later fetch does not repeat the message.
				netongetdata = false;
			} else {
				// The reply is shown as raw text, without any parsing.
				tvBalance.setText(response);
			}
		}
	}
}
