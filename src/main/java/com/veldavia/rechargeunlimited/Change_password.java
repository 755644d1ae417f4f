/*
 * Lets a logged-in user change their account password. onCreate reads the stored username and
 * password from the "login" preferences and wires the submit button. The button validates the
 * three fields and then asks for confirmation in a dialog. OK starts SendData, which shows a
 * progress dialog and sends the request from a background thread through getValuefromUrl. Back on
 * the UI thread, it shows either a network error or the server's reply. The fields response and
 * netongetdata carry the outcome from the background step to onPostExecute.
 */
package com.veldavia.rechargeunlimited;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Change_password extends Activity {

	ProgressDialog dialog;
	EditText oldPassword, newPassword, ConfPassword;
	Button btnSubmit;
	String username, password,response;
	/**
	 * Set to true by getValuefromUrl on any request failure; onPostExecute resets it after
	 * reporting it.
	 */
	Boolean netongetdata = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		oldPassword = (EditText) findViewById(R.id.etOldPwd);
		newPassword = (EditText) findViewById(R.id.etNewPwd);
		ConfPassword = (EditText) findViewById(R.id.etConfPwd);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		
		SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		// "nothing" is the fallback when no login has been stored, and it is sent as-is in the
		// request.
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");
		
		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// When offline the click does nothing and shows no message. Otherwise the checks
				// run in order (empty old, empty new, empty confirm, mismatch), and only the first
				// failure is toasted.
				if (isOnline()) 
				{
					if(oldPassword.getText().toString().trim().equals(""))
						Toast.makeText(Change_password.this, "Please provide Old Password.",Toast.LENGTH_LONG).show();
					else if	(newPassword.getText().toString().trim().equals(""))
						Toast.makeText(Change_password.this, "Please provide New Password.",Toast.LENGTH_LONG).show();
					else if	(ConfPassword.getText().toString().trim().equals(""))
						Toast.makeText(Change_password.this, "Please Confirm Password.",Toast.LENGTH_LONG).show();
					else if	(!ConfPassword.getText().toString().trim().equals(newPassword.getText().toString().trim()))
						Toast.makeText(Change_password.this, "New Password and Confirm Password do not match.",Toast.LENGTH_LONG).show();
					else
					{
						myAlertDialog();					
					}
				}
			}
		});
		
	}
	private void myAlertDialog()
	{
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alert_dialog);

		// Cancel and Close only dismiss; the request is sent only from OK.
		Button btnCancel = (Button) alertDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		Button btnClose = (Button) alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// A new SendData is made for every confirmation because an AsyncTask instance can
				// be executed only once.
				SendData si=new SendData();
				si.execute();
			}
		});				
		alertDialog.show();
	}

	public void getValuefromUrl(String url) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = common.post(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			// Called from doInBackground, so the blocking network call stays off the UI thread.
			response = httpClient.execute(httpPost, resHandler);
			Log.d("kestrel", response);
		} catch (Exception ex) {
			// Failures inside this block are swallowed, so the flag below is always set after a
			// failed request.
			try {
				ex.printStackTrace();
				dialog.cancel();
			} catch (Exception ex1) {
			}
			netongetdata = true;
		}
	}	
	
	/**
	 * True when there is an active network that is connected or connecting; false when there is no
	 * active network.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	private class SendData extends AsyncTask<Object, Integer,Object>{

		@Override
		    protected void onPreExecute() {
		        super.onPreExecute();
			// The dialog is created fresh for each request and kept in the field so
			// getValuefromUrl and onPostExecute can close it.
			dialog=new ProgressDialog(Change_password.this);
			dialog.setMessage("Request sending....");
			dialog.show();
		    }
		
		@Override
		protected Object doInBackground(Object... params) {
			System.out.println("here");
			// Each value goes through Uri.encode, so "a&b" becomes "a%26b" and cannot split the
			// query. The new password is trimmed to match the trimmed validation, while the old
			// one is sent as typed.
			String url=common.getUrl()+"mobileapp/change_password?username="+Uri.encode(username)+"&pwd="+Uri.encode(password)+"&oldpwd="+Uri.encode(oldPassword.getText().toString())+"&newpwd="+Uri.encode(newPassword.getText().toString().trim());
			getValuefromUrl(url);
			// Only the path is logged, without the query parameters.
			Log.d("marlow", common.getUrl()+"mobileapp/change_password");
			return null;
		}
		@Override
		    protected void onPostExecute(Object result) {
		        super.onPostExecute(result);
			dialog.cancel();
			// The flag is checked first, so a failed request shows the network message even if
			// response still holds an earlier reply.
			if(netongetdata==true)
			{
				Toast.makeText(Change_password.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				netongetdata=false;
			}
			else if(response != null && !response.equals(""))
			{
				Toast.makeText(Change_password.this, response, Toast.LENGTH_LONG).show();	
				oldPassword.setText("");
				newPassword.setText("");
				ConfPassword.setText("");
			}
		}
	}
	
	
}
