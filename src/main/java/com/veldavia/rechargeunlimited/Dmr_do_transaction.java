/*
 * Sends a money transfer to one beneficiary, whose details come in the launching intent. The
 * sender's details and login come from the "login" preferences. onCreate shows both sets of
 * details, and the transfer button checks the amount before starting do_transaction. That task
 * posts a query URL through getValuefromUrl off the UI thread. The result goes through the shared
 * fields response and netongetdata, and is read back on the UI thread. Every outcome dialog then
 * sends the user on to Dmr_Dashboard.
 */
package com.veldavia.rechargeunlimited;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Dmr_do_transaction extends Activity implements OnItemClickListener {

	/**
	 * Filled once in onCreate and later read by the background tasks to build their request URLs.
	 */
	String response, username, password, SenderName, SenderMObile, BeneId, BeneName, AccNo, Ifsc, BankName,
			REMITTER_ID, Verification, mode;

	TextView tvAccNo, tvIfsc, tvBankName, tvBeneId, uinfo, balinfo, tvsenderMobile_value, tvsenderName_value;

	Button btnAddBene, btnDoTxn, btnCancel, btnDelete, btnSearch;

	ProgressDialog dialog;

	TextView tvRecipientName, tvVerification;

	EditText etAmount, etRemark, etTxnPwd, etSenderMobile;

	List<BeneItem> arrayOfList;

	View linevertycal;

	ListView listView;

	/**
	 * getValuefromUrl sets this to true on any request failure, and do_transaction.onPostExecute
	 * reads it and clears it.
	 */
	Boolean netongetdata = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmr_do_transaction);

		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnDoTxn = (Button) findViewById(R.id.btnDoTxn);

		etAmount = (EditText) findViewById(R.id.etAmount);
		etRemark = (EditText) findViewById(R.id.etRemark);

		// getExtras() must be non-null here, so the activity has to be started with extras;
		// Verification must also be present, because equals is called on it below.
		BeneId = getIntent().getExtras().getString("Id");
		BeneName = getIntent().getExtras().getString("RecipientName");
		AccNo = getIntent().getExtras().getString("AccNo");
		Ifsc = getIntent().getExtras().getString("Ifsc");
		BankName = getIntent().getExtras().getString("BankName");
		Verification = getIntent().getExtras().getString("Verification");
		mode = getIntent().getExtras().getString("mode");

		btnDoTxn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int amount;
				try {
					// Empty or decimal input such as "12.5" throws and becomes 0, and so does
					// anything beyond Integer.MAX_VALUE; "-5" parses but still fails the check
					// below.
					amount = Integer.parseInt(etAmount.getText().toString().trim());
				} catch (NumberFormatException e) {
					amount = 0;
				}

				if (amount <= 0) {
					etAmount.setError("Please Enter Amount");
				} else {
					// Only the validity check uses the parsed int; doInBackground reads the amount
					// text again from etAmount.
					new do_transaction().execute();
				}

			}
		});

		linevertycal = findViewById(R.id.linevertycal);

		tvRecipientName = (TextView) findViewById(R.id.tvRecipientName);
		tvAccNo = (TextView) findViewById(R.id.tvAccNo);
		tvIfsc = (TextView) findViewById(R.id.tvIfsc);
		tvBankName = (TextView) findViewById(R.id.tvBankName);

		tvRecipientName.setText(BeneName);
		tvAccNo.setText(AccNo);
		tvIfsc.setText(Ifsc);
		tvBankName.setText(BankName);

		// bank verification yes no
		if (Verification.equals("1")) {
			// Green marks a beneficiary whose Verification is exactly "1"; any other value shows
			// red.
			linevertycal.setBackgroundColor(Color.GREEN);
		} else {
			linevertycal.setBackgroundColor(Color.RED);
		}

		// get username and password from sharedpreference
		final SharedPreferences myPrefs = this.getSharedPreferences("login", MODE_PRIVATE);

		// A missing key yields the literal "nothing", and that value goes into the request
		// unchanged.
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");

		SenderName = myPrefs.getString("DMR_NAME", "nothing");
		SenderMObile = myPrefs.getString("DMR_MOBILE", "nothing");
		REMITTER_ID = myPrefs.getString("DMR_REMITTER_ID", "nothing");

		tvsenderName_value = (TextView) findViewById(R.id.tvsenderName_value);
		tvsenderName_value.setText(SenderName);

		tvsenderMobile_value = (TextView) findViewById(R.id.tvsenderMobile_value);
		tvsenderMobile_value.setText(SenderMObile);

	}

	private void myAlertDialog_Error(String response, final String mobile, String statuscode) {
		// Shows the reply text in a title-less custom dialog, and all three buttons do the same
		// thing: dismiss it and open Dmr_Dashboard with FLAG_ACTIVITY_NEW_TASK.
		final Dialog alertDialog = new Dialog(Dmr_do_transaction.this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dmr_getcustomerinfo_alert_error);

		TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tvTitle);
		TextView tvSubTitle = (TextView) alertDialog.findViewById(R.id.tvSubTitle);

		tvTitle.setText("Response : ");
		tvSubTitle.setText(response);

		Button btnCancel = (Button) alertDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent ireg = new Intent(Dmr_do_transaction.this, Dmr_Dashboard.class);
				ireg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(ireg);
			}
		});

		Button btnClose = (Button) alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent ireg = new Intent(Dmr_do_transaction.this, Dmr_Dashboard.class);
				ireg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(ireg);
			}
		});

		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent ireg = new Intent(Dmr_do_transaction.this, Dmr_Dashboard.class);
				ireg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(ireg);
			}
		});

		alertDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BeneItem item = arrayOfList.get(position);
		Intent intent = new Intent(this, Dmr_do_transaction.class);
		intent.putExtra("Recharge_id", item.getId());
	}

	public void setAdapterToListview() {
		BeneListNewsRowAdapter objAdapter = new BeneListNewsRowAdapter(this, R.layout.benerow, arrayOfList);
		listView.setAdapter(objAdapter);
	}

	// ===============Get Response from URL in String Format=============

	public void getValuefromUrl(String uri) {
		// Runs on the background thread and stores the body in response; BasicResponseHandler
		// throws for HTTP status 300 and above, so those replies end in the catch just like
		// network errors.
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = common.post(uri);

			ResponseHandler<String> resHandler = new BasicResponseHandler();
			response = httpClient.execute(httpPost, resHandler);

			Log.d("dmr_response", response);

		} catch (Exception ex) {
			// Kept in its own try, so that a failure while cancelling the dialog still lets the
			// flag below be set.
			try {
				ex.printStackTrace();
				dialog.cancel();
			} catch (Exception e) {
			}

			// A failed call leaves response as it was, so onPostExecute must check this flag
			// before parsing.
			netongetdata = true;
		}
	}

	// ===============Check whether a network connection is available=============

	public boolean isOnline() {
		// Reports true when an active network is connected or connecting, and false when there is
		// no active network at all.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	// ===============To Get Beneficiary List From Url=============

	private class GetReportValue extends AsyncTask<Object, Integer, Object> {
		@Override
		protected Object doInBackground(Object... params) {

			// username and password are URI-encoded, but the sender mobile is added as it is;
			// idstr gets a fresh common.random() value on each request.
			String urlActual = common.getUrl() + "dmr/app_getcustomerinfo/getbene?username=" + Uri.encode(username) + "&pwd="
					+ Uri.encode(password) + "&sender_mobile=" + SenderMObile + "&idstr=" + common.random();

			// Masking only works because the exact encoded password substring is replaced, the
			// same way it was built above.
			Log.d("url", urlActual.replace("&pwd=" + Uri.encode(password), "&pwd=****"));

			arrayOfList = new BeneNamesParser().getData(urlActual);

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Dmr_do_transaction.this);
			dialog.setMessage("Fetching Report....");
			dialog.show();

		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();

			}

			// A null or empty beneficiary list closes the screen instead of showing an empty list.
			if (arrayOfList == null || arrayOfList.size() == 0)
				finish();

			else
				setAdapterToListview();
		}

	}

	// ===============To Do Money Transfer=============

	private class do_transaction extends AsyncTask<Object, Integer, Object> {
		@Override
		protected Object doInBackground(Object... params) {

			// The amount is taken from the trimmed text, which the click handler has already
			// confirmed parses to a positive int.
			String urlActual = common.getUrl() + "appapi1/dmr_transfer?username=" + Uri.encode(username) + "&password=" + Uri.encode(password)
					+ "&remittermobile=" + SenderMObile + "&remitter_id=" + REMITTER_ID + "&mode=" + mode + "&bene_id="
					+ BeneId + "&amount=" + Uri.encode(etAmount.getText().toString().trim()) + "&benificiary_account_no=" + AccNo
					+ "&benificiary_ifsc=" + Ifsc + "&idstr=" + common.random();

			// Same masking as in GetReportValue, here matched on the "&password=" key.
			Log.d("url", urlActual.replace("&password=" + Uri.encode(password), "&password=****"));

			getValuefromUrl(urlActual);

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Dmr_do_transaction.this);
			dialog.setMessage("Please wait....");
			dialog.show();

		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The dialog was created in onPreExecute, so it is non-null here.
			dialog.cancel();

			// Reset right after use, so that a later successful attempt is not reported as having
			// no reply.
			if (netongetdata) {
				Toast.makeText(Dmr_do_transaction.this, "No reply from the server. Please check DMR Transaction before sending again.",
						Toast.LENGTH_LONG).show();
				netongetdata = false;
			} else {

				try {

					JSONObject jobj = new JSONObject(response);

					// The single & checks all three keys, which gives the same result as &&; when
					// all of them are present, the server's message is shown as it is.
					if (jobj.has("status") & jobj.has("statuscode") & (jobj.has("message"))) {
						jobj.getString("status");
						String statuscode = jobj.getString("statuscode");
						String message = jobj.getString("message");

						myAlertDialog_Error(message, "", statuscode);
						Toast.makeText(Dmr_do_transaction.this, "" + response, Toast.LENGTH_LONG).show();
					}

					else {
						// Without that key set, a status of "0" counts as success: {"status":"0"}
						// shows "Transaction Done Successfully", while {"status":"1"} or a missing
						// status (optString gives "") shows the raw reply.
						String message = jobj.optString("status").equals("0") ? "Transaction Done Successfully" : response;
						myAlertDialog_Error(message, "", "");
						Toast.makeText(Dmr_do_transaction.this, message, Toast.LENGTH_LONG)
								.show();
					}

				} catch (Exception e) {
					// A reply that is not valid JSON, such as plain text, is shown raw in both the
					// dialog and the toast.
					myAlertDialog_Error(response, "", "");
					Toast.makeText(Dmr_do_transaction.this, response, Toast.LENGTH_LONG).show();
				}

			}

		}

	}

}
