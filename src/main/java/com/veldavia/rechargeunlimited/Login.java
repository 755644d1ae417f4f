/*
 * Signs a user in. The form is prefilled from the "login" preferences, checked for blank fields
 * and connectivity, and then Signin posts the credentials on a worker thread through
 * getValuefromUrl. The reply body is compared with the literal "true". On a match the entered
 * credentials are written back to the same preferences, which Dmr_senderRegistration reads, and
 * MainScreen is started. The task's phases share the fields response, netongetdata and dialog.
 */
package com.veldavia.rechargeunlimited;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Login extends Activity {
	
	Button btnLogin;
	String response;
	ProgressDialog dialog;
	Boolean netongetdata=false;
	String username,password;
	EditText etUsername,etPassword;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.login);
	        
	        etUsername=(EditText)findViewById(R.id.etUsername);
	        etPassword=(EditText)findViewById(R.id.etPassword);
	        btnLogin=(Button)findViewById(R.id.btnLogin);
	        
	        SharedPreferences myPrefs =getSharedPreferences("login", MODE_PRIVATE);
			// "nothing112" marks a value that was never stored, so a stored value equal to it
			// would be treated as absent and left out of the form.
			username=myPrefs.getString("username", "nothing112");
			password=myPrefs.getString("password", "nothing112");
			
			if(!username.equals("nothing112"))
			{
				etUsername.setText(username);
			}
			if(!password.equals("nothing112"))
			{
				etPassword.setText(password);
			}
	        
	        btnLogin.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// The blank checks trim, so a field of only spaces is rejected before any
					// network check.
					if(etUsername.getText().toString().trim().equals(""))
					{
						Toast.makeText(Login.this, "Please provide username.", Toast.LENGTH_LONG).show();
					}
					else if(etPassword.getText().toString().trim().equals(""))
					{
						Toast.makeText(Login.this, "Please provide password.", Toast.LENGTH_LONG).show();
					}
					else
					{
						if(isOnline())
						{
							Signin si=new Signin();
							si.execute();
						}
						else
						{
							Toast.makeText(Login.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
						}
					}
					
				}
			});
	       
    }
    
    /**
     * On any exception, including an HTTP status of 300 or more rejected by BasicResponseHandler,
     * response is left unchanged and netongetdata is set for onPostExecute.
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
   				// Any exception from cancelling the dialog is swallowed, so the flag below is
   				// still set.
   				dialog.cancel();
   			}
   			catch (Exception e)
   			{
   			}
   			netongetdata=true;
   		}
   	}
   	public boolean isOnline() {
   	    ConnectivityManager cm =
   	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
   	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
   	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
   	        return true;
   	    }
   	    return false;
   	}
   	
   	
   	private class Signin extends AsyncTask<Object, Integer, Object> {
   		
   		@Override
   		protected void onPreExecute() {
   			super.onPreExecute();
   			dialog = new ProgressDialog(Login.this);
   			dialog.setMessage("Please wait....");
   			dialog.show();
   		}

   		@Override
   		protected Object doInBackground(Object... params) {
   			// Both fields are trimmed and encoded with Uri.encode. Unlike the sender-registration
   			// requests, no idstr is appended.
   			String url = common.getUrl()+"mobileapp/login?username="+Uri.encode(etUsername.getText().toString().trim())+"&pwd="+Uri.encode(etPassword.getText().toString().trim())+"";
   			
   			getValuefromUrl(url);
   			
   			return null;
   		}

   		@Override
   		protected void onPostExecute(Object result) {
   			super.onPostExecute(result);
   			dialog.cancel();
   			
   			if(netongetdata==true)
   			{
   				Toast.makeText(Login.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
   				netongetdata=false;
   			}
   			else if(response.equals("true"))
   			{
   				SharedPreferences myPrefs = Login.this.getSharedPreferences("login", Context.MODE_PRIVATE);
   				SharedPreferences.Editor prefsEditor = myPrefs.edit();
   				// The untrimmed field text is stored here, while the request sent trimmed values,
   				// so " abc" signs in as "abc" but is saved with its leading space.
   				prefsEditor.putString("username", etUsername.getText().toString());
   				prefsEditor.putString("password", etPassword.getText().toString());
   				// commit() writes synchronously before MainScreen starts, so the new screen reads
   				// the updated values.
   				prefsEditor.commit();   				
   				
   				startActivity(new Intent(Login.this, MainScreen.class));
   			}
   			else
   			{
   				Toast.makeText(Login.this, "Username or Password is incorrect.", Toast.LENGTH_LONG).show();
   			}
   		}
   	}
   	
}
