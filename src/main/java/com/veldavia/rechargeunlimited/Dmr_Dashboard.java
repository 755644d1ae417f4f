/*
 * Shows the sender stored in the "login" preferences and loads that sender's beneficiaries into a
 * list, and tapping a row opens Dmr_Action with that beneficiary's details. GetReportValue starts
 * in onCreate and fills arrayOfList on a worker thread; onPostExecute binds the list to the view.
 * The OTP flow has several steps: OtpInputDialog starts resend_otp or validate_sender, and their
 * results reopen the OTP dialog or show the error dialog. That dialog's OK button can open sender
 * registration. All tasks share the single `dialog` field, and the OTP tasks also share `response`
 * and `netongetdata`, which getValuefromUrl sets on the worker thread and onPostExecute reads
 * afterwards.
 */
package com.veldavia.rechargeunlimited;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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

public class Dmr_Dashboard extends Activity implements
		AdapterView.OnItemClickListener {
	ListView listView;
	TextView tvsenderName_value, tvsenderMobile_value;
	Button btnviewtxn, btnAddBene, btnSearch;
	/**
	 * Credentials and sender details come from preferences in onCreate, and each falls back to the
	 * literal "nothing" when its key is missing.
	 */
	String username, password, SenderName, SenderMObile;
	/**
	 * Written by GetReportValue on the worker thread. onItemClick indexes it by row position, so
	 * it must stay the same list the adapter was built from.
	 */
	List<BeneItem> arrayOfList;
	/**
	 * One progress dialog reference is shared by every task, so each new task overwrites it and
	 * only the latest dialog is dismissed or cancelled.
	 */
	ProgressDialog dialog;
	/**
	 * Body of the last successful getValuefromUrl call; a failed call leaves the previous value
	 * here.
	 */
	String response;
	/**
	 * Set true by getValuefromUrl on any exception and reset to false once the matching
	 * onPostExecute has shown its toast.
	 */
	Boolean netongetdata = false;
	EditText etSenderMobile, etRemark, etAmount, etTxnPwd;
	TextView balinfo, uinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmr_dashboard);

		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);

		SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");
		SenderName = myPrefs.getString("DMR_NAME", "nothing");
		SenderMObile = myPrefs.getString("DMR_MOBILE", "nothing");

		btnviewtxn = (Button) findViewById(R.id.btnviewtxn);
		btnviewtxn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent viewtxn = new Intent(Dmr_Dashboard.this,
						Dmr_Transaction.class);
				startActivity(viewtxn);
			}
		});

		btnAddBene = (Button) findViewById(R.id.btnAddBene);
		btnAddBene.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent addbene_intent = new Intent(Dmr_Dashboard.this,
						Dmr_beneRegistration.class);
				startActivity(addbene_intent);
			}
		});

		tvsenderName_value = (TextView) findViewById(R.id.tvsenderName_value);
		tvsenderName_value.setText(SenderName);

		tvsenderMobile_value = (TextView) findViewById(R.id.tvsenderMobile_value);
		tvsenderMobile_value.setText(SenderMObile);

		// The beneficiary fetch runs on every onCreate, so the list reloads whenever the activity
		// is recreated.
		GetReportValue grv = new GetReportValue();
		grv.execute();

	}

	private class GetReportValue extends
			AsyncTask<Object, Integer, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(Dmr_Dashboard.this);
			dialog.setMessage("Fetching Report....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// username and password pass through Uri.encode, while the stored sender mobile is
			// appended as it is; idstr comes from common.random() on each call.
			String url = common.getUrl() + "appapi1/"
					+ "dmr_getsenderinfo" + "?username=" + Uri.encode(username)
					+ "&password=" + Uri.encode(password) + "&sendermobile="
					+ SenderMObile + "&idstr=" + common.random();

			// BeneNamesParser both requests and parses the URL; its result replaces arrayOfList
			// before onPostExecute runs.
			arrayOfList = new BeneNamesParser().getData(url);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			// The isShowing check avoids dismissing a dialog that was already closed.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			// A null or empty result leaves the list without an adapter and shows no message.
			if (arrayOfList != null && arrayOfList.size() != 0) {
				setAdapterToListview();
			}
		}
	}

	/*********************** Function for sender info dialog ***********************/
	private void myAlertDialog(String name, String mobile, String Address) {

		// Builds a title-less dialog from the customer-info layout; all three buttons only dismiss
		// it.
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dmr_getcustomerinfo_alert);

		Button btnCancel = (Button) alertDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		Button btnClose = (Button) alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		TextView tvSenderNameValue = (TextView) alertDialog
				.findViewById(R.id.tvSenderNameValue);
		TextView tcSenderMobile_value = (TextView) alertDialog
				.findViewById(R.id.tcSenderMobile_value);
		TextView tcSenderAddress_value = (TextView) alertDialog
				.findViewById(R.id.tcSenderAddress_value);

		tvSenderNameValue.setText(name);
		tcSenderMobile_value.setText(mobile);
		tcSenderAddress_value.setText(Address);

		alertDialog.show();

	}

	/*********************** Function for sender info dialog ENDS ***********************/

	/************************** Function for error dialog ***********************/
	private void myAlertDialog_Error(String message, String mobile,
			final String statuscode) {

		// statuscode is final because the OK listener reads it after this method returns.
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dmr_getcustomerinfo_alert_error);

		TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tvTitle);
		TextView tvSubTitle = (TextView) alertDialog
				.findViewById(R.id.tvSubTitle);
		tvTitle.setText("Error");
		tvSubTitle.setText(message);

		Button btnCancel = (Button) alertDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		Button btnClose = (Button) alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

				// Both "RNF" and "323" open sender registration, passing the mobile typed in
				// etSenderMobile; any other code only closes the dialog.
				if (statuscode.equals("RNF")) {
					Intent ireg = new Intent(Dmr_Dashboard.this,
							Dmr_senderRegistration.class);
					ireg.putExtra("mobile", etSenderMobile.getText()
							.toString());
					startActivity(ireg);
				} else if (statuscode.equals("323")) {
					Intent ireg = new Intent(Dmr_Dashboard.this,
							Dmr_senderRegistration.class);
					ireg.putExtra("mobile", etSenderMobile.getText()
							.toString());
					startActivity(ireg);
				}

			}
		});

		alertDialog.show();

	}

	/*********************** Function for error dialog ENDS ***********************/

	/************************** Function for OTP dialog ***********************/
	private void OtpInputDialog(String message, String status, String statuscode) {

		// Only message is shown, as the dialog title.
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog
				.setContentView(R.layout.dmr_senderregistration_otpinput_dialog);
		final EditText etOtp = (EditText) alertDialog.findViewById(R.id.etOtp);

		Button btnClose = (Button) alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		Button btnResendOTP = (Button) alertDialog
				.findViewById(R.id.btnResendOTP);
		btnResendOTP.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed first because resend_otp's result opens a fresh OTP
				// dialog.
				alertDialog.dismiss();
				resend_otp resendotp = new resend_otp();
				resendotp.execute();
			}
		});

		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

				String otpstr = etOtp.getText().toString();
				Toast.makeText(getApplicationContext(), "here" + otpstr, Toast.LENGTH_LONG)
						.show();

				// The entered OTP reaches validate_sender as params[0].
				validate_sender vs = new validate_sender();
				vs.execute(otpstr);
			}
		});

		TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tvTitle);
		tvTitle.setText(message);
		alertDialog.show();

	}

	/*********************** Function for OTP dialog ENDS ***********************/
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Returns false when there is no active network, and true while it is connected or still
		// connecting.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		} else
			return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row position equals the list index because setAdapterToListview builds the adapter from
		// this same list.
		BeneItem item = arrayOfList.get(position);
		Intent intent = new Intent(this, Dmr_Action.class);

		intent.putExtra("Id", item.getId());
		intent.putExtra("RecipientName", item.getRecipientName());
		intent.putExtra("AccNo", item.getAccNo());
		intent.putExtra("Ifsc", item.getIfsc());
		intent.putExtra("BankName", item.getBankName());
		intent.putExtra("Verification", item.getVerification());
		startActivity(intent);

	}

	public void setAdapterToListview() {
		// Each beneficiary is drawn with the benerow layout.
		BeneListNewsRowAdapter objAdapter = new BeneListNewsRowAdapter(
				Dmr_Dashboard.this, R.layout.benerow, arrayOfList);
		listView.setAdapter(objAdapter);
	}

	/*********************** Function to get value from url ***********************/
	public void getValuefromUrl(String url) {
		// Runs synchronously on the caller's thread and is called from doInBackground.
		// BasicResponseHandler returns the body for a 2xx reply and throws for any status of 300
		// or more, so an error reply is handled the same way as a lost connection.
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = common.post(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			response = httpClient.execute(httpPost, resHandler);
			Log.d("response", response);

		} catch (Exception ex) {
			try {
				ex.printStackTrace();
				// The cancel has its own try so that a failure there still lets netongetdata be
				// set below.
				dialog.cancel();
			} catch (Exception e) {

			}
			netongetdata = true;
		}
	}

	/*********************** Function to get value from url ENDS ***********************/

	/*********************** Async class to Resend OTP . ***********************/
	private class resend_otp extends AsyncTask<Object, Integer, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Dmr_Dashboard.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Same endpoint as validate_sender but without an otp parameter.
			String url = common.getUrl()
					+ "dmr/app_validate_sender?username=" + Uri.encode(username)
					+ "&pwd=" + Uri.encode(password) + "&sender_mobile="
					+ Uri.encode(etSenderMobile.getText().toString()) + "&idstr="
					+ common.random();

			getValuefromUrl(url);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The progress dialog is cancelled before the result or the toast is shown.
			dialog.cancel();

			// netongetdata is set by any exception in getValuefromUrl, so this network message
			// also covers HTTP and other errors.
			if (netongetdata) {
				Toast.makeText(
						Dmr_Dashboard.this,
						"No network found. Please check your network settings.",
						Toast.LENGTH_LONG).show();
				netongetdata = false;
			} else {
				try {
					JSONObject jobj = new JSONObject(response);

					// The non-short-circuit & checks all three keys. If any one is missing nothing
					// is shown, and JSON parse errors are dropped silently by the catch.
					if (jobj.has("status") & jobj.has("statuscode")
							& jobj.has("message")) {

						String status = jobj.getString("status");
						String statuscode = jobj.getString("statuscode");
						String message = jobj.getString("message");
						Toast.makeText(Dmr_Dashboard.this, response,
								Toast.LENGTH_LONG).show();
						// Whatever the status, a resend always reopens the OTP input dialog with
						// the server's message as its title.
						OtpInputDialog(message, status, statuscode);

					}
				} catch (Exception ex) {

				}
			}
		}
	}

	/*********************** Async class to Resend OTP END. ***********************/

	/*********************** Async class To validate Sender ***********************/
	private class validate_sender extends AsyncTask<Object, Integer, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(Dmr_Dashboard.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// params[0] is the OTP string from OtpInputDialog; it is trimmed before encoding, so "
			// 1234 " is sent as "1234".
			String otp = (String) params[0];
			String url = common.getUrl()
					+ "dmr/app_validate_sender?username=" + Uri.encode(username)
					+ "&pwd=" + Uri.encode(password) + "&sender_mobile="
					+ Uri.encode(etSenderMobile.getText().toString()) + "&otp="
					+ Uri.encode(otp.trim()) + "&idstr=" + common.random();
			getValuefromUrl(url);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();

			if (netongetdata) {
				Toast.makeText(
						Dmr_Dashboard.this,
						"No network found. Please check your network settings.",
						Toast.LENGTH_LONG).show();
				netongetdata = false;
			} else {
				try {
					JSONObject jobj = new JSONObject(response);

					if (jobj.has("status") & jobj.has("statuscode")
							& jobj.has("message")) {
						String status = jobj.getString("status");
						String statuscode = jobj.getString("statuscode");
						String message = jobj.getString("message");

						// Only "303" reopens the OTP dialog. Any other code, for example "RNF",
						// opens the error dialog, whose OK button then leads to sender
						// registration.
						if (statuscode.equals("303")) {

							Toast.makeText(Dmr_Dashboard.this, response,
									Toast.LENGTH_LONG).show();

							/************* Here Call OTP Input dialog. **************/
							OtpInputDialog(message, status, statuscode);

						} else {
							// The mobile argument is passed as an empty string.
							myAlertDialog_Error(message, "", statuscode);
							Toast.makeText(Dmr_Dashboard.this,
									"else " + response, Toast.LENGTH_LONG)
									.show();
						}
					}
				} catch (Exception ex) {
				}
			}

		}
	}

}
