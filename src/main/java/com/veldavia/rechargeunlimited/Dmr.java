/*
 * Looks up a money-transfer sender by a 10-digit mobile number and acts on the server's JSON
 * reply. On success it saves the sender's details in preferences and offers to continue to the
 * dashboard. Otherwise it shows an error dialog that can lead to sender registration. Each server
 * call is an AsyncTask: onPreExecute shows the shared ProgressDialog, doInBackground builds a
 * query URL from the stored login credentials and calls getValuefromUrl, and onPostExecute reads
 * the response and netongetdata fields that call left behind. OTP entry cycles between
 * OtpInputDialog and validate_sender while the reply's statuscode is "303". The dialog, response
 * and netongetdata fields hold the state of the most recent call only.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Dmr extends Activity {
	EditText etSenderMobile,etRemark,etTxnPwd,etAmount;
	String username,password;
	Button btnSearch;
	TextView uinfo,balinfo;
	ProgressDialog dialog;
	/**
	 * Holds the body of the last successful HTTP call. It is not cleared when a call fails, so
	 * after a failure it still holds the earlier body.
	 */
	String response;
	/**
	 * Set true by getValuefromUrl when the request throws. Each onPostExecute checks it, shows the
	 * network toast and resets it to false so the next call starts clear.
	 */
	Boolean netongetdata=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmr);
		
		etSenderMobile=(EditText)findViewById(R.id.etSenderMobile);
		btnSearch=(Button)findViewById(R.id.btnSearch);
		
		
		// Credentials come from the "login" preferences. A missing key yields the literal
		// "nothing", which is then sent to the server unchanged.
		SharedPreferences myPrefs = getSharedPreferences("login",MODE_PRIVATE);
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");
		
		btnSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Connectivity is checked before the length, so an offline user gets the network
				// message even for a malformed number.
				if(isOnline()){
					// Only the length is tested: "98765" (5 characters) is rejected, and a
					// 10-character value is accepted whether or not it is all digits.
					if(etSenderMobile.getText().toString().length()!=10){
						Toast.makeText(Dmr.this, "Please provide Valid Mobile Number.",Toast.LENGTH_LONG).show();
					}else{
						GetSenderInfo gsi=new GetSenderInfo();
						gsi.execute();
						
						
					}
					
				}else{
					Toast.makeText(Dmr.this, "No network found. Please check your network settings.",Toast.LENGTH_LONG).show();
				}
				
			}
		});
		
	}
	/**
	 * Shows the sender found by a successful lookup. OK continues to Dmr_Dashboard; Cancel and
	 * Close only dismiss, leaving this screen open for another search.
	 */
	private void myAlertDialog(final String name,String mobile,String Address) {
	    final Dialog alertDialog = new Dialog(this); 
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dmr_getcustomerinfo_alert);
		Button btnCancel=(Button)alertDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		Button btnClose=(Button)alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		Button btnOK=(Button)alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				alertDialog.dismiss();
				Intent i=new Intent(Dmr.this,Dmr_Dashboard.class);
				startActivity(i);
			}
		});
		
		TextView tvSenderNameValue=(TextView)alertDialog.findViewById(R.id.tvSenderNameValue);
		TextView tcSenderMobile_value=(TextView)alertDialog.findViewById(R.id.tcSenderMobile_value);
		TextView tcSenderAddress_value=(TextView)alertDialog.findViewById(R.id.tcSenderAddress_value);
		
		tvSenderNameValue.setText(name);
		tcSenderMobile_value.setText(mobile);
		tcSenderAddress_value.setText(Address);
		
				
		alertDialog.show();
	}
	/**
	 * Shows message under an "Error" title. When statuscode is "RNF" or "323", OK starts
	 * Dmr_senderRegistration with the current number as the "mobile" extra; for any other code OK
	 * only dismisses. The number is reread from the field at click time, so an edit made after the
	 * search changes what is passed.
	 */
	private void myAlertDialog_Error(String message,String mobile,final String statuscode) {
	    final Dialog alertDialog = new Dialog(this); 
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dmr_getcustomerinfo_alert_error);
		TextView tvTitle=(TextView)alertDialog.findViewById(R.id.tvTitle);
		TextView tvSubTitle=(TextView)alertDialog.findViewById(R.id.tvSubTitle);
		tvTitle.setText("Error");
		tvSubTitle.setText(message);
		Button btnCancel=(Button)alertDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		Button btnClose=(Button)alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		Button btnOK=(Button)alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				alertDialog.dismiss();
				if(statuscode.equals("RNF")){
					Intent ireg=new Intent(Dmr.this,Dmr_senderRegistration.class);
					ireg.putExtra("mobile", etSenderMobile.getText().toString());
					startActivity(ireg);
				}
				else if(statuscode.equals("323")){
					Intent ireg=new Intent(Dmr.this,Dmr_senderRegistration.class);
					ireg.putExtra("mobile", etSenderMobile.getText().toString());
					startActivity(ireg);
				}
			}
		});
				

		alertDialog.show();
	}
	
	
	
	/**
	 * Collects an OTP and uses message as the title. Resend and OK both dismiss first and then
	 * start resend_otp or validate_sender, and either task may reopen this dialog.
	 */
	private void OtpInputDialog(String message, String status, String statuscode) {
	    final Dialog alertDialog = new Dialog(this); 
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dmr_senderregistration_otpinput_dialog);
		
		final EditText etOtp=(EditText)alertDialog.findViewById(R.id.etOtp);
		
		Button btnClose=(Button)alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		Button btnResendOTP=(Button)alertDialog.findViewById(R.id.btnResendOTP);
		btnResendOTP.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
				resend_otp resendotp=new resend_otp();
					resendotp.execute();
			}
		});		
		Button btnOK=(Button)alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
				String otpstr=etOtp.getText().toString();
				Toast.makeText(getApplicationContext(), "here"+ otpstr, Toast.LENGTH_LONG).show();
				validate_sender vs=new validate_sender();
				// The OTP is passed as the task's first parameter, and validate_sender trims it
				// before encoding.
				vs.execute(otpstr);
			}
		});	
		TextView tvTitle=(TextView)alertDialog.findViewById(R.id.tvTitle);
		tvTitle.setText(message);
		alertDialog.show();
	}
	
	
	/**
	 * Sends the same getsenderinfo request as GetSenderInfo with a fresh idstr. When the reply has
	 * status, statuscode and message, it reopens the OTP dialog with the new message.
	 */
	private class resend_otp extends AsyncTask<Object, Integer, Object>{
		protected void onPreExecute() {
			super.onPreExecute();
			// Each task replaces the shared dialog field, so getValuefromUrl and onPostExecute
			// cancel whichever progress dialog was created last.
			dialog = new ProgressDialog(Dmr.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}
		@Override
		protected Object doInBackground(Object... params) {
			// Every user value is passed through Uri.encode. idstr takes a new common.random()
			// value on each call, so repeated requests get distinct URLs.
			String url=common.getUrl()+"appapi1/dmr_getsenderinfo?username="+Uri.encode(username)+"&password="+Uri.encode(password)+"&sendermobile="+Uri.encode(etSenderMobile.getText().toString())+"&idstr="+common.random();
			getValuefromUrl(url);
			return null;
		}
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(netongetdata){
				Toast.makeText(Dmr.this,"No network found. Please check your network settings.",Toast.LENGTH_LONG).show();
				netongetdata=false;
			}else{
		    	try{
		    		// If response is null or not JSON, this constructor throws and the empty catch
		    		// swallows it. The user then sees only the progress dialog close.
		    		JSONObject jobj=new JSONObject(response);
					// The non-short-circuit & still evaluates all three has() calls, which gives
					// the same result as &&. If any key is missing, nothing is shown.
					if(jobj.has("status") & jobj.has("statuscode") & jobj.has("message")){
						String status=jobj.getString("status");
						String statuscode=jobj.getString("statuscode");
						String message=jobj.getString("message");
						Toast.makeText(Dmr.this, response, Toast.LENGTH_LONG).show();
						OtpInputDialog(message,status,statuscode);
					}
			
		    	}catch(Exception e){

		    	}
			  }
			

		}
	}
	
	
	private class validate_sender extends AsyncTask<Object, Integer, Object>{
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Dmr.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}
		@Override
		protected Object doInBackground(Object... params) {
			// params[0] must be a String. A missing or non-String argument throws on the
			// background thread.
			String otp=(String)params[0];
			String url=common.getUrl()+"appapi1/dmr_getsenderinfo?username="+Uri.encode(username)+"&password="+Uri.encode(password)+"&sendermobile="+Uri.encode(etSenderMobile.getText().toString())+"&otp="+Uri.encode(otp.trim())+"&idstr="+common.random();
			getValuefromUrl(url);
			return null;
		}
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(netongetdata){
				Toast.makeText(Dmr.this,"No network found. Please check your network settings.",Toast.LENGTH_LONG).show();
				netongetdata=false;
			}else{
		    	try{
		    		JSONObject jobj=new JSONObject(response);
					if(jobj.has("status") & jobj.has("statuscode") & jobj.has("message")){
						String status=jobj.getString("status");
						String statuscode=jobj.getString("statuscode");
						String message=jobj.getString("message");
						// Code "303" reopens the OTP dialog for another try. Any other code goes
						// to the error dialog, whose OK leads to registration only for "RNF" or
						// "323".
						if(statuscode.equals("303")){
							Toast.makeText(Dmr.this, response, Toast.LENGTH_LONG).show();
							OtpInputDialog(message,status,statuscode);
						}else{
							myAlertDialog_Error(message,"",statuscode);
							Toast.makeText(Dmr.this, "else "+response, Toast.LENGTH_LONG).show();
						}
					}
			
		    	}catch(Exception e){

		    	}
			  }
			

		}
	}
	
	
	private class GetSenderInfo extends AsyncTask<Object, Integer, Object>{
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Dmr.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}
		@Override
		protected Object doInBackground(Object... params) {
			String url=common.getUrl()+"appapi1/dmr_getsenderinfo?username="+Uri.encode(username)+"&password="+Uri.encode(password)+"&sendermobile="+Uri.encode(etSenderMobile.getText().toString())+"&idstr="+common.random();
			getValuefromUrl(url);
			return null;
		}
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(netongetdata){
				Toast.makeText(Dmr.this,"No network found. Please check your network settings.",Toast.LENGTH_LONG).show();
				netongetdata=false;
				// Returning here skips parsing, so a stale body left in response from an earlier
				// call is never read after a failure.
				return;
			}
			Log.d("step0","here");
	    	try{
	    		JSONObject jobj=new JSONObject(response);
	    		Log.d("jsonresp",jobj.toString());
	    		if(jobj.has("status") & jobj.has("statuscode") & jobj.has("message")){
	    			final String status=jobj.getString("status");
	    			final String statuscode=jobj.getString("statuscode");
	    			final String message=jobj.getString("message");
		    		// Status "0" is the success path; getString also turns a numeric 0 into "0".
		    		// Any other value goes to the error branch.
		    		if(status.equals("0")){
		    			Log.d("step1","here");
		    			if(jobj.has("remitter")){
			    			Log.d("step2","here");
		    				JSONObject data=jobj.getJSONObject("remitter");
		    				// Only mobile, name and address are checked. The other fields are read
		    				// with getString, which throws on a missing key and sends control to
		    				// the catch that toasts the raw response.
		    				if(data.has("mobile") & data.has("name") & data.has("address")){
		    					Log.d("step3","here");
			    				String remiter_id=data.getString("id");
			    				String name=data.getString("name");
			    				String mobile=data.getString("mobile");
			    				String address=data.getString("address");
			    				String pincode=data.getString("pincode");
			    				String city=data.getString("city");
			    				String state=data.getString("state");
			    				String consumedlimit=data.getString("consumedlimit");
			    				String remaininglimit=data.getString("remaininglimit");
			    				
			    				
			    				// Saves the sender under DMR_-prefixed keys in the same "login"
			    				// file that holds the credentials, and sets DMR_LOGGEDIN true.
			    				// commit writes synchronously before the dialog appears, so the
			    				// dashboard opened from it can read these values.
			    				SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
				    			SharedPreferences.Editor prefsEditor = myPrefs.edit();
				    			
				    			prefsEditor.putString("DMR_REMITTER_ID",remiter_id);
				    			prefsEditor.putString("DMR_MOBILE",mobile);
				    			prefsEditor.putString("DMR_NAME",name);
				    			prefsEditor.putString("DMR_ADDRESS",address);
				    			prefsEditor.putString("DMR_PINCODE",pincode);
				    			prefsEditor.putString("DMR_CITY",city);
				    			prefsEditor.putString("DMR_STATE",state);
				    			prefsEditor.putString("DMR_CONSUMEDLIMIT",consumedlimit);
				    			prefsEditor.putString("DMR_REMAININGLIMIT",remaininglimit);
				    			
				    			
				     			prefsEditor.putBoolean("DMR_LOGGEDIN", true);
				    			prefsEditor.commit();
				    			myAlertDialog(name, mobile, address);
		    				}
		    			}
		    		}else if(!status.equals("0")){
		    			// For "RNF" a fixed text replaces the server message. Other codes show the
		    			// server message both in the dialog and in a toast.
		    			if(statuscode.equals("RNF")){
		    				myAlertDialog_Error("Sender Not Found","",statuscode);
		    			}else{
		    				myAlertDialog_Error(message,"",statuscode);
		    				Toast.makeText(Dmr.this, message, Toast.LENGTH_LONG).show();	
		    			}
		    			

					}
				}
					
			
	    	}catch(Exception e){
	    		// Any parse or read error shows the raw response. If response is null, the
	    		// concatenation shows "null".
	    		Toast.makeText(Dmr.this, ""+response, Toast.LENGTH_LONG).show();
	    	}
			

		}
	}
	/**
	 * Runs on the background thread: it executes the POST built by common.post and stores the body
	 * in response. BasicResponseHandler throws for HTTP status 300 and above, so such replies are
	 * treated as network failures. On any exception it cancels the progress dialog and sets
	 * netongetdata for onPostExecute.
	 */
	public void getValuefromUrl(String url){
		try{
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = common.post(url);
		    ResponseHandler<String> resHandler = new BasicResponseHandler();
			response = httpClient.execute(httpPost, resHandler);
			Log.d("jdoe",response);
	    } catch(Exception ex){
	    	try{
	    		ex.printStackTrace();
	    		// The inner try makes sure an exception from cancel cannot skip setting
	    		// netongetdata below.
	    		dialog.cancel();
	    	}catch(Exception e){}
			netongetdata=true;
		}
	}
	
	
	/**
	 * Returns true when the active network is connected or still connecting. A null active network
	 * means there is no network.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
}
