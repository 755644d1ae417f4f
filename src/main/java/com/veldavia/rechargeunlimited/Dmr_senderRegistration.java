/*
 * Collects a sender's mobile number, name and pincode, posts them to the server's
 * sender-registration endpoint, and then runs an OTP exchange through follow-up dialogs. Each
 * network step is an AsyncTask that shows a progress dialog, builds a query URL from the stored
 * login credentials and the form fields, and calls getValuefromUrl on a worker thread. The tasks
 * share the activity fields response, netongetdata and dialog, so a second task running at the
 * same time would overwrite them before the first one's onPostExecute reads them. Outcomes appear
 * in a success dialog that returns to Dmr, in an error dialog, or in an OTP input dialog that can
 * resend or submit the code.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Dmr_senderRegistration extends Activity {
	
	EditText etSenderMobile,etSenderName,etPincode;
	TextView balinfo,uinfo;
	/**
	 * response holds the raw body of the last server reply, written by getValuefromUrl on the
	 * worker thread and parsed in onPostExecute. SenderMobile is the number passed in through the
	 * "mobile" extra.
	 */
	String response,SenderMobile;
	/**
	 * Set to true when the last request threw. Each onPostExecute checks it, shows the no-network
	 * toast and resets it to false so the next request starts clean.
	 */
	Boolean netongetdata=false;
	/**
	 * Replaced by each task's onPreExecute and cancelled in onPostExecute, or in getValuefromUrl
	 * when the request fails.
	 */
	ProgressDialog dialog;
	String username,password;
	Button btnSubmit;
	
	EditText etRemark,etTxnPwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmr_sender_registration);
		
		// getExtras() returns null when the launching intent carries no extras, so this activity
		// must be started with a "mobile" string extra.
		SenderMobile=getIntent().getExtras().getString("mobile");
		
		etSenderMobile=(EditText)findViewById(R.id.etSenderMobile);
		etSenderMobile.setText(SenderMobile);
		
		etPincode=(EditText)findViewById(R.id.etPincode);
		
		etSenderName=(EditText)findViewById(R.id.etSenderName);
				
		btnSubmit=(Button)findViewById(R.id.btnSubmit);
		
		// Credentials saved by Login under the "login" preferences. "nothing" is the fallback when
		// none were stored, and it would then be sent as is in every request URL.
		SharedPreferences myPrefs =getSharedPreferences("login", MODE_PRIVATE);
		username=myPrefs.getString("username", "nothing");
		password=myPrefs.getString("password", "nothing");
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Checks run in order: connectivity first, then a mobile length of exactly 10
				// characters (untrimmed, so "98765 4321" with its space counts as 10), then a
				// trimmed pincode of exactly 6 characters. The name is not checked, and only when
				// all checks pass does the registration task start.
				if(isOnline())
				{
					if(etSenderMobile.getText().toString().length() != 10)
					{
						Toast.makeText(Dmr_senderRegistration.this, "Please provide Valid Mobile Number.", Toast.LENGTH_LONG).show();
					}
					else if(etPincode.getText().toString().trim().length() != 6)
					{
						Toast.makeText(Dmr_senderRegistration.this, "Please provide Valid Pincode.", Toast.LENGTH_LONG).show();
					}
					else
					{
						SenderRegister sr=new SenderRegister();
						sr.execute();
					}
				}
				else
				{
					Toast.makeText(Dmr_senderRegistration.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				}
			}
		});
		
	}
	
	
 	/**
 	 * Shows a titleless dialog whose title text is the server message and which collects an OTP.
 	 * Close only dismisses it, Resend dismisses it and starts resend_otp, and OK dismisses it and
 	 * passes the entered text to validate_sender, which may reopen this dialog.
 	 */
 	private void OtpInputDialog(String message,final String status,final String statuscode) 
	{
     
     final Dialog alertDialog = new Dialog(this);
     alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

     alertDialog.setContentView(R.layout.dmr_senderregistration_otpinput_dialog);
  
     final EditText etOtp=(EditText)alertDialog.findViewById(R.id.etOtp);
     
     Button btnClose=(Button)alertDialog.findViewById(R.id.btnClose);
     btnClose.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			alertDialog.dismiss();
		}
	});
     
     Button btnResendOTP=(Button)alertDialog.findViewById(R.id.btnResendOTP);
     btnResendOTP.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			alertDialog.dismiss();
			
			resend_otp resendotp=new resend_otp();
			resendotp.execute();
		}
	});
     
     Button btnOK=(Button)alertDialog.findViewById(R.id.btnOK);
     btnOK.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			alertDialog.dismiss();
			
			// The raw text is passed on here; validate_sender trims it before encoding.
			String otpstr=etOtp.getText().toString();
			
			Toast.makeText(getApplicationContext(), "here"+otpstr, Toast.LENGTH_LONG).show();
			validate_sender vs=new validate_sender();
			vs.execute(otpstr);
		}
	});
       
       TextView tvTitle=(TextView)alertDialog.findViewById(R.id.tvTitle);
       tvTitle.setText(message);
     
       alertDialog.show();
     
       
	}
    
    /**
     * Uses the shared alert layout with the title Success. All three buttons dismiss the dialog
     * and start Dmr with FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities above an existing
     * Dmr in the task, including this one.
     */
    private void myAlertDialog_Success(String message,final String mobile,final String statuscode) 
	{
        
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alertDialog.setContentView(R.layout.dmr_getcustomerinfo_alert_error);
     
        TextView tvTitle=(TextView)alertDialog.findViewById(R.id.tvTitle);
        TextView tvSubTitle=(TextView)alertDialog.findViewById(R.id.tvSubTitle);
        
        tvTitle.setText("Success");
        tvSubTitle.setText(message);
     
        Button btnCancel=(Button)alertDialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent iredirec = new Intent(Dmr_senderRegistration.this,Dmr.class);
				iredirec.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(iredirec);
				
			}
		});
        
        Button btnClose=(Button)alertDialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent iredirec = new Intent(Dmr_senderRegistration.this, Dmr.class);
				iredirec.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(iredirec);
				
			}
		});
        
        Button btnOK=(Button)alertDialog.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent iredirec = new Intent(Dmr_senderRegistration.this,Dmr.class);
				iredirec.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(iredirec);
				
			}
		});
        
        alertDialog.show();
        
	}
    
    
    
    
    /**
     * Same layout as the success dialog but titled Error. Every button only dismisses it, which
     * leaves the user on the form to correct the input and submit again.
     */
    private void myAlertDialog_Error(String message,final String mobile,final String statuscode) 
	{
             
             final Dialog alertDialog = new Dialog(this);
             alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

             alertDialog.setContentView(R.layout.dmr_getcustomerinfo_alert_error);
          
             TextView tvTitle=(TextView)alertDialog.findViewById(R.id.tvTitle);
             TextView tvSubTitle=(TextView)alertDialog.findViewById(R.id.tvSubTitle);
             
             tvTitle.setText("Error");
             tvSubTitle.setText(message);
          
             Button btnCancel=(Button)alertDialog.findViewById(R.id.btnCancel);
             btnCancel.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
             
             Button btnClose=(Button)alertDialog.findViewById(R.id.btnClose);
             btnClose.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					alertDialog.dismiss();
					
					if(statuscode.equals("RNF"))
					{
					}
				}
			});
             
             Button btnOK=(Button)alertDialog.findViewById(R.id.btnOK);
             btnOK.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
              
             alertDialog.show();
             
	}
    
    /**
     * Runs on the AsyncTask worker thread, posts the request built by common.post and stores the
     * body in response. BasicResponseHandler throws for an HTTP status of 300 or above, so server
     * errors take the same path as connection failures: netongetdata is set and response keeps its
     * previous value.
     */
    public void getValuefromUrl(String url)
	{
		try
		{
			DefaultHttpClient ht=new DefaultHttpClient();
			HttpPost hpost=common.post(url);
			ResponseHandler<String> respHandler=new BasicResponseHandler();
			response=ht.execute(hpost,respHandler);
			Log.d("appdebug", response);
		}
		catch(Exception ex)
		{
			// On failure, flag the network error for onPostExecute
			try
			{
				ex.printStackTrace();
				// Any exception from cancelling the dialog is swallowed, so netongetdata is still
				// set below.
				dialog.cancel();
			}
			catch (Exception e)
			{
			}
			netongetdata=true;
		}
	}
	/**
	 * Returns true when an active network is connected or still connecting. This does not show
	 * that the server is reachable; getValuefromUrl finds that out.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	
	private class SenderRegister extends AsyncTask<Object, Integer, Object> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Dmr_senderRegistration.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The EditTexts are read on the worker thread. Name is encoded with the one-argument
			// URLEncoder.encode, so "A B" becomes "A+B", while the other values use Uri.encode,
			// which gives "A%20B". The idstr parameter gets the value of common.random().
			String url=common.getUrl()+"appapi1/dmr_sender_registration?username="+Uri.encode(username)+"&password="+Uri.encode(password)+"&sendermobile="+Uri.encode(etSenderMobile.getText().toString())+"&Name="+URLEncoder.encode(etSenderName.getText().toString().trim())+"&Pincode="+Uri.encode(etPincode.getText().toString().trim())+"&idstr="+common.random()+"";
			
			getValuefromUrl(url);
			
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			
			// Failure path: show the no-network toast and clear the flag for the next task.
			if(netongetdata==true)
			{
				Toast.makeText(Dmr_senderRegistration.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				netongetdata=false;
			}
			else
			{
				try {
					JSONObject jobj = new JSONObject(response);
					// The single & evaluates all three has() calls and gives the same result as
					// &&. A reply missing any of the keys shows nothing at all, and text that is
					// not JSON reaches the catch, which toasts the raw reply.
					if (jobj.has("status") & jobj.has("statuscode") & jobj.has("message")) {
						
						final String status=jobj.getString("status");
						final String statuscode=jobj.getString("statuscode");
						final String message=jobj.getString("message");
						
						// status "0" shows the success dialog and leads back to Dmr. "1" and any
						// other value both end in the error dialog and differ only in the toast
						// text.
						if(status.equals("0"))
						{
							myAlertDialog_Success(message,"",statuscode);
						}
						else if(status.equals("1"))
						{
							if(statuscode.equals("1"))
							{
								Toast.makeText(Dmr_senderRegistration.this, "from here"+response, Toast.LENGTH_LONG).show();
								
								myAlertDialog_Error(message,status,statuscode);
							}
							else
							{
								Toast.makeText(Dmr_senderRegistration.this, response, Toast.LENGTH_LONG).show();
								
								myAlertDialog_Error(message,"",statuscode);
							}
						}
						else
						{
							Toast.makeText(Dmr_senderRegistration.this, response, Toast.LENGTH_LONG).show();
							
							myAlertDialog_Error(message,"",statuscode);
						}	
					}
				}
				catch(Exception ex)
				{
					// ""+response turns a null reply into the text "null" instead of throwing
					// inside the handler.
					Toast.makeText(Dmr_senderRegistration.this, ""+response, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/**
	 * Calls the app_validate_sender endpoint with the mobile but no otp parameter. Whenever the
	 * reply has all three keys, whatever its status, the OTP dialog reopens with the server
	 * message.
	 */
	private class resend_otp extends AsyncTask<Object, Integer, Object> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Dmr_senderRegistration.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The password goes in a parameter named pwd here, not password as in the registration
			// request.
			String url=common.getUrl()+"dmr/app_validate_sender?username="+Uri.encode(username)+"&pwd="+Uri.encode(password)+"&sender_mobile="+Uri.encode(etSenderMobile.getText().toString())+"&idstr="+common.random()+"";
			
			getValuefromUrl(url);
			
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			
			if(netongetdata==true)
			{
				Toast.makeText(Dmr_senderRegistration.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				netongetdata=false;
			}
			else
			{
				try {
					JSONObject jobj = new JSONObject(response);
					if (jobj.has("status") & jobj.has("statuscode") & jobj.has("message")) {
						
						final String status=jobj.getString("status");
						final String statuscode=jobj.getString("statuscode");
						final String message=jobj.getString("message");
						
						Toast.makeText(Dmr_senderRegistration.this, response, Toast.LENGTH_LONG).show();
						OtpInputDialog(message,status,statuscode);
					}
				}
				catch(Exception ex)
				{
					Toast.makeText(Dmr_senderRegistration.this, ""+response, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
private class validate_sender extends AsyncTask<Object, Integer, Object> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Dmr_senderRegistration.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// params[0] is the string that OtpInputDialog passes to execute. Calling execute()
			// with no argument would throw ArrayIndexOutOfBoundsException here.
			String otp=(String)params[0];
			
			String url=common.getUrl()+"dmr/app_validate_sender?username="+Uri.encode(username)+"&pwd="+Uri.encode(password)+"&sender_mobile="+Uri.encode(etSenderMobile.getText().toString())+"&otp="+Uri.encode(otp.trim())+"&idstr="+common.random()+"";
			
			getValuefromUrl(url);
			
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			
			if(netongetdata==true)
			{
				Toast.makeText(Dmr_senderRegistration.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				netongetdata=false;
			}
			else
			{
				try {
					JSONObject jobj = new JSONObject(response);
					if (jobj.has("status") & jobj.has("statuscode") & jobj.has("message")) {
						
						final String status=jobj.getString("status");
						final String statuscode=jobj.getString("statuscode");
						final String message=jobj.getString("message");
						
						// statuscode "303" reopens the OTP dialog with the server message so the
						// user can enter the code again. Any other code shows the Error-titled
						// dialog.
						if(statuscode.equals("303"))
						{
							Toast.makeText(Dmr_senderRegistration.this, response, Toast.LENGTH_LONG).show();
							OtpInputDialog(message,status,statuscode);
						}
						else
						{
							myAlertDialog_Error(message,"",statuscode);
							Toast.makeText(Dmr_senderRegistration.this, "else "+response, Toast.LENGTH_LONG).show();
						}
					
					}
				}
				catch(Exception ex)
				{
					// Reached when the reply is not valid JSON or a key lookup fails; the raw
					// reply is toasted.
					Toast.makeText(Dmr_senderRegistration.this, ""+response, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

}
