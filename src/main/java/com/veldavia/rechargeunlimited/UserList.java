/*
 * Shows a paged list of users fetched from the server and lets the user send a fund transfer to
 * one of them. onCreate reads the saved login credentials and builds a getUserlist request,
 * filtered by a "Number" or "date" extra or unfiltered. MyTask loads each page off the main thread
 * and appends it to arrayOfList, the list the adapter is built on. Scrolling to the bottom after
 * the list goes idle requests the next 25 rows, starting at the current row count. Tapping a row
 * opens a transfer dialog that posts an add_balance request through SubmitFundTransfer, and
 * myMessageDialog shows the reply held in the shared response field.
 */
package com.veldavia.rechargeunlimited;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class UserList extends Activity implements AdapterView.OnItemClickListener{


	/**
	 * Every row loaded so far, in display order; onItemClick indexes it by list position, so it
	 * must stay the same list the adapter was built on.
	 */
	List<UserList_Item> arrayOfList;
	/**
	 * Progress dialog of SubmitFundTransfer; getValuefromUrl also cancels it when the request
	 * throws.
	 */
	ProgressDialog dialog;
	ListView listView ;
	TextView headtext;	
	/**
	 * Row count taken just before a scroll-triggered page request; setAdapterToListview scrolls
	 * back to this index so the view lands on the first new row.
	 */
	int oldsize;
	/**
	 * Gets the user_username of each loaded row, in the same order as arrayOfList.
	 */
	ArrayList<String> username_arraylist;
	
	String username;
	private static final String rssFeed = common.getUrl()+"mobileapp/getUserlist";
	/**
	 * response is written by getValuefromUrl on the worker thread and read by myMessageDialog
	 * after SubmitFundTransfer finishes.
	 */
	String password,response,url;
	
	/**
	 * Set when scrolling stops and cleared after every bottom check, so one idle pause sends at
	 * most one page request.
	 */
	Boolean scroll_flag = false;

	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.main);
	        
	        SharedPreferences myPrefs =UserList.this.getSharedPreferences("login",
					MODE_PRIVATE);
			username = myPrefs.getString("username", "nothing");
			password = myPrefs.getString("password", "nothing");   
	        
			username_arraylist = new ArrayList<String>();
	        arrayOfList = new ArrayList<UserList_Item>();
	        
	        listView=(ListView) findViewById(R.id.listview);
	        listView.setOnItemClickListener(this);
	        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
	  		  
	            @Override
	            public void onScrollStateChanged(AbsListView view, int scrollState) {
	                isScrollCompleted(scrollState);
	            }
	  
	            private void isScrollCompleted(int currentScrollState) {
	                if (currentScrollState == SCROLL_STATE_IDLE) {
	                	scroll_flag = true;
	                    Log.d("Action", "Call Method Again");   
	                }
	            }
	 
	            @Override
	            public void onScroll(AbsListView view, int firstVisibleItem,
	                  int visibleItemCount, int totalItemCount) {
	            	
	                  // here you can detect more easily whether the end of the list has been reached
	                  if (view.getLastVisiblePosition() == totalItemCount - 1) {
	                	  oldsize = arrayOfList.size();
	                	  Log.d("scroll", String.valueOf(totalItemCount));
	                	  if(scroll_flag == true && oldsize % 25 ==0){      		
							
								url = common.getUrl()+ "mobileapp/getUserlist?username=" + Uri.encode(username)
										+ "&password=" + Uri.encode(password)+"&start="+arrayOfList.size()+"&limit=25";
								Log.d("url from scroll bottom",maskCredentials(url));
								new MyTask().execute(url);
	                		}
	                	// Cleared even when no request was sent, so the next load needs a fresh
	                	// idle state.
	                	scroll_flag = false;
	                  }
	            }
	      });		 
	        
	        
	      //get the extras
			Bundle extras = getIntent().getExtras();	
			
		 // The list must start empty because MyTask only ever appends.
		 arrayOfList.clear();
			if(extras != null ){		
					// "Number" takes precedence over "date" when both extras are present.
					if(extras.containsKey("Number")){
									
					String strNumber = extras.getString("Number");
					
					// The first request carries no start or limit; more pages are asked for only
					// when the row count is a multiple of 25.
					url = common.getUrl()+"mobileapp/getUserlist?number="+Uri.encode(strNumber.trim())+"&username="+Uri.encode(username)+"&password="+Uri.encode(password);
					
					Log.d("url", maskCredentials(url));
					
					// With no network nothing is requested and the list stays empty.
					if(Utils.isNetworkAvailable(UserList.this) ){
					new MyTask().execute(url);
					
					}
					else{
						showToast("No Network Connection!!!");
					}
				}	
					else if(extras.containsKey("date")){
						
						String strDate = extras.getString("date");
						
						url = common.getUrl()+"mobileapp/getUserlist?date="+Uri.encode(strDate.trim())+"&username="+Uri.encode(username)+"&password="+Uri.encode(password);
						
						Log.d("url", maskCredentials(url));
						
						if(Utils.isNetworkAvailable(UserList.this) ){
							new MyTask().execute(url);
						
						}
						else{
							showToast("No Network Connection!!!");
						}
						
					}
					else {
							url = common.getUrl()+ "mobileapp/getUserlist?username=" + Uri.encode(username) + "&password=" + Uri.encode(password);
							
							Log.d("url", maskCredentials(url));
							
							if(Utils.isNetworkAvailable(UserList.this) ){
							new MyTask().execute(url);
							}
							else{
								showToast("No Network Connection!!!");
							}	
					}

			}else{
								url = common.getUrl()+ "mobileapp/getUserlist?username=" + Uri.encode(username) + "&password=" + Uri.encode(password);								
								Log.d("url", maskCredentials(url));								
								if(Utils.isNetworkAvailable(UserList.this) ){
										new MyTask().execute(url);
								}else{
										showToast("No Network Connection!!!");
								}								
						
	        }
		listView.setSelection(20);
	    }

	 @Override
	  public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
			
			// Valid because the adapter is built directly on arrayOfList.
			UserList_Item objItem = arrayOfList.get(position);
			openFundTransferForm(objItem.getuser_businessname(),objItem.getuser_username(),objItem.getuser_mobile_no(),objItem.getuser_emailid(),objItem.getuser_balance());
			
			
	   
	  }
	 
	 /**
	  * A new adapter is built over the whole accumulated list after each page. oldsize is 0 on the
	  * first load, so that load shows the top row.
	  */
	 public void setAdapterToListview() {
	        UserList_NewsRowAdapter objAdapter = new UserList_NewsRowAdapter(UserList.this,
	                R.layout.userlist_row, arrayOfList);
	        listView.setAdapter(objAdapter);
	        listView.setSelection(oldsize);
	    }
	 private void openFundTransferForm(final String user_businessname,final String user_username, final String user_mobile_no, final String user_emailid, final String user_balance) {
			final Dialog alertDialog = new Dialog(UserList.this);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.setContentView(R.layout.fund_transfer_dialog);
						
			final EditText etRemark = (EditText)alertDialog.findViewById(R.id.etRemark);
			final EditText etTxnPwd = (EditText)alertDialog.findViewById(R.id.etTxnPwd);
			
			TextView tvSubTitle = (TextView) alertDialog.findViewById(R.id.tvSubTitle);
			TextView tvSubTitle2 = (TextView) alertDialog.findViewById(R.id.tvSubTitle2);
			TextView tvSubTitle3 = (TextView) alertDialog.findViewById(R.id.tvSubTitle3);
			
			// Strips the display prefix so OthersId gets the bare id; a value without the prefix
			// passes through unchanged.
			final String cust_username = user_username.replace("User ID : ","");
			tvSubTitle.setText(user_businessname);
			tvSubTitle2.setText(user_username);
			tvSubTitle3.setText(user_balance);
			
			final EditText etAmount = (EditText)alertDialog.findViewById(R.id.etAmount);
			
						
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
				public void onClick(View v){		
					
					// Credentials are read again at click time rather than taken from the fields.
					SharedPreferences myPrefs =UserList.this.getSharedPreferences("login",
							MODE_PRIVATE);
			final String username = myPrefs.getString("username", "nothing");
			final String password = myPrefs.getString("password", "nothing"); 
					
					// All inputs are trimmed. The remark goes through URLEncoder, which turns
					// spaces into '+', while the other values use Uri.encode, which turns them
					// into %20.
					String urlstr = common.getUrl() + "mobileapp/add_balance?username=" + Uri.encode(username)
							+ "&pwd=" + Uri.encode(password) +"&OthersId="+Uri.encode(cust_username)+"&amount="+Uri.encode(etAmount.getText().toString().trim())+"&remark="+URLEncoder.encode(etRemark.getText().toString().trim())+"&txnpwd="+Uri.encode(etTxnPwd.getText().toString().trim());					
					
					
					// The input dialog is closed before the request starts; SubmitFundTransfer
					// shows its own progress dialog.
					alertDialog.dismiss();
					
					new SubmitFundTransfer().execute(urlstr);
				}
			});
			
			alertDialog.show();
		}
	/**
	 * Loads one page. The list is fetched and parsed into templist in doInBackground, and the rows
	 * are appended in onPostExecute, so arrayOfList is only changed on the main thread.
	 */
	class MyTask extends AsyncTask<String, Void, Void> {
		ProgressDialog pDialog ;
		List<UserList_Item> templist;
			  @Override
			  protected void onPreExecute() {
			   super.onPreExecute();
			  
			   // Create a progressdialog
	            pDialog = new ProgressDialog(UserList.this);
	            // Set progressdialog message
	            pDialog.setMessage("Loading...");
	          
	            // Show progressdialog
	            pDialog.show();
			  }
			 
			  @Override
			  protected Void doInBackground(String... params) {
				  
			  
				 
							UserList_NamesParser parser = new UserList_NamesParser();
						  // UserList_NamesParser.getData is given the full request URL.
						  templist = parser.getData(params[0]);
						  Log.d("templist count",String.valueOf(templist.size()));
				
				  return null;
			  }
			 
			  @Override
			  protected void onPostExecute(Void result) {
			   super.onPostExecute(result);
			 
			   // Close progressdialog
			   if(pDialog!= null && pDialog.isShowing()){
	            pDialog.dismiss();
			   }
			   for(int i=0;i<templist.size();i++){
				   arrayOfList.add(templist.get(i));
				   username_arraylist.add(templist.get(i).getuser_username());
			   }
			   Log.d("arrayOfList count",String.valueOf(arrayOfList.size()));
			   // If nothing has been loaded yet, the screen shows a toast and closes. A later
			   // empty page only rebuilds the adapter.
			   if (arrayOfList != null && arrayOfList.size() != 0) {						
					
					setAdapterToListview();
				} else {
					showToast("No data found from web!!!");
					finish();
				}
			  }
			 }
	public void showToast(String msg) {
		Toast.makeText(UserList.this, msg, Toast.LENGTH_LONG).show();
	}
	/**
	 * Blocking POST, so it must run off the main thread; it is called from
	 * SubmitFundTransfer.doInBackground. On any exception, response gets a fixed message, so
	 * myMessageDialog always has text to show.
	 */
	public void getValuefromUrl(String url){
		try {
			Log.d("url", maskCredentials(url));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = common.post(url);
			ResponseHandler <String> resHandler = new BasicResponseHandler();
			response = httpClient.execute(httpPost, resHandler);
			Log.d("tester", response);
			
		} catch (Exception ex) {
			try {
				ex.printStackTrace();
				dialog.cancel();
			} catch (Exception e) {
			}
			response = "No reply from the server. Please check Reports before sending again.";
		}
	}

	// hides password values of a request url before it is logged
	private static String maskCredentials(String url) {
		return url.replaceAll("(password|pwd)=[^&]*", "$1=***");
	}
	
	
	/**
	 * The server reply reaches onPostExecute through the response field, not through the task's
	 * result.
	 */
	private class SubmitFundTransfer extends AsyncTask<Object, Integer, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(UserList.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			String url = String.valueOf(params[0]);
			
			getValuefromUrl(url);
			return null;
		}

		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			dialog.cancel();
			myMessageDialog();
			
		}
	}
	/**
	 * Shows the reply text. OK starts MainScreen without finishing this activity, so the list
	 * stays on the back stack.
	 */
	private void myMessageDialog() {		
		
		
		Dialog alertDialog = new Dialog(UserList.this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alert_dialog);


		TextView tvSubTitle = (TextView) alertDialog.findViewById(R.id.tvSubTitle);
		
		
			tvSubTitle.setText(response);
			

		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				
				alertDialog.dismiss();
				Intent i =  new Intent(UserList.this,MainScreen.class);
				startActivity(i);
			                  
			}
		});                       
		alertDialog.show();
		
		
	}
}
