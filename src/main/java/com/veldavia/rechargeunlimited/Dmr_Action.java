/*
 * Shows one beneficiary's details, taken from the launching intent's extras, next to the sender's
 * name and mobile number read from the "login" preferences. The IMPS and NEFT buttons pass the
 * same extras on to Dmr_do_transaction, and the add button opens beneficiary registration. The
 * AsyncTask subclasses build a request URL from the stored credentials in doInBackground and call
 * getValuefromUrl. That method either stores the reply body in the shared response field or sets
 * netongetdata. Each onPostExecute then runs on the UI thread, checks the flag before parsing
 * response as JSON, and chooses which dialog to show next.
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

public class Dmr_Action extends Activity implements OnItemClickListener 
{

	// set when the last request failed
	Boolean netongetdata=false;
	/**
	 * Login credentials and sender details read from the "login" preferences in onCreate; a
	 * missing key yields the literal "nothing", which is then sent or displayed as is.
	 */
	String username, password,SenderName,SenderMObile;
	/**
	 * Shared by every task: each onPreExecute replaces it with a new progress dialog, and both
	 * onPostExecute and getValuefromUrl close whichever one is current.
	 */
	ProgressDialog dialog;
	EditText etSenderMobile,etTxnPwd,etAmount,etRemark;
	TextView tvsenderName_value,tvsenderMobile_value,balinfo,uinfo;
	TextView tvRecipientName,tvAccNo,tvIfsc,tvBankName;
	View linevertycal;
	ListView listView;
	/**
	 * Raw body of the last successful getValuefromUrl call, written on the background thread and
	 * read in onPostExecute; a failed call leaves the previous value in place, which is why the
	 * netongetdata check must come first.
	 */
	String response;
	Button btnSearch,btnAddBene,btnDelete,btnIMPS,btnNeft;
	/**
	 * Beneficiary fields copied from the launching intent and forwarded unchanged to the
	 * transaction screen.
	 */
	String BeneId, BeneName,AccNo,Ifsc,BankName,Verification;
	List<BeneItem> arrayOfList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmr_action);
		
		btnIMPS=(Button)findViewById(R.id.btnIMPS);
		btnNeft=(Button)findViewById(R.id.btnNeft);
		btnDelete=(Button)findViewById(R.id.btnDelete);
		
		
		// Requires the launching intent to carry an extras bundle; Verification in particular must
		// be present, because equals is called on it further down.
		BeneId=getIntent().getExtras().getString("Id");	
		BeneName=getIntent().getExtras().getString("RecipientName");
		AccNo=getIntent().getExtras().getString("AccNo");
		Ifsc=getIntent().getExtras().getString("Ifsc");
		BankName=getIntent().getExtras().getString("BankName");
		Verification=getIntent().getExtras().getString("Verification");
		
		
		
	// Both transaction buttons build identical intents from the same six extras; the value of
	// "mode" is the only difference.
	btnIMPS.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent doimps=new Intent(Dmr_Action.this,Dmr_do_transaction.class);
				doimps.putExtra("Id", BeneId);	
				doimps.putExtra("RecipientName", BeneName);
				doimps.putExtra("AccNo", AccNo);
				doimps.putExtra("Ifsc", Ifsc);
				doimps.putExtra("BankName", BankName);
				doimps.putExtra("Verification", Verification);
				
				doimps.putExtra("mode", "IMPS");
				startActivity(doimps);
				
			}
		});
		btnNeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent doimps=new Intent(Dmr_Action.this,Dmr_do_transaction.class);
				doimps.putExtra("Id", BeneId);	
				doimps.putExtra("RecipientName", BeneName);
				doimps.putExtra("AccNo", AccNo);
				doimps.putExtra("Ifsc", Ifsc);
				doimps.putExtra("BankName", BankName);
				doimps.putExtra("Verification", Verification);
				doimps.putExtra("mode", "NEFT");
				startActivity(doimps);
				
			}
		});
		
		
		
		
		
		linevertycal=findViewById(R.id.linevertycal);
		tvRecipientName=(TextView)findViewById(R.id.tvRecipientName);
		tvAccNo=(TextView)findViewById(R.id.tvAccNo);
		tvIfsc=(TextView)findViewById(R.id.tvIfsc);
		tvBankName=(TextView)findViewById(R.id.tvBankName);
		tvRecipientName.setText(BeneName);
		tvAccNo.setText(AccNo);
		tvIfsc.setText(Ifsc);
		tvBankName.setText(BankName);
		// A Verification value of exactly "1" makes the marker line green; any other string makes
		// it red.
		if(Verification.equals("1"))
			{linevertycal.setBackgroundColor(Color.GREEN);}
		else
			{linevertycal.setBackgroundColor(Color.RED);}
		
		
		
		SharedPreferences myPrefs = getSharedPreferences("login",MODE_PRIVATE);
		username=myPrefs.getString("username","nothing");
		password=myPrefs.getString("password","nothing");
		SenderName=myPrefs.getString("DMR_NAME","nothing");
		SenderMObile=myPrefs.getString("DMR_MOBILE","nothing");
		
		btnAddBene=(Button)findViewById(R.id.btnAddBene);
		btnAddBene.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent addbene_intent=new Intent(Dmr_Action.this,Dmr_beneRegistration.class);
				
				startActivity(addbene_intent);
				
			}
		});
		
		tvsenderName_value=(TextView)findViewById(R.id.tvsenderName_value);
		tvsenderName_value.setText(SenderName);
		tvsenderMobile_value=(TextView)findViewById(R.id.tvsenderMobile_value);
		tvsenderMobile_value.setText(SenderMObile);
	
	}
	
	/**
	 * Fills a title-less dialog with the given sender name, mobile number and address; all three
	 * buttons only dismiss it.
	 */
	private void myAlertDialog(String name,String mobile,String Address) {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dmr_getcustomerinfo_alert);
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
	 * Shows message under an "Error" title; only OK does more than dismiss, and only when
	 * statuscode is "RNF" or "323" does it open sender registration, prefilled with the mobile
	 * number in etSenderMobile.
	 */
	private void myAlertDialog_Error(String message,String mobile,final String statuscode) {
		
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dmr_getcustomerinfo_alert_error);
		
		TextView tvTitle=(TextView)alertDialog.findViewById(R.id.tvTitle);
		TextView tvSubTitle=(TextView)alertDialog.findViewById(R.id.tvSubTitle);
		tvTitle.setText("Error");
		tvSubTitle.setText(message);
		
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
				if(statuscode.equals("RNF")){
					Intent ireg=new Intent(Dmr_Action.this,Dmr_senderRegistration.class);
					ireg.putExtra("mobile", etSenderMobile.getText().toString());
					startActivity(ireg);
				}else if(statuscode.equals("323")){
					Intent ireg=new Intent(Dmr_Action.this,Dmr_senderRegistration.class); 
					ireg.putExtra("mobile", etSenderMobile.getText().toString());
					startActivity(ireg);
				}
				
				
			}
		});
		alertDialog.show();


	}
	
	
	/**
	 * Uses message as the dialog title. Resend dismisses the dialog and starts resend_otp; OK
	 * passes the typed OTP text to validate_sender, which trims it before sending.
	 */
	private void OtpInputDialog(String message,String status,String statuscode) {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dmr_senderregistration_otpinput_dialog);
		final EditText etOtp=(EditText)alertDialog.findViewById(R.id.etOtp);
		Button btnClose = (Button) alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		
		
		Button btnResendOTP = (Button) alertDialog.findViewById(R.id.btnResendOTP);
		btnResendOTP.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				resend_otp resendotp=new resend_otp();
				resendotp.execute();
			}
		});
		
	
		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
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
	 * Calls app_validate_sender without an otp parameter. Only a reply containing status,
	 * statuscode and message reopens the OTP dialog; a missing key or a JSON parse error is
	 * swallowed and nothing further is shown.
	 */
	private class resend_otp extends AsyncTask<Object, Integer, Object>
	{

		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog = new ProgressDialog(Dmr_Action.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			// Uri.encode escapes each user-supplied value so characters such as & or spaces cannot
			// split the query; idstr carries the value from common.random().
			String url=common.getUrl()+"dmr/app_validate_sender?username="+Uri.encode(username)+"&pwd="+Uri.encode(password)+"&sender_mobile="+Uri.encode(etSenderMobile.getText().toString())+"&idstr="+common.random();
		    getValuefromUrl(url);
			return null;
		}

		protected void onPostExecute( Object result ) 
		{
			super.onPostExecute(result);
			
			dialog.cancel();
			String status,statuscode,message;
			
				// Reset after the toast so the next task does not see a stale failure.
				if(netongetdata)
				{
					 Toast.makeText(Dmr_Action.this,"No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
					 netongetdata =false;
				}
				else
				{
				
				try 
				{
					
					JSONObject jobj=new JSONObject(response);
					// With boolean operands, & gives the same result as && but evaluates all three
					// has calls; if any key is absent, for example no "message", the branch is
					// skipped silently.
					if(jobj.has("status") & jobj.has("statuscode") & jobj.has("message"))
					{
						status=jobj.getString("status");
						statuscode=jobj.getString("statuscode");
						message=jobj.getString("message");
						Toast.makeText(Dmr_Action.this,response, Toast.LENGTH_LONG).show();
						OtpInputDialog(message,status,statuscode);
					}
						
					
				 
					
				}
			catch (Exception e) {
			}
				}
			
		}
	}
	
	/**
	 * Sends the OTP that OtpInputDialog passes as params[0]. A statuscode of "303" reopens the OTP
	 * dialog; every other code goes to myAlertDialog_Error, which acts further only on "RNF" or
	 * "323".
	 */
	private class validate_sender extends AsyncTask<Object, Integer, Object>
	{

		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog = new ProgressDialog(Dmr_Action.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			// The cast requires the first argument to be a String; trim turns " 1234 " into "1234"
			// before encoding.
			String otp=(String) params[0];
			String url=common.getUrl()+"dmr/app_validate_sender?username="+Uri.encode(username)+"&pwd="+Uri.encode(password)+"&sender_mobile="+Uri.encode(etSenderMobile.getText().toString())+"&otp="+Uri.encode(otp.trim())+"&idstr="+common.random();
		    getValuefromUrl(url);
			return null;
		}

		protected void onPostExecute( Object result ) 
		{
			super.onPostExecute(result);
			
			dialog.cancel();
			
			
				if(netongetdata)
				{
					 Toast.makeText(Dmr_Action.this,"No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
					 netongetdata =false;
				}
				else
				{
				
				try 
				{
					String status,statuscode,message;
					JSONObject jobj=new JSONObject(response);
					if(jobj.has("status") & jobj.has("statuscode") & jobj.has("message"))
					{
						status=jobj.getString("status");
						statuscode=jobj.getString("statuscode");
						message=jobj.getString("message");
						
						if(statuscode.equals("303")){
							Toast.makeText(Dmr_Action.this,response, Toast.LENGTH_LONG).show();
							OtpInputDialog(message,status,statuscode);
							}
						else{
							myAlertDialog_Error(message,"",statuscode);
							Toast.makeText(Dmr_Action.this,"else "+response, Toast.LENGTH_LONG).show();
						}
					}
						
					
				 
					
				}
			catch (Exception e) {
			}
				}
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes arrayOfList directly, so the list must be the same one bound to the
		// adapter.
		BeneItem item = arrayOfList.get(position);
		
		Intent intent=new Intent(Dmr_Action.this,Dmr_Action.class);
		intent.putExtra("Recharge_id", item.getId());
		
		
		
	}
	/**
	 * Binds arrayOfList to listView using the benerow row layout; both fields must already be set.
	 */
	public void setAdapterToListview(){
    	
    BeneListNewsRowAdapter objAdapter=new BeneListNewsRowAdapter(Dmr_Action.this, R.layout.benerow, arrayOfList);
    listView.setAdapter(objAdapter);
	
	
    }
	
	
	/**
	 * Loads the beneficiary list through BeneNamesParser in the background, then either shows it
	 * or closes the activity.
	 */
	private class GetReportValue extends AsyncTask<Object, Integer, Object>{
		
		
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog = new ProgressDialog(Dmr_Action.this);
			dialog.setMessage("Fetching Report....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {

			String url=common.getUrl()+"dmr/app_getcustomerinfo/getbene?username="+Uri.encode(username)+"&pwd="+Uri.encode(password)+"&sender_mobile="+SenderMObile+"&idstr="+common.random();
		    
			
		    // Assigned on the background thread and read only after onPostExecute starts, so the
		    // UI thread sees the finished list.
		    arrayOfList=new BeneNamesParser().getData(url);
			return null;
		}

		protected void onPostExecute( Object result )
		{
			super.onPostExecute(result);
			// Checks that the dialog exists and is still showing, so an already closed dialog is
			// not dismissed again.
			if (dialog != null && dialog.isShowing()) {
		        dialog.dismiss();
		    }
			
			// Both a null result and an empty list end the activity rather than show an empty
			// screen.
			if(arrayOfList == null || arrayOfList.size()==0){
				finish();
			}else{
				
				setAdapterToListview();
				
			}
			
		}
		
	}
	
	
	
	
	/**
	 * Blocks until the reply arrives, so it must only be called from doInBackground.
	 * BasicResponseHandler returns the body as a String and throws for HTTP statuses of 300 and
	 * above, so error replies take the catch path just like network failures.
	 */
	public void getValuefromUrl(String url){
		
		try {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = common.post(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			response = httpClient.execute(httpPost, resHandler);
			Log.d("nirav",response);

		} catch (Exception e) {

			e.printStackTrace();
			// Closing the dialog is wrapped in its own try, so a null or already closed dialog
			// cannot stop the flag from being set.
			try {
				dialog.cancel();
			} catch (Exception e2) {
			}
			netongetdata=true;
		}
		
		
	}
	 
	 
	/**
	 * Returns false when no network is active, which getActiveNetworkInfo reports as null;
	 * otherwise returns true for a network that is connected or still connecting.
	 */
	public boolean isOnline() {
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
