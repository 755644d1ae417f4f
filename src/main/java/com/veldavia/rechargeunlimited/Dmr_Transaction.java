/*
 * Lists transactions for the logged-in user. onCreate chooses the query from the intent extras
 * and, when a network is available, runs MyTask. That task fetches and parses the URL through
 * NamesParser on a worker thread, then binds the rows with NewsRowAdapter on the UI thread. An
 * empty or failed result shows a toast and closes the activity. Subclasses change only the default
 * path, through listPath().
 */
package com.veldavia.rechargeunlimited;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

public class Dmr_Transaction extends Activity implements AdapterView.OnItemClickListener {
	ListView listView;
	List<Item> arrayOfList;
	String url;
	String username, password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainscreen);

		SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");

		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
		// The order of checks sets priority: "Number" wins over "date" when both are present.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			if (extras.containsKey("Number")) {
				String strNumber = extras.getString("Number");

				url = common.getUrl() + "newapp/getlist?number="
						+ Uri.encode(strNumber.trim()) + "&username="
						+ Uri.encode(username) + "&password=" + Uri.encode(password);
				if (isOnline()) {
					new MyTask().execute(url);
				} else {
					showToast("No Network Connection!!!");
				}
			} else if (extras.containsKey("date")) {
				String strDate = extras.getString("date");

				url = common.getUrl() + "newapp/getlist?date="
						+ Uri.encode(strDate.trim()) + "&username=" + Uri.encode(username)
						+ "&password=" + Uri.encode(password);
				if (isOnline()) {
					new MyTask().execute(url);
				} else {
					showToast("No Network Connection!!!");
				}
			} else {
				// Extras present without either key fall back to getlist with no filter; this is
				// not the listPath() route used when there are no extras at all.
				url = common.getUrl() + "newapp/getlist?username=" + Uri.encode(username)
						+ "&password=" + Uri.encode(password);
				if (isOnline()) {
					new MyTask().execute(url);
				} else {
					showToast("No Network Connection!!!");
				}
			}

		} else {
			// listPath() is consulted only when the intent carries no extras at all.
			url = common.getUrl() + listPath() + "?username=" + Uri.encode(username)
					+ "&password=" + Uri.encode(password);
			if (isOnline()) {
				new MyTask().execute(url);
			} else {
				showToast("No Network Connection!!!");
			}
		}
	}

	/** The list read when no extras are given. Recharge_Transaction, Reports and Complain_list override it. */
	String listPath() {
		return "appapi1/getDmrList";
	}

	private static final String rssFeed = common.getUrl() + "/getlist";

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
		Item item = arrayOfList.get(position);
	}

	class MyTask extends AsyncTask<String, Void, Void> {
		/**
		 * Each task keeps its own progress dialog, so concurrent tasks do not dismiss each other's
		 * dialogs.
		 */
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Dmr_Transaction.this);
			pDialog.setMessage("Loading...");
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			// params[0] is the URL chosen in onCreate.
			arrayOfList = new NamesParser().getData(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}

			// A null result is treated the same as an empty list, and either one ends the
			// activity.
			if (arrayOfList == null || arrayOfList.size() == 0) {
				showToast("No data found from web!!!");
				finish();
			} else {
				setAdapterToListview();
			}
		}
	}

	public void setAdapterToListview() {
		// Rows use the dmr_row layout, and positions match arrayOfList indices.
		NewsRowAdapter objAdapter = new NewsRowAdapter(Dmr_Transaction.this,
				R.layout.dmr_row, arrayOfList);
		listView.setAdapter(objAdapter);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
