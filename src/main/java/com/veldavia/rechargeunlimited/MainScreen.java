/*
 * Builds the home menu for the logged-in user from the "login" shared preferences. The first
 * characters of the stored user name pick one of two menus. fillArrayList fills parallel name and
 * icon lists, and RefreshListView wraps them in an adapter. The click listener maps each row
 * position to the activity it starts. Row positions and the order in which names are added must
 * agree. Logout blanks the stored credentials and starts Login in a new, cleared task.
 */
package com.veldavia.rechargeunlimited;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of two fixed menus chosen by accountType. Any other type, including the "nothing"
 * default when no user name is stored, gives an empty list whose clicks do nothing.
 */
public class MainScreen extends Activity {
	private ListItemsAdapter adapter;
	ListView lv;
	/**
	 * Icon resource ids, kept index-aligned with nameArray so that row N shows name N with icon N.
	 */
	ArrayList<Integer> iconArray = new ArrayList<>();
	ArrayList<String> nameArray = new ArrayList<>();
	/**
	 * One placeholder object per menu entry. Only its size matters, because it sets the adapter's
	 * row count.
	 */
	ArrayList<Object> objectArray = new ArrayList<>();
	/**
	 * Holds at most two characters. Because of the Math.min bound, a one-character user name such
	 * as "3" gives "3", and an empty name gives "".
	 */
	String accountType;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainscreen);
		lv= (ListView) findViewById(R.id.listView1);
		SharedPreferences	myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		String	UserName = myPrefs.getString("username", "nothing");
		// the first two characters of the user name give the account type
		accountType = UserName.substring(0,Math.min(2,UserName.length()));
		// The order matters: fillArrayList needs accountType, and RefreshListView sizes its rows
		// from the names just added. Swapping these two calls would show an empty list.
		fillArrayList();
		RefreshListView();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// These positions must match the order of the "30"/"20" names in fillArrayList.
				// Inserting an entry there means shifting every later position here.
				if(accountType.equals("30")||accountType.equals("20")){
					
					if(position==0){
						Intent i = new Intent(MainScreen.this, Current_Balance.class);
						startActivity(i);
						
					}
					else if(position==1){
						Intent i = new Intent(MainScreen.this, Add_Balance.class);
						startActivity(i);
					}
					
					else if(position==2){
						Intent i = new Intent(MainScreen.this, Revert_Balance.class);
						startActivity(i);
					}
					
					else if(position==3){
						Intent i = new Intent(MainScreen.this, Change_pin.class);
						startActivity(i);
					}
					
					else if(position==4){
						Intent i = new Intent(MainScreen.this, Change_password.class);
						startActivity(i);
					}
					
					else if(position==5){
						Intent i = new Intent(MainScreen.this, Reports.class);
						startActivity(i);
					}
					
					
					else if(position==6){
						Intent i = new Intent(MainScreen.this, Add_retailer.class);
						startActivity(i);
					}
					
					else if(position==7){
						Intent i = new Intent(MainScreen.this, UserList.class);
						startActivity(i);
					}
					
					else if(position==8){
						// Logout blanks the stored user name and password. commit writes
						// synchronously before Login starts, so a later read of "username" sees ""
						// and the account-type check falls through to an empty menu.
						SharedPreferences	myPrefs = getSharedPreferences("login", MODE_PRIVATE);
						SharedPreferences.Editor prefsEditor = myPrefs.edit();
						prefsEditor.putString("username", "");
						prefsEditor.putString("password", "");
						prefsEditor.commit();
						Intent i = new Intent(MainScreen.this, Login.class);
						// NEW_TASK combined with CLEAR_TASK discards this activity and the rest of
						// its task, so Back from Login cannot return to the menu.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
					}
					
				
				}
				
				else if(accountType.equals("10")){
					
					// The first three entries all open Recharge_Company and pass the row's label
					// to say which kind. For example, position 1 sends type "DTH Recharge".
					if(position==0||position==1||position==2){
						Intent i = new Intent(MainScreen.this, Recharge_Company.class);
						i.putExtra("type", nameArray.get(position));
						startActivity(i);
						
					}
					
					
					else if(position==3){
						Intent i = new Intent(MainScreen.this, Dmr.class);
						startActivity(i);
						
					}
					
					else if(position==4){
						Intent i = new Intent(MainScreen.this, Recharge_Transaction.class);
						startActivity(i);
						
					}
					
					else if(position==5){
						Intent i = new Intent(MainScreen.this, Dmr_Transaction.class);
						startActivity(i);
						
					}
					
					 else if(position==6){
							Intent i = new Intent(MainScreen.this, Search_transaction.class);
							startActivity(i);
							
						}
					
					else if(position==7){
						Intent i = new Intent(MainScreen.this, Current_Balance.class);
						startActivity(i);
						
					}
					
					
					 else if(position==8){
							Intent i = new Intent(MainScreen.this, Complain.class);
							startActivity(i);
							
						}
					
					else if(position==9){
						Intent i = new Intent(MainScreen.this, Complain_list.class);
						startActivity(i);
						
					}
					
					else if(position==10){
						Intent i = new Intent(MainScreen.this, Change_pin.class);
						startActivity(i);
						
					}
					
					else if(position==11){
						Intent i = new Intent(MainScreen.this, Change_password.class);
						startActivity(i);
						
					}
					
					else if(position==12){
						Intent i = new Intent(MainScreen.this, Reports.class);
						startActivity(i);
						
					}
					
					else if(position==13){
						// Same logout steps as for the other account types.
						SharedPreferences	myPrefs = getSharedPreferences("login", MODE_PRIVATE);
						SharedPreferences.Editor prefsEditor = myPrefs.edit();
						prefsEditor.putString("username", "");
						prefsEditor.putString("password", "");
						prefsEditor.commit();
						Intent i = new Intent(MainScreen.this, Login.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
					}
					
					}
				
				
				}
		});
		}

	/**
	 * Must run after fillArrayList. It creates a fresh adapter with one dummy object per name, so
	 * 9 names give 9 rows and 14 names give 14 rows.
	 */
	public void RefreshListView() {
        objectArray.clear();
        for (int i = 0; i < nameArray.size(); i++) {

            Object obj = new Object();

            objectArray.add(obj);
        }
        Log.d("object array", "" + objectArray.size());
        adapter = new ListItemsAdapter(
                objectArray,1);
		lv.setAdapter(adapter);
    }
	 private class ViewHolder {

	        ImageView ivIcon;

	        TextView tvName;
	    }
	 
	 /**
	  * Passes the platform simple_list_item_1 layout to the base class, but getView builds every
	  * row from R.layout.mainscreen_list itself.
	  */
	 private class ListItemsAdapter extends ArrayAdapter<Object> {

	        ViewHolder holder1;

	        public ListItemsAdapter(List<Object> items,int x) {

	            super(MainScreen.this, android.R.layout.simple_list_item_1, items);

	        }

	        @Override
	        public View getView(int position, View v, ViewGroup parent) {

	            // A new row is inflated on every call, and the recycled view v is not reused.
	            View view = getLayoutInflater().inflate(R.layout.mainscreen_list, null);

	            holder1 = new ViewHolder();

	            holder1.tvName = (TextView) view.findViewById(R.id.tvName);
	            holder1.ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
	            view.setTag(holder1);

	            // position indexes nameArray and iconArray directly, so both must be at least as
	            // long as objectArray. Each branch of fillArrayList adds the same count to both
	            // lists: 9 and 9, or 14 and 14.
	            holder1.tvName.setText(nameArray.get(position));
	            holder1.ivIcon.setBackgroundResource(iconArray.get(position));
	            return view;
	        }
	    }
	 /**
	  * Clears both lists before refilling them, so calling it again does not duplicate entries.
	  * With any other account type the lists stay empty.
	  */
	 private void fillArrayList(){
		 iconArray.clear();
		 nameArray.clear();
		 if(accountType.equals("30")||accountType.equals("20")){
			 nameArray.add("Current Balance");
			 nameArray.add("Add Balance");
			 nameArray.add("Revert Balance");
			 nameArray.add("Change Pin");
			 nameArray.add("Change Password");
			 nameArray.add("Reports");
			 nameArray.add("Add Agent");
			 nameArray.add("Retailer List");
			 nameArray.add("Logout");
			 iconArray.add(R.drawable.wallet);
			 iconArray.add(R.drawable.add_bal);
			 iconArray.add(R.drawable.revert_bal);
			 iconArray.add(R.drawable.change_password);
			 iconArray.add(R.drawable.change_password);
			 iconArray.add(R.drawable.report);
			 iconArray.add(R.drawable.report);
			 iconArray.add(R.drawable.report);
			 iconArray.add(R.drawable.report); 
		 }
		 
		 else if(accountType.equals("10")){
			 // These three labels must stay first in this menu, because the click handler sends
			 // their text as the "type" extra.
			 nameArray.add("Mobile Recharge");
			 nameArray.add("DTH Recharge");
			 nameArray.add("Postpaid Recharge");
			 nameArray.add("Money Transfer");
			 nameArray.add("Recharge Transaction");
			 nameArray.add("DMR Transaction");
			 nameArray.add("Search Transaction");
			 nameArray.add("Current Balance");
			 nameArray.add("Complain");
			 nameArray.add("Complain List");
			 nameArray.add("Change Pin");
			 nameArray.add("Change Password");
			 nameArray.add("Reports");
			 nameArray.add("Logout");
			 iconArray.add(R.drawable.iphone);
			 iconArray.add(R.drawable.tv);
			 iconArray.add(R.drawable.iphone);
			 iconArray.add(R.drawable.report);
			 iconArray.add(R.drawable.report);
			 iconArray.add(R.drawable.report);
			 iconArray.add(R.drawable.report);
			 iconArray.add(R.drawable.wallet);
			 iconArray.add(R.drawable.complain);
			 iconArray.add(R.drawable.complain);
			 iconArray.add(R.drawable.change_password);
			 iconArray.add(R.drawable.change_password);
			 iconArray.add(R.drawable.report);
			 iconArray.add(R.drawable.report); 
		 }
	 }
}
