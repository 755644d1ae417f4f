/*
 * Sends one balance transfer to a retailer and shows the server's reply as a toast. onCreate reads
 * the saved credentials and wires the submit button. A click checks the network and then
 * refusal(), and only when both pass does it start SendData. SendData builds the URL from
 * request() plus the credentials on a worker thread, posts it through getValuefromUrl and toasts
 * either the reply or the network message. Subclasses change only layout(), action(), refusal()
 * and request(), so the rest of the flow is shared. The fields response and netongetdata carry the
 * outcome from the worker thread to onPostExecute.
 */
package com.veldavia.rechargeunlimited;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Moves balance to one of the user's retailers. Its form, checked, sent as one request with the
 * stored credentials and answered in a Toast, also serves Revert_Balance, Add_retailer,
 * Recharge_Company and Complain, which give their own layout, checks and request.
 */
public class Add_Balance extends Activity {

	ProgressDialog dialog;
	String username, password, response;
	/**
	 * Set by getValuefromUrl on any failure of the request or its reply, and read and cleared
	 * again by onPostExecute, so each submit starts from false.
	 */
	Boolean netongetdata = false;

	int layout() {
		return R.layout.add_balance;
	}

	String action() {
		return "mobileapp/add_balance";
	}

	/** The Toast that refuses the form as it stands, or null when it may be sent. */
	String refusal() {
		// The checks run in order, so an empty User ID is reported even when Amount is empty too;
		// remark and transaction password may stay empty here.
		if (text(R.id.etUserId).equals(""))
			return "Please provide User ID.";
		if (text(R.id.etAmount).equals(""))
			return "Please provide Amount.";
		return null;
	}

	/** The request's path and its parameters but the credentials. */
	String request() {
		// Each value is trimmed by text() and percent-encoded, so an & or = typed into a field
		// stays inside its value; amount 250.50, for example, goes as amount=250.50.
		return action() + "?OthersId=" + Uri.encode(text(R.id.etUserId)) + "&amount=" + Uri.encode(text(R.id.etAmount))
				+ "&remark=" + Uri.encode(text(R.id.etRemark)) + "&txnpwd=" + Uri.encode(text(R.id.etTxnPwd));
	}

	String text(int id) {
		// Trimmed, so a field holding only spaces counts as empty in refusal().
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layout() is overridden per subclass, so each screen sets its own layout before views are
		// looked up; every such layout must hold a view with id btnSubmit.
		setContentView(layout());

		SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		// A missing key gives the literal "nothing", which is then sent as the credential.
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");

		findViewById(R.id.btnSubmit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String refusal = refusal();
				// The network check comes first, so with no network the fields are not checked at
				// all.
				if (!Utils.isNetworkAvailable(Add_Balance.this))
					Toast.makeText(Add_Balance.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				else if (refusal != null)
					Toast.makeText(Add_Balance.this, refusal, Toast.LENGTH_LONG).show();
				else
					new SendData().execute();
			}
		});
	}

	public void getValuefromUrl(String url) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// common.post splits the URL at its '?', so the URL given here must contain one.
			HttpPost httpPost = common.post(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body as text and throws for a status of 300 or
			// more, which lands in the catch just like a failed connection.
			response = httpClient.execute(httpPost, resHandler);
			Log.d("request", response);
		} catch (Exception ex) {
			ex.printStackTrace();
			netongetdata = true;
		}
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
			// The credentials are appended after request(), so every subclass's parameters come
			// before username and pwd.
			getValuefromUrl(common.getUrl() + request() + "&username=" + Uri.encode(username) + "&pwd=" + Uri.encode(password));
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The dialog is cancelled first on both outcomes, before either toast.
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
