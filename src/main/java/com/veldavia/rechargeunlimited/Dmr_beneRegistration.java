/*
 * Lets a signed-in user add a bank account as a money-transfer beneficiary: it collects bank,
 * IFSC, account number and name, checks them locally, then talks to the server in up to three
 * steps. "Verify Name" runs validate_bene, which asks the server for the account holder's name and
 * writes it into the name field. "Submit" runs BeneRegister, which registers the account and, on
 * status "0", stores the returned beneid and opens an OTP dialog. That dialog either resends the
 * OTP through resend_otp or sends the typed code through BeneRegister_otp. All four tasks share
 * the fields dialog, response, netongetdata and bene_id, and each reads them in a fixed order:
 * getValuefromUrl fills response or sets netongetdata, then onPostExecute tests netongetdata
 * before parsing response.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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

public class Dmr_beneRegistration extends Activity 
{
	/**
	 * Form inputs read by both button handlers and by the background tasks when they build request
	 * URLs; etIFSC is also written by the bank picker and etBenficairyName by validate_bene.
	 */
	EditText etIFSC,etBenficairyName,etAccountNo,etConfAccountNo;
	Button btnSubmit;
	/**
	 * Progress spinner shared by all four tasks: each task creates a new one in onPreExecute and
	 * cancels it in onPostExecute, and getValuefromUrl also cancels it when the request fails.
	 */
	ProgressDialog dialog;
	/**
	 * Raw body of the most recent server reply, written by getValuefromUrl and parsed by whichever
	 * task's onPostExecute runs next; it is never reset, so after a failed request it still holds
	 * the previous reply.
	 */
	String response;
	/**
	 * Failure flag raised by getValuefromUrl when the request throws. Every onPostExecute checks
	 * it first, shows the no-network toast, and lowers it again so the next request starts clean.
	 */
	Boolean netongetdata=false;
	
	/**
	 * Login and sender values loaded from the "login" preferences in onCreate; bene_id starts
	 * empty and is set only from a server reply that carries "beneid".
	 */
	String username,password,SenderName,SenderMobile,REMITTER_ID,bene_id;
	Button btnVerifyName;
	/**
	 * Text of the last bank picked from the suggestion list, compared against the bank names in
	 * the item-click listener.
	 */
	String starttext;
	TextView balinfo, uinfo;
	AutoCompleteTextView actv;
	String[] language = { "C", "C++", "Java", ".NET", "iPhone", "Android",
	    "ASP.NET", "PHP"};

	/**
	 * Builds the form, attaches the bank suggestion list and its IFSC filler, loads the stored
	 * credentials, and wires the two buttons. Nothing here contacts the server; requests start
	 * only from the button handlers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmr_bene_registration);
		// Cleared on every creation so that bene_id never holds a value from an earlier
		// registration before the server returns a new one.
		bene_id="";
		
		etIFSC=(EditText) findViewById(R.id.etIFSC);
		
		// The suggestion entries come from the bank_name array resource, and selection is matched
		// later by exact text. A bank name changed in that array but not in the listener's chain
		// below no longer fills in a code.
		String[] bankarray = getResources().getStringArray(R.array.bank_name);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, 
				android.R.layout.select_dialog_item, bankarray);
		actv = (AutoCompleteTextView)findViewById(R.id.autoCompleteTextView);
		actv.setThreshold(1);//will start working from first character
		actv.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
		actv.setTextColor(Color.BLACK);
		
				// fill in the IFSC code of the selected bank
				actv.setOnItemClickListener(new OnItemClickListener(){
			
		    // Fills the IFSC field from the chosen bank name. Matching uses String.equals, so case
		    // and trailing spaces must match the list entry exactly. Names with no known code, and
		    // names not in the chain, set the field to an empty string.
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		    {
		        Log.i("SELECTED TEXT WAS", (String)parent.getItemAtPosition(position));
		        starttext=(String)parent.getItemAtPosition(position);
		    	
		        Log.d("test",starttext);
		        
		        // Each branch sets the IFSC field and nothing else; the first equal name wins.
		        // Example: a name whose branch holds an 11-character code makes etIFSC.length()
		        // equal 11, so the submit check passes; a name whose branch holds "" leaves length
		        // 0, and Submit shows "Invalid IFSC Code." until the user types a code.
		        if(starttext.equals("Abhyudaya Co-Op Bank ltd"))
					{
						etIFSC.setText("ABHY0065012");
					}
					else if(starttext.equals("Abhyudaya Co-Op Bank ltd"))
					{
						etIFSC.setText("ABHY0065012");
					}
					else if(starttext.equals("ABN Amro Bank Credit Card"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Abu Dhabi Commercial Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Ahmedabad District Central Co-Op Bank ltd."))
					{
						etIFSC.setText("GSCB0ADC001");
					}
					else if(starttext.equals("Ahmedabad Mercantile Co-Op Ban"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Ahmednagar Mer Co-Op Bank"))
					{
						etIFSC.setText("HDFC0CMBANK");
					}
					else if(starttext.equals("Aircel Smart Money Ltd"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Airtel Payments Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Akhand AnandCo-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Akola Janata Commercial Co Ope"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Allahabad Bank"))
					{
						etIFSC.setText("ALLA0212052");
					}
					else if(starttext.equals("Allahabad UP Gramin Bank"))
					{
						etIFSC.setText("ALLA0AU1047");
					}
					else if(starttext.equals("Ambarnath Jai Hind Co-Op Bank"))
					{
						etIFSC.setText("ICIC00AJHCB");
					}
					else if(starttext.equals("American Express Credit Card"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Andhra Bank"))
					{
						etIFSC.setText("ANDB0000001");
					}
					else if(starttext.equals("Andhra Bank Credit Card"))
					{
						etIFSC.setText("SBIN0RRAPGB");
					}
					else if(starttext.equals("Andhra Pradesh Grameena Vikas "))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Andhra Pradesh Grameena vikas Bank"))
					{
						etIFSC.setText("SBIN0RRAPGB");
					}
					else if(starttext.equals("Andhra Pragathi Grameena Bank"))
					{
						etIFSC.setText("APGB0005059");
					}
					else if(starttext.equals("AP Mahesh Co-Op Urban Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Apna Sahakari Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Apna Sahakari Bank ltd"))
					{
						etIFSC.setText("ASBL0000056");
					}
					else if(starttext.equals("Arunachal Pradesh Rural Bank"))
					{
						etIFSC.setText("SBIN0RRARGB");
					}
					else if(starttext.equals("Aryavat Gramin Bank"))
					{
						etIFSC.setText("BKID0ARYAGB");
					}
					else if(starttext.equals("Assam Gramin Vikash Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Axis Bank"))
					{
						etIFSC.setText("UTIB0000001");
					}
					else if(starttext.equals("Baitarani Gramya Bank"))
					{
						etIFSC.setText("BKID0BAITGB");
					}
					else if(starttext.equals("Ballia Etawah Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Bandhan Bank limited "))
					{
						etIFSC.setText("BDBL0000001");
					}
					else if(starttext.equals("BANGIYA GRAMIN VIKASH BANK"))
					{
						etIFSC.setText("UTBI0RRBBGB");
					}
					else if(starttext.equals("Bank of America"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Bank of Bahrain and Kuwait"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Bank of Baroda"))
					{
						etIFSC.setText("BARB0000001");
					}
					else if(starttext.equals("Bank Of Baroda Credit Card"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Bank of Ceylon"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Bank of India"))
					{
						etIFSC.setText("BKID0000001");
					}
					else if(starttext.equals("Bank Of India Credit Card"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Bank of Maharashtra"))
					{
						etIFSC.setText("MAHB0000001");
					}
					else if(starttext.equals("Bank of Nova Scotia"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Bank of Tokyo-Mitsubishi UFJ"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Barclays Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Barclays Bank plc"))
					{
						etIFSC.setText("BARC0000001");
					}
					else if(starttext.equals("Barclays Credit Card"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Baroda Gujarat Gramin Bank"))
					{
						etIFSC.setText("BARB0BGGBXX");
					}
					else if(starttext.equals("Baroda Rajasthan Kshetriya Gra"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Baroda Rajasthan Kshetriya Gramin Bank"))
					{
						etIFSC.setText("BARB0BRGBXX");
					}
					else if(starttext.equals("Baroda Uttar Pradesh Gramin Ba"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Baroda Uttar Pradesh Gramin Bank"))
					{
						etIFSC.setText("BARB0BUPGBX");
					}
					else if(starttext.equals("Bassein Catholic Co-Op Bank"))
					{
						etIFSC.setText("BACB0000001");
					}
					else if(starttext.equals("Bharat Co-Op Bank, Mumbai"))
					{
						etIFSC.setText("BCBM0000075");
					}
					else if(starttext.equals("Bhartiya Mahila Bank"))
					{
						etIFSC.setText("BMBL0000001");
					}
					else if(starttext.equals("Bihar Kshetriya Gramin Bank"))
					{
						etIFSC.setText("UCBA0RRBBKG");
					}
					else if(starttext.equals("BNP Paribas"))
					{
						etIFSC.setText("BNPA0000001");
					}
					else if(starttext.equals("Bombay Mercantile Co-Op Bank"))
					{
						etIFSC.setText("UTIB0000002");
					}
					else if(starttext.equals("Canara Bank"))
					{
						etIFSC.setText("CNRB0000001");
					}
					else if(starttext.equals("Canara Bank Credit Card"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Catholic Syrian Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Catholic Syrian Bank ltd"))
					{
						etIFSC.setText("CSBK0000001");
					}
					else if(starttext.equals("Central Bank of India"))
					{
						etIFSC.setText("CBIN0280658");
					}
					else if(starttext.equals("Chaitanya Godavari Grameena Ba"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Chhattisgarh Gramin Bank"))
					{
						etIFSC.setText("SBIN0RRCHGB");
					}
					else if(starttext.equals("Chickmangalur Kodagu Gramin Ba"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Chikhli Urban Co-Op Bank"))
					{
						etIFSC.setText("HDFC0CCUB01");
					}
					else if(starttext.equals("Chinatrust Commercial Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Citi bank"))
					{
						etIFSC.setText("CITI0000001");
					}
					else if(starttext.equals("Citi bank"))
					{
						etIFSC.setText("CITI0000001");
					}
					else if(starttext.equals("Citibank Credit Card"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Citizen Co-Op Bank, Noida"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Citizen Credit Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("City Union Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("City Union Bank ltd"))
					{
						etIFSC.setText("CIUB0000001");
					}
					else if(starttext.equals("Corporation Bank"))
					{
						etIFSC.setText("CORP0000003");
					}
					else if(starttext.equals("Cosmos Co-Op Bank"))
					{
						etIFSC.setText("COSB0000108");
					}
					else if(starttext.equals("Credit Agricole Corp N Investm"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Dapoli Urban Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("DBS Bank ltd"))
					{
						etIFSC.setText("DBSS0IN0811");
					}
					else if(starttext.equals("Delhi State Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Dena Bank"))
					{
						etIFSC.setText("BKDN0000001");
					}
					else if(starttext.equals("Dena Gujarat Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Deutsche Bank AG"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Development Credit Bank limited"))
					{
						etIFSC.setText("DCBL0000001");
					}
					else if(starttext.equals("Dhanlaxmi Bank ltd"))
					{
						etIFSC.setText("DLXB0000001");
					}
					else if(starttext.equals("DICGC"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Dombivli East"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Dombivli Nagari Sahakari Bank limited"))
					{
						etIFSC.setText("DNSB0000050");
					}
					else if(starttext.equals("Dr. Annasaheb Chougule Urban Co-Op Bank ltd."))
					{
						etIFSC.setText("HDFC0CDACUB");
					}
					else if(starttext.equals("Durg Rajnandgaon Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Ellaqui Dehati Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Equitas Small Finance Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("ESAF Small Finance Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("FINO Payment Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Firstrand Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Gayatri Bank"))
					{
						etIFSC.setText("HDFC0CTGCUB");
					}
					else if(starttext.equals("Gopinath Patil Parsik Janata Sahakari Bank Ltd "))
					{
						etIFSC.setText("PJSB0000016");
					}
					else if(starttext.equals("Gurgaon Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Hadoti Kshetriya Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Hamirpur District Co-Op Bank, "))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("HDFC Bank Credit Card"))
					{
						etIFSC.setText("HDFC0000002");
					}
					else if(starttext.equals("HDFC Bank LTD"))
					{
						etIFSC.setText("HDFC0000001");
					}
					else if(starttext.equals("Himachal Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Himachal Pradesh State Co-Op B"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("HSBC Bank"))
					{
						etIFSC.setText("HSBC0000001");
					}
					else if(starttext.equals("HSBC Credit Card"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Hutatma Sahakari Bank ltd."))
					{
						etIFSC.setText("ICIC00HSBLW");
					}
					else if(starttext.equals("ICICI Bank Credit Card"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("ICICI Bank LTD"))
					{
						etIFSC.setText("ICIC0000001");
					}
					else if(starttext.equals("IDBI Bank Credit Card"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("IDBI BANK LTD"))
					{
						etIFSC.setText("IBKL0000001");
					}
					else if(starttext.equals("IDFC Bank"))
					{
						etIFSC.setText("IDFB0000001");
					}
					else if(starttext.equals("India Post Payments Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Indian Bank"))
					{
						etIFSC.setText("IDIB000N120");
					}
					else if(starttext.equals("Indian Overseas Bank"))
					{
						etIFSC.setText("IOBA0000001");
					}
					else if(starttext.equals("IndusInd Bank Credit Card"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("IndusInd Bank limited"))
					{
						etIFSC.setText("INDB0000001");
					}
					else if(starttext.equals("ING Vysya Bank"))
					{
						etIFSC.setText("VYSA0000005");
					}
					else if(starttext.equals("Integral Urban Co-Op Bank"))
					{
						etIFSC.setText("HDFC0CIUCBL");
					}
					else if(starttext.equals("Irinjalakuda Town Co-Op Bank"))
					{
						etIFSC.setText("HDFC0CITC01");
					}
					else if(starttext.equals("J And K Grameen Bank"))
					{
						etIFSC.setText("JAKA0GRAMEN");
					}
					else if(starttext.equals("Jaipur Thar Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Jalaun District Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Jalgaon Peoples Co-Op Bank"))
					{
						etIFSC.setText("JPCB0000001");
					}
					else if(starttext.equals("Jalna Merchant Cooperative Bank Ltd, Jalna"))
					{
						etIFSC.setText("HDFC0CJMCBL");
					}
					else if(starttext.equals("Jalore Nagrik Sahakari Bank ltd."))
					{
						etIFSC.setText("HDFC0CJALOR");
					}
					else if(starttext.equals("Jamia Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Jammu and Kashmir Bank "))
					{
						etIFSC.setText("JAKA0000001");
					}
					else if(starttext.equals("Janakalyan Sahakari Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Janaseva Sahakari Bank ltd."))
					{
						etIFSC.setText("JANA0000001");
					}
					else if(starttext.equals("Janata Co-Operative Bank ltd., Malegaon"))
					{
						etIFSC.setText("HDFC0CJBMLG");
					}
					else if(starttext.equals("Janata Sahakari Bank ltd (Pune)"))
					{
						etIFSC.setText("JSBP0000057");
					}
					else if(starttext.equals("Jhabua Dhar Kshetriya Gramin B"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Jharkhand Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("JP Morgan Chase Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Kalinga Gramya Bank"))
					{
						etIFSC.setText("UCBA0RRBKGB");
					}
					else if(starttext.equals("Kallapana Ichalkaranji Awade Janaseva Sahakari ban"))
					{
						etIFSC.setText("KAIJ0000001");
					}
					else if(starttext.equals("Kangra Central Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Kangra Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Kapole Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Karad Urban Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Karnataka Bank ltd"))
					{
						etIFSC.setText("KARB0000001");
					}
					else if(starttext.equals("Karnataka State Apex Co-Op"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Karnataka State Co-Op Apex Ban"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Karnataka Vikas Grameena Bank"))
					{
						etIFSC.setText("KVGB0000001");
					}
					else if(starttext.equals("Karur Vysya Bank"))
					{
						etIFSC.setText("KVBL0000001");
					}
					else if(starttext.equals("Kashi Gomati Samyut Gramin Bank"))
					{
						etIFSC.setText("UBIN0RRBKGS");
					}
					else if(starttext.equals("Kaveri Grameena Bank"))
					{
						etIFSC.setText("SBMY0RRCKGB");
					}
					else if(starttext.equals("Kerala Gramin Bank"))
					{
						etIFSC.setText("KLGB0000001");
					}
					else if(starttext.equals("Kotak Mahindra Bank"))
					{
						etIFSC.setText("KKBK0000001");
					}
					else if(starttext.equals("Kotak Mahindra Credit Card"))
					{
						etIFSC.setText("lBKL0027K01");
					}
					else if(starttext.equals("Kottayam Co-operative Urban ba"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Krishna Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Kurmanchal Nagar Sahkari Bank "))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Langpi Dehangi Rural Bank"))
					{
						etIFSC.setText("SBIN0RRLDGB");
					}
					else if(starttext.equals("Lokmangal Co-op Bank Ltd"))
					{
						etIFSC.setText("IBKL0478LOK");
					}
					else if(starttext.equals("Madhya Bharat Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Madhya Bihar Gramin Bank"))
					{
						etIFSC.setText("PUNB0MBGB06");
					}
					else if(starttext.equals("Madhyanchal Gramin Bank, Sagar"))
					{
						etIFSC.setText("SBIN0RRMBGB");
					}
					else if(starttext.equals("Mahakaushal Kshetriya Gramin B"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Mahanagar Co-Op Bank ltd"))
					{
						etIFSC.setText("MCBL0960013");
					}
					else if(starttext.equals("Maharashtra Gramin Bank"))
					{
						etIFSC.setText("MAHB0RRBMGB");
					}
					else if(starttext.equals("Maharashtra State Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Malad Sahkari Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Malda District Central Co-Op B"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Malwa Gramin Bank"))
					{
						etIFSC.setText("");
					}
					
					else if(starttext.equals("Manipur Rural ANK"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Manvi Pattana Souharda Sahakar"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Maratha Co-Op Bank"))
					{
						etIFSC.setText("IBKL0101MCB");
					}
					else if(starttext.equals("Markandey Nagari Sahakari Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Mashreq Bank PSC"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Meghalaya Rural Bank"))
					{
						etIFSC.setText("SBIN0RRMEGB");
					}
					else if(starttext.equals("Mewar Anchalik Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("MG Baroda Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("MGCB Main"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Mizoram Rural Bank"))
					{
						etIFSC.setText("SBIN0RRMIGB");
					}
					else if(starttext.equals("Mizuho Corporate Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Mogaveera Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Moradabad Zila Sahkari Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Mumbai District Central Co-Ope"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Nagar Sahkari Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Nainital Almora Kshetriya Gram"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Nainital Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Narmada Malwa Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Nashik Merchants Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Neelachal Gramya Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("NEFT Malwa Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("New India Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("NKGSB Co-Op Bank LTD"))
					{
						etIFSC.setText("NKGS0000088");
					}
					else if(starttext.equals("Noble Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("North Malabar Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Nutan Nagarik Sahakari Bank ltd"))
					{
						etIFSC.setText("NNSB0000001");
					}
					else if(starttext.equals("Odisha Gramya Bank"))
					{
						etIFSC.setText("IOBA0ROGB01");
					}
					else if(starttext.equals("Oman International Bank Saog"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Oriental Bank of Commerce"))
					{
						etIFSC.setText("ORBC0000001");
					}
					else if(starttext.equals("Pachora Peoples Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Pallavan Grama Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Pandharpur Merchant Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Pandharpur Merchant Co-Operative Bank"))
					{
						etIFSC.setText("ICIC00PMCBL");
					}
					else if(starttext.equals("Pandyan Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Parshwanath Co-operative Bank Ltd "))
						
					{
						etIFSC.setText("HDFC0CPCB01");
					}
					else if(starttext.equals("Parsik Janata Sahakari Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Parvatiya Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Paschim Banga Gramin Bank"))
					{
						etIFSC.setText("UCBA0RRBPBG");
					}
					else if(starttext.equals("Pavana Sahakari Bank Ltd-Pune"))
					{
						etIFSC.setText("IBKL0087PSB");
					}
					else if(starttext.equals("Paytm Payments Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Pithoragarh Jila Sahkari Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Poornawadi Nagarik Sahakari Bank Maryadit"))
					{
						etIFSC.setText("HDFC0CPNSBL");
					}
					else if(starttext.equals("Pragathi Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Pragathi Krishna Gramin Bank"))
					{
						etIFSC.setText("PKGB0000001");
					}
					else if(starttext.equals("Prathama Bank"))
					{
						etIFSC.setText("PRTH0000001");
					}
					else if(starttext.equals("Priyadarshani Nagari Sahakari "))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Puduvai Bharathiar Grama Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Pune Cantonment Sahakari Bank"))
					{
						etIFSC.setText("HDFC0CPCSBL");
					}
					else if(starttext.equals("Pune Peoples Co-Operative Bank"))
					{
						etIFSC.setText("IBKL0548PPC");
					}
					else if(starttext.equals("Punjab and Maharashtra Co-Op Bank ltd"))
					{
						etIFSC.setText("PMCB0000031");
					}
					else if(starttext.equals("Punjab and Sind Bank"))
					{
						etIFSC.setText("PSIB0000005");
					}
					else if(starttext.equals("Punjab Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Punjab National Bank"))
					{
						etIFSC.setText("PUNB0038600");
					}
					else if(starttext.equals("Punjab National Bank Credit Ca"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Purvanchal Gramin Bank"))
					{
						etIFSC.setText("SBIN0RRPUGB");
					}
					else if(starttext.equals("Raipur Urban Mercantile Co-Operative Bank ltd."))
					{
						etIFSC.setText("HDFC0CTRUMC");
					}
					else if(starttext.equals("Rajapur Urban Co-Op Bank ltd."))
					{
						etIFSC.setText("ICIC00RUCBL");
					}
					else if(starttext.equals("Rajasthan Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Rajasthan Marudhara Gramin Bank"))
					{
						etIFSC.setText("SBBJ0RRMRGB");
					}
					else if(starttext.equals("Rajgurunagar Sahakari Bank ltd."))
					{
						etIFSC.setText("RSBL0000001");
					}
					else if(starttext.equals("Rajkot Nagarik Sahakari Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("RBL Bank Credit Card"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Reserve Bank of India"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Rewa-Sidhi Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Royal Bank of Scotland"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Rushikulya Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Sadhana Sahakari Bank Ltd"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Samastipur Kshetriya Gramin Bank Ltd"))
					{
						etIFSC.setText("SBIN0RRSMGB");
					}
					else if(starttext.equals("Sapthagiri Grameena Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Sardar Bhiladwala Pardi People"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Sarva Haryana Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Sarva UP Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Satpura Narmada Kshetriya Gram"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Saurashtra Gramin Bank"))
					{
						etIFSC.setText("SBIN0RRSRGB");
					}
					else if(starttext.equals("Seva Vikas Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Sharad Sahakari Bank Ltd. Manc"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Sharda Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Shinhan Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Shirpur Peoples Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Shivajirao Bhosale Sahakari Bank"))
					{
						etIFSC.setText("HDFC0CSBB01");
					}
					else if(starttext.equals("SHIVALIK MERCANTILE CO OPERATIVE BANK LTD"))
					{
						etIFSC.setText("SMCB0001007");
					}
					else if(starttext.equals("Shree Mahalaxmi Co-Op Bank"))
					{
						etIFSC.setText("IBKL0116MCO");
					}
					else if(starttext.equals("Shree Sharada Sahakari Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Shree Veershaiv Co-Op Bank ltd"))
					{
						etIFSC.setText("HDFC0CVCB02");
					}
					else if(starttext.equals("Shreyas Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Shri Arihant Co-Operative Bank ltd."))
					{
						etIFSC.setText("ICIC00ARIHT");
					}
					else if(starttext.equals("Shri Basaveshwar Sahakari Bank Niyamit, Bagalkot"))
					{
						etIFSC.setText("ICIC00SBSBN");
					}
					else if(starttext.equals("Shri Chhatrapati Rajarshi Shah"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Siwan Central Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Societe Generale"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("South Indian Bank"))
					{
						etIFSC.setText("SIBL0000153");
					}
					else if(starttext.equals("South Malabar Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Standard Chartered Bank"))
					{
						etIFSC.setText("SCBL0000001");
					}
					else if(starttext.equals("Standard Chartered Credit Card"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("State Bank of Bikaner and Jaipur"))
					{
						etIFSC.setText("SBIN0000006");
					}
					else if(starttext.equals("State Bank of Hyderabad"))
					{
						etIFSC.setText("SBIN0000002");
					}
					else if(starttext.equals("State Bank of India"))
					{
						etIFSC.setText("SBIN0000001");
					}
					else if(starttext.equals("State Bank of India Credit Car"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("State Bank of Mauritius"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("State Bank of Mysore"))
					{
						etIFSC.setText("SBIN0000003");
					}
					else if(starttext.equals("State Bank of Patiala"))
					{
						etIFSC.setText("SBIN0000004");
					}
					else if(starttext.equals("State Bank of Travancore"))
					{
						etIFSC.setText("SBIN0000005");
					}
					else if(starttext.equals("Suco Souharda Sahakari Bank ltd"))
					{
						etIFSC.setText("HDFC0CSUCOB");
					}
					else if(starttext.equals("Sudha Cooperative Urban Bank Ltd"))
					{
						etIFSC.setText("HDFC0SUCUB");
					}
					else if(starttext.equals("Surat District Co-Op Bank"))
					{
						etIFSC.setText("SDCB0000001");
					}
					else if(starttext.equals("Surat National Co-op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Surat Peoples Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Surguja Kshetriya Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Suryoday Small Finance Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Sutex Co-Op Bank"))
					{
						etIFSC.setText("SUTB0248001");
					}
					else if(starttext.equals("Sutlej Gramin Bank"))
					{
						etIFSC.setText("PSIB0SGB002");
					}
					else if(starttext.equals("Suvarnayug Sahakari Bank Ltd."))
					{
						etIFSC.setText("HDFC0CSUVRN");
					}
					else if(starttext.equals("Swarna Bharat Trust Cyber Gram"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Syndicate Bank"))
					{
						etIFSC.setText("SYNB0000005");
					}
					else if(starttext.equals("Tamilnad Mercantile Bank ltd"))
					{
						etIFSC.setText("TMBL0000001");
					}
					else if(starttext.equals("Tamilnadu State Apex Co-Op Ban"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Telangana Grameena Bank"))
					{
						etIFSC.setText("SBHY0RRDCGB");
					}
					else if(starttext.equals("Telangana State Cooperative Ap"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Thane Bharat Sahakari Bank"))
					{
						etIFSC.setText("TBSB0000001");
					}
					else if(starttext.equals("the A.P. Mahesh Co-Op Urban Bank ltd."))
					{
						etIFSC.setText("APMC0000001");
					}
					else if(starttext.equals("The Adarsh Urban Co-op. Bank Ltd., Hyderabad"))
					{
						etIFSC.setText("ICIC00ADRSH");
					}
					else if(starttext.equals("THE AKOLA DISTRICT CENTRAL COOPERATIVE BANK"))
					{
						etIFSC.setText("ADCC0000005");
					}
					else if(starttext.equals("The Assam Coop Apex Bank Ltd"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("The Bijnor Urban Co-Operative "))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("The Federal Bank Ltd "))
					{
						etIFSC.setText("FDRL0000001");
					}
					else if(starttext.equals("The Gopalganj Central Gramin Bank"))
					{
						etIFSC.setText("IKBL0000005");
					}
					else if(starttext.equals("The Greater Bombay Co-Op Bank ltd"))
					{
						etIFSC.setText("GBCB0000001");
					}
					else if(starttext.equals("The Gujarat State Co-Op Bank ltd."))
					{
						etIFSC.setText("GSCB0000001");
					}
					else if(starttext.equals("The Hasti Co-Op Bank ltd."))
					{
						etIFSC.setText("HCBL0000001");
					}
					else if(starttext.equals("The Hindusthan Co-operative Ba"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("The Kaira District Central Coo"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("the Kalupur Commercial Co Op Bank ltd"))
					{
						etIFSC.setText("KCCB0ISP019");
					}
					else if(starttext.equals("The Kalyan Janata Sahakari Bank ltd"))
					{
						etIFSC.setText("KJSB0000001");
					}
					else if(starttext.equals("The Lakshmi Vilas Bank ltd"))
					{
						etIFSC.setText("LAVB0000001");
					}
					else if(starttext.equals("The Mayani Urban Co-Operative Bank ltd"))
					{
						etIFSC.setText("ICIC00TMUCB");
					}
					else if(starttext.equals("The Mehsana Urban CoOperative Bank ltd"))
					{
						etIFSC.setText("MSNU0000001");
					}
					else if(starttext.equals("The Municipal Co-Operative Bank ltd."))
					{
						etIFSC.setText("MUBL0000001");
					}
					
					else if(starttext.equals("The Murshidabad District Centr"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("The Nainital Bank limited"))
					{
						etIFSC.setText("NTBL0DEL038");
					}
					else if(starttext.equals("The National Co-Operative Bank Ltd "))
					{
						etIFSC.setText("KKBK0TNCB02");
					}
					else if(starttext.equals("The Pandharpur Urban Co-op Bank Ltd "))
					{
						etIFSC.setText("ICIC00PUCCB");
					}
					else if(starttext.equals("The Panipat Urban Co-operative"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("The Pochampally Co-operative Urban bank Ltd "))
					{
						etIFSC.setText("HDFC0CPCUBL");
					}
					else if(starttext.equals("The Ratnakar Bank ltd"))
					{
						etIFSC.setText("RATN0000001");
					}
					else if(starttext.equals("The Sabarkantha District Centr"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("THE SAHEBRAO DESHMUKH CO-OP. B"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("The Saraswat Co-Operative Bank ltd"))
					{
						etIFSC.setText("SRCB0000001");
					}
					else if(starttext.equals("The Saurashtra Cooperative Ban"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("The Shamrao Vithal Co-Operative Bank"))
					{
						etIFSC.setText("SVCB0000251");
					}
					else if(starttext.equals("The Shirpur Peoples\u00c3\u0192\u00c2\u00a2\u00c3\u00a2\u00e2\u20ac\u0161\u00c2\u00ac\u00c3\u00a2\u00e2\u20ac\u017e\u00c2\u00a2 Co-Op Bank ltd"))
					{
						etIFSC.setText("KKBK0SPCB01");
					}
					else if(starttext.equals("THE SINDHUDURG DISTRICT CENTRAL COOP BANK"))
					{
						etIFSC.setText("SIDC0001067");
					}
					else if(starttext.equals("The Thane District Central Co-"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("The Thane Janata Sahakari Bank ltd"))
					{
						etIFSC.setText("TJSB0000042");
					}
					else if(starttext.equals("THE WEST BENGAL STATE COOPERATIVE BANK"))
					{
						etIFSC.setText("WBSC0000023");
					}
					else if(starttext.equals("The Yadagiri Lakshmi Narasimha Swamy Co-Op Urban B"))
					{
						etIFSC.setText("YESB0YLNS01");
					}
					else if(starttext.equals("The Zoroastrian Cooperative Ba"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Thrissur District Central Co-Op Bank ltd"))
					{
						etIFSC.setText("IBKL0269TDC");
					}
					else if(starttext.equals("Titwala"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Tripura Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Triveni Kshetriya Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("UBS AG"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("UCO Bank"))
					{
						etIFSC.setText("UCBA0000001");
					}
					else if(starttext.equals("Udaipur Mahila Samrudhi Urban "))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Udaipur urban Co-operative ban"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Ujjivan Small Finance Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Union Bank of India"))
					{
						etIFSC.setText("UBIN0000001");
					}
					else if(starttext.equals("United Bank of India"))
					{
						etIFSC.setText("UTBI0000001");
					}
					else if(starttext.equals("Urban Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("UTI Axis Bank Credit Card"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Utkal Gramya Bank"))
					{
						etIFSC.setText("SBIN0RRUKGB");
					}
					else if(starttext.equals("Uttar Banga Kshetriya Gramin B"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Uttar Bihar Gramin Bank"))
					{
						etIFSC.setText("CBIN0R10001");
					}
					else if(starttext.equals("Uttarakhand Gramin Bank"))
					{
						etIFSC.setText("SBIN0RRUTGB");
					}
					else if(starttext.equals("Vaidyanath Urban Co-Op Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Vananchal Gramin Bank"))
					{
						etIFSC.setText("SBIN0RRVCGB");
					}
					else if(starttext.equals("Varachha Co-Op Bank ltd."))
					{
						etIFSC.setText("VARA0000001");
					}
					else if(starttext.equals("Vasai Vikas Co-op Bank"))
					{
						etIFSC.setText("VVSB0000001");
					}
					else if(starttext.equals("Vidharbha Kshetriya Gramin Ban"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Vidisha Bhopal Kshetriya Grami"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Vijaya Bank"))
					{
						etIFSC.setText("VIJB0000001");
					}
					else if(starttext.equals("Vijaya Credit Card"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Vikas Souharda Co-operative Ba"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Vishweshwar Co-Op. Bank ltd."))
					{
						etIFSC.setText("VSBL0000001");
					}
					else if(starttext.equals("Visveshwaraya Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Wainganga Krishna Gramin Bank"))
					{
						etIFSC.setText("");
					}
					else if(starttext.equals("Yes Bank"))
					{
						etIFSC.setText("YESB0000001");
					}
					else if(starttext.equals("Zila Sahkari Bank"))
					{
						etIFSC.setText("");
					}
					else
					{
						// Fallback for a suggestion with no branch: the field is cleared rather
						// than left holding the previous bank's code, so a stale code cannot be
						// sent with the new bank.
						etIFSC.setText("");
					}
		    }
		});
		
		// getting view from xml
		etBenficairyName=(EditText) findViewById(R.id.etBenficairyName);
		// These fields have no listener of their own; they are read only when a button is pressed
		// or when a task builds its URL.
		etAccountNo=(EditText) findViewById(R.id.etAccountNo);
		etConfAccountNo=(EditText) findViewById(R.id.etConfAccountNo);
		
		btnSubmit=(Button) findViewById(R.id.btnSubmit);
		
		// retriving username and password
		SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		// Missing keys fall back to the literal text "nothing", and that text is then sent to the
		// server unchanged as username, password, remitter id or sender mobile.
		username =myPrefs.getString("username", "nothing");
		password=myPrefs.getString("password", "nothing");
		SenderName=myPrefs.getString("DMR_NAME", "nothing");
		SenderMobile=myPrefs.getString("DMR_MOBILE", "nothing");
		REMITTER_ID=myPrefs.getString("DMR_REMITTER_ID", "nothing");
		
		btnVerifyName=(Button) findViewById(R.id.btnVerifyName);
		// Name lookup needs only IFSC and account number, so this handler skips the name check
		// that Submit makes. Every failed check shows one toast and stops; no request starts until
		// every check passes.
		btnVerifyName.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v)
		{
			if(isOnline()==true)
			{
				// etIFSC.length() counts raw characters with no trim, so a code padded with a
				// space fails with 12 characters. The account number must be at least 5 characters
				// after trim, and the confirm field must equal it after trim.
				if(etIFSC.length()!=11)
				{
					Toast toast = Toast.makeText(Dmr_beneRegistration.this, "Invalid IFSC Code.", Toast.LENGTH_LONG);
					toast.show();
				}
				else if(etAccountNo.getText().toString().trim().length()<5)
				{
					Toast toast = Toast.makeText(Dmr_beneRegistration.this, "Please Enter Valid Account Number.", Toast.LENGTH_LONG);
					toast.show();
				}
				else if (!etAccountNo.getText().toString().trim().equals(etConfAccountNo.getText().toString().trim()))
				{
					Toast toast = Toast.makeText(Dmr_beneRegistration.this, "Confirma Account Number Not Match.", Toast.LENGTH_LONG);
					toast.show();
				}
				else
				{
					// AsyncTask instances can run only once, so a new task is built on each tap;
					// repeated taps each start a separate request.
					validate_bene ver=new validate_bene();
					ver.execute();
				}
			}
			else
			{
				Toast toast = Toast.makeText(Dmr_beneRegistration.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG);
				toast.show();
			}
			}	
		});
		
		// Same checks as the verify button, plus a beneficiary name of at least 3 characters after
		// trim. Example: "  Al " trims to "Al", length 2, which is ≤2, so the name toast is shown
		// and registration does not start.
		btnSubmit.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				if(isOnline()==true)
				{
					// The checks run in a fixed order and only the first failure is reported, so a
					// form with both a bad IFSC and a short name shows only the IFSC message.
					if(etIFSC.length()!=11)
					{
						Toast toast = Toast.makeText(Dmr_beneRegistration.this, "Invalid IFSC Code.", Toast.LENGTH_LONG);
						toast.show();
					}
					else if(etBenficairyName.getText().toString().trim().length()<=2)
					{
						Toast toast = Toast.makeText(Dmr_beneRegistration.this, "Please Enter Valid Beneficiary Name.", Toast.LENGTH_LONG);
						toast.show();
					}
					else if(etAccountNo.getText().toString().trim().length()<5)
					{
						Toast toast = Toast.makeText(Dmr_beneRegistration.this, "Please Enter Valid Account Number.", Toast.LENGTH_LONG);
						toast.show();
					}
					else if (!etAccountNo.getText().toString().trim().equals(etConfAccountNo.getText().toString().trim()))
					{
						Toast toast = Toast.makeText(Dmr_beneRegistration.this, "Confirma Account Number Not Match.", Toast.LENGTH_LONG);
						toast.show();
					}
					else
					{
						// Registration runs in the background; bene_id, and with it the OTP
						// dialog, becomes available only after this task's onPostExecute sees
						// status "0".
						BeneRegister sr=new BeneRegister();
						sr.execute();
					}
				}
				else
				{
					Toast toast = Toast.makeText(Dmr_beneRegistration.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG);
					toast.show();
				}
			}	
		});
	}
	

	/**
	 * First registration step. It posts the form to dmr_addbene and, when the reply has status
	 * "0", saves the beneid and opens the OTP dialog that drives the next two tasks.
	 */
	private class BeneRegister extends AsyncTask<Object, Integer, Object>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Replaces the shared dialog field; onPostExecute cancels whatever that field holds
			// when it runs.
			dialog=new ProgressDialog(Dmr_beneRegistration.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			// Built on the worker thread from the current form text. Username, password, account
			// number and IFSC go through Uri.encode; the name goes through URLEncoder.encode,
			// which turns spaces into '+', not "%20". REMITTER_ID is appended as stored.
			// benificiary_mobile is the same fixed value on every request, as the form has no
			// field for it, and idstr takes whatever common.random() returns.
			String url=common.getUrl()+"appapi1/dmr_addbene?username=" +Uri.encode(username)+"&password="+Uri.encode(password)+"&remitter_id="+REMITTER_ID+"&benificiary_mobile=1234567898&benificiary_name="+URLEncoder.encode(etBenficairyName.getText().toString().trim())+"&benificiary_account_no="+Uri.encode(etAccountNo.getText().toString().trim())+"&benificiary_ifsc="+Uri.encode(etIFSC.getText().toString().trim())+"&idstr="+common.random();
			// Only the log line is masked: the encoded password is swapped for asterisks in the
			// logged text, while the request itself still carries it.
			Log.d("url", url.replace("&password="+Uri.encode(password), "&password=****"));
			// Runs synchronously on this worker thread; its outcome reaches onPostExecute only
			// through the shared response and netongetdata fields, so the task returns null.
			getValuefromUrl(url);
			return null;
		}

		@Override
		protected void onPostExecute(Object result)
		{
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground; the dialog is closed before any toast or
			// follow-up dialog is shown.
			dialog.cancel();
			
			
			// A failed request leaves response at its previous value, so the flag must be checked
			// before parsing, or an older reply would be read as this one.
			if(netongetdata==true)
			{
				Toast toast = Toast.makeText(Dmr_beneRegistration.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG);
				toast.show();
				netongetdata=false;
			}
			else
			{
				try
				{
					// A body that is not a JSON object throws here and is caught below, where the
					// raw text is shown as a toast.
					JSONObject jobj=new JSONObject(response);
					// The single & evaluates both has() calls, which gives the same result as &&
					// here. If either key is missing nothing at all is shown, and the user sees
					// only the closed spinner.
					if(jobj.has("status") & jobj.has("message"))
					{
						String status=jobj.getString("status");
						String message=jobj.getString("message");
						
						if(status.equals("0"))
						{
							// Stored in the shared field because the OTP dialog's OK button and
							// resend_otp both read bene_id later. A reply with status "0" but no
							// "beneid" throws here and falls to the catch.
							bene_id=jobj.getString("beneid");
							OtpInputDialog(message,status,"TXN");
						}
						else
						{
							// Any status other than "0" is treated as a failure: the raw reply is
							// shown as a toast and the server's message in the error dialog.
							Toast toast = Toast.makeText(Dmr_beneRegistration.this, response, Toast.LENGTH_LONG);
							toast.show();
							myAlertDialog_Error(message,"","");
						}
					}
				}
				catch(Exception ex)
				{
					// Parse failures show the reply text itself; ""+response turns a null reply
					// into the text "null" rather than throwing again.
					Toast toast = Toast.makeText(Dmr_beneRegistration.this, ""+response, Toast.LENGTH_LONG);
					toast.show();
				}
			}
		}
	}
	
	
	/**
	 * Asks the server to resend the OTP for the beneficiary in bene_id, then reopens the OTP
	 * dialog so the user can type the new code.
	 */
	private class resend_otp extends AsyncTask<Object, Integer, Object>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog=new ProgressDialog(Dmr_beneRegistration.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			// bene_id is appended unencoded; it is the value from the last registration or resend
			// reply. Only the OTP dialog starts this task, and that dialog opens only after
			// bene_id has been set.
			String url=common.getUrl()+"appapi1/dmr_bene_resendotp?username=" +Uri.encode(username)+"&password="+Uri.encode(password)+"&remitter_id="+REMITTER_ID+"&bene_id="+bene_id+"&idstr="+common.random();
			Log.d("url", url.replace("&password="+Uri.encode(password), "&password=****"));
			getValuefromUrl(url);
			return null;
		}

		@Override
		protected void onPostExecute(Object result)
		{
			super.onPostExecute(result);
			dialog.cancel();
			
			if(netongetdata==true)
			{
				Toast toast = Toast.makeText(Dmr_beneRegistration.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG);
				toast.show();
				netongetdata=false;
			}
			else
			{
				try
				{
					JSONObject jobj=new JSONObject(response);
					// This reply must carry status, statuscode and message; if any is missing the
					// generic error dialog is shown.
					if(jobj.has("status") & jobj.has("statuscode") & jobj.has("message"))
					{
						String status=jobj.getString("status");
						String statuscode=jobj.getString("statuscode");
						String message=jobj.getString("message");
						// Read with no has() check, so a reply without "beneid" throws and goes to
						// the catch, and no OTP dialog opens. When present it replaces the shared
						// bene_id that the next OK tap sends.
						bene_id=jobj.getString("beneid");
						
						Toast toast = Toast.makeText(Dmr_beneRegistration.this, response, Toast.LENGTH_LONG);
						toast.show();
						OtpInputDialog(message,status,statuscode);
					}
					else
					{
						// Reached only when a required key is missing; the reply text is not shown
						// in this path.
						myAlertDialog_Error("Some Error Occure","","");
					}
				}
				catch(Exception ex)
				{
					Toast toast = Toast.makeText(Dmr_beneRegistration.this, ""+response, Toast.LENGTH_LONG);
					toast.show();
				}
			}
		}
	}
	
	
	

	
	/**
	 * Final registration step: sends the typed OTP together with the beneficiary id and, on status
	 * "0", shows the success dialog whose buttons lead to the dashboard.
	 */
	private class BeneRegister_otp extends AsyncTask<Object, Integer, Object>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog=new ProgressDialog(Dmr_beneRegistration.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			// The caller passes (otp, bene_id) in that order; the local bene_id shadows the field
			// but holds the same value the field had when OK was pressed.
			String otp=(String) params[0];
			String bene_id=(String) params[1];
			
			// The OTP goes through Uri.encode while bene_id is appended as given, so the id's
			// characters are sent exactly as the server returned them.
			String url=common.getUrl()+"appapi1/dmr_addbene_otpvalidation?username=" +Uri.encode(username)+"&password="+Uri.encode(password)+"&remitter_id="+REMITTER_ID+"&bene_id="+bene_id+"&otp="+Uri.encode(otp)+"&idstr="+common.random();
			Log.d("url", url.replace("&password="+Uri.encode(password), "&password=****"));
			getValuefromUrl(url);
			return null;
		}

		@Override
		protected void onPostExecute(Object result)
		{
			super.onPostExecute(result);
			dialog.cancel();
			
			if(netongetdata==true)
			{
				Toast toast = Toast.makeText(Dmr_beneRegistration.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG);
				toast.show();
				netongetdata=false;
			}
			else
			{
				try
				{
					JSONObject jobj=new JSONObject(response);
					if(jobj.has("status") & jobj.has("message"))
					{
						String status=jobj.getString("status");
						String message=jobj.getString("message");
						
						// Only status "0" counts as success; any other value, including a missing
						// status handled by the has() test, does not reach the dashboard redirect.
						if(status.equals("0"))
						{
							Toast toast = Toast.makeText(Dmr_beneRegistration.this, response, Toast.LENGTH_LONG);
							toast.show();
							// The mobile and statuscode arguments are passed empty; the success
							// dialog's Close and OK buttons both start the dashboard.
							myAlertDialog_Success(message, "","");
						}
						else
						{
							Toast toast = Toast.makeText(Dmr_beneRegistration.this, response, Toast.LENGTH_LONG);
							toast.show();
							myAlertDialog_Error(message,"","");
						}
					}
				}
				catch(Exception ex)
				{
					Toast toast = Toast.makeText(Dmr_beneRegistration.this, ""+response, Toast.LENGTH_LONG);
					toast.show();
				}
			}
		}
	}
	
	
	/**
	 * Asks the server to look up the account holder's name for the IFSC and account number, and on
	 * status "0" writes the returned name into the beneficiary field so Submit can send it.
	 */
	private class validate_bene extends AsyncTask<Object, Integer, Object>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog=new ProgressDialog(Dmr_beneRegistration.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			// Unlike registration, this request also sends the stored sender mobile, appended
			// unencoded, and sends no beneficiary name.
			String url=common.getUrl()+"appapi1/dmr_account_validation?username=" +Uri.encode(username)+"&password="+Uri.encode(password)+"&remitter_id="+REMITTER_ID+"&remittermobile="+SenderMobile+"&benificiary_account_no="+Uri.encode(etAccountNo.getText().toString().trim())+"&benificiary_ifsc="+Uri.encode(etIFSC.getText().toString().trim())+"&idstr="+common.random();
			Log.d("url", url.replace("&password="+Uri.encode(password), "&password=****"));
			getValuefromUrl(url);
			return null;
		}

		@Override
		protected void onPostExecute(Object result)
		{
			super.onPostExecute(result);
			dialog.cancel();
			
			if(netongetdata==true)
			{
				Toast toast = Toast.makeText(Dmr_beneRegistration.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG);
				toast.show();
				netongetdata=false;
			}
			else
			{
				try
				{
					// Starts empty so that a reply with no "benename" shows the message followed
					// by an empty name instead of failing.
					String benename="";
					
					JSONObject jobj=new JSONObject(response);
					if(jobj.has("status") & jobj.has("message"))
					{
						String status=jobj.getString("status");
						String message=jobj.getString("message");
						
						if(status.equals("0"))
						{
							if(status.equals("0"))
							{
								// getJSONObject throws when "data" is missing or is not an object,
								// so that case goes to the catch and the name field stays
								// unchanged.
								JSONObject jobj_data=jobj.getJSONObject("data");
								if(jobj_data.has("benename"))
								{
									benename=jobj_data.getString("benename");
									// Overwrites anything the user typed, so a later Submit sends
									// the server's spelling of the name.
									etBenficairyName.setText(benename);
									
									Toast toast = Toast.makeText(Dmr_beneRegistration.this, benename, Toast.LENGTH_LONG);
									toast.show();
									// The result of the lookup, success included, is shown through
									// myAlertDialog_Error, whose title is always set to "Error";
									// the name is appended to the server's message.
									myAlertDialog_Error(message+"   Beneficiary Name : "+benename,"","");
								}
								else
								{
									Toast toast = Toast.makeText(Dmr_beneRegistration.this, benename, Toast.LENGTH_LONG);
									toast.show();
									myAlertDialog_Error(message+"   Beneficiary Name : "+benename,"","");
								}
							}
							else
							{
								Toast toast = Toast.makeText(Dmr_beneRegistration.this, response, Toast.LENGTH_LONG);
								toast.show();
								myAlertDialog_Error(message,"","");
							}
						}
						else if(status.equals("1"))
						{
							if(status.equals("1"))
							{
								Toast toast = Toast.makeText(Dmr_beneRegistration.this, ""+response, Toast.LENGTH_LONG);
								toast.show();
								myAlertDialog_Error(message,status,"");
							}
							else
							{
								Toast toast = Toast.makeText(Dmr_beneRegistration.this, response, Toast.LENGTH_LONG);
								toast.show();
								myAlertDialog_Error(message,"","");
							}
						}
						else
						{
							// Statuses other than "0" and "1" show the raw reply and the server
							// message and change no field.
							Toast toast = Toast.makeText(Dmr_beneRegistration.this, response, Toast.LENGTH_LONG);
							toast.show();
							myAlertDialog_Error(message,"","");
						}
					}
				}
				catch(Exception ex)
				{
					Toast toast = Toast.makeText(Dmr_beneRegistration.this, ""+response, Toast.LENGTH_LONG);
					toast.show();
				}
			}
		}
	}
		
		/**
		 * Builds the OTP entry dialog. Close only dismisses it, Resend dismisses it and starts
		 * resend_otp, and OK dismisses it and starts BeneRegister_otp with the typed code and the
		 * current bene_id. The message becomes the dialog title.
		 */
		private void OtpInputDialog(String message,final String status, final String statuscode)
		{
			final Dialog alertDialog = new Dialog(this);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			// Uses the sender-registration OTP layout; the ids etOtp, btnClose, btnResendOTP,
			// btnOK and tvTitle must all exist in it, or findViewById returns null and the
			// setOnClickListener calls throw.
			alertDialog.setContentView(R.layout.dmr_senderregistration_otpinput_dialog);
			
			final EditText etOtp=(EditText) alertDialog.findViewById(R.id.etOtp);
			Button btnClose=(Button) alertDialog.findViewById(R.id.btnClose);
			btnClose.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					alertDialog.dismiss();
					// back to activity
				}
			});
			
			Button btnResendOTP=(Button) alertDialog.findViewById(R.id.btnResendOTP);
			btnResendOTP.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					// The dialog is closed before the request starts; resend_otp opens a new one
					// when its reply arrives, so at most one OTP dialog is on screen.
					alertDialog.dismiss();
					
					resend_otp resendotp=new resend_otp();
					resendotp.execute();
				}
			});
			
			Button btnOK=(Button) alertDialog.findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					alertDialog.dismiss();

					// Taken as typed, with no trim or length check; an empty field is sent as an
					// empty otp parameter.
					String otpstr=etOtp.getText().toString();	
					Toast.makeText(getApplicationContext(), "here"+otpstr, Toast.LENGTH_LONG).show();
					BeneRegister_otp vs=new BeneRegister_otp();
					// bene_id is read from the field at the moment of the tap, so a resend that
					// returned a new beneid affects the next OK.
					vs.execute(otpstr,bene_id);
				}
			});
			TextView tvTitle=(TextView) alertDialog.findViewById(R.id.tvTitle);
			// Shows the server's message from the reply that opened the dialog, so the text
			// differs between first registration and resend.
			tvTitle.setText(message);
			
			alertDialog.show();
		}
				
		
		/**
		 * Shows a server message in a titled dialog whose three buttons all close it; none of them
		 * changes the form, so the user can correct fields and try again.
		 */
		private void myAlertDialog_Error(String message, final String mobile, final String statuscode)
		{
			final Dialog alertDialog = new Dialog(this);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.setContentView(R.layout.dmr_getcustomerinfo_alert_error);
			
			TextView tvTitle=(TextView) alertDialog.findViewById(R.id.tvTitle);
			TextView tvSubTitle=(TextView) alertDialog.findViewById(R.id.tvSubTitle);
			
			// The title is fixed to "Error" for every caller, including the successful name
			// lookup, and the message goes in the subtitle.
			tvTitle.setText("Error");
			tvSubTitle.setText(message);
			
			Button btnCancel=(Button) alertDialog.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					alertDialog.dismiss();
					// back to activity
				}
			});
			
			Button btnClose=(Button) alertDialog.findViewById(R.id.btnClose);
			btnClose.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					alertDialog.dismiss();
					
					// statuscode is never null here because every caller passes a string literal
					// or a value read with getString.
					if(statuscode.equals("RNF"))
					{
					}
				}
			});
			
			Button btnOK=(Button) alertDialog.findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					alertDialog.dismiss();
				}
			});
			alertDialog.show();
		}
		
		
		/**
		 * Same layout as the error dialog with the title set to "Success"; Cancel only closes it,
		 * while Close and OK leave for the dashboard.
		 */
		private void myAlertDialog_Success(String message, final String mobile, final String statuscode)
		{
			final Dialog alertDialog = new Dialog(this);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.setContentView(R.layout.dmr_getcustomerinfo_alert_error);
			
			TextView tvTitle=(TextView) alertDialog.findViewById(R.id.tvTitle);
			TextView tvSubTitle=(TextView) alertDialog.findViewById(R.id.tvSubTitle);
			
			tvTitle.setText("Success");
			tvSubTitle.setText(message);
			
			Button btnCancel=(Button) alertDialog.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					alertDialog.dismiss();
					// back to activity
				}
			});
			
			Button btnClose=(Button) alertDialog.findViewById(R.id.btnClose);
			btnClose.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					alertDialog.dismiss();
					
					// redirect to the DMR dashboard
					Intent iredirec= new Intent(Dmr_beneRegistration.this,Dmr_Dashboard.class);
					// FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing dashboard
					// in the task, this one included, so Back does not return to the finished
					// registration form.
					iredirec.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
					startActivity(iredirec);
				}
			});
			
			Button btnOK=(Button) alertDialog.findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					alertDialog.dismiss();
					
					// redirect to the DMR dashboard
					Intent iredirec= new Intent(Dmr_beneRegistration.this,Dmr_Dashboard.class);
					iredirec.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
					startActivity(iredirec);
				}
			});
			alertDialog.show();
		}
		
		
		/**
		 * Performs one blocking POST and reports through the shared fields: on success response
		 * holds the body, on any exception netongetdata is set and response is left untouched. It
		 * must run off the UI thread, which is why only doInBackground calls it.
		 */
		public void getValuefromUrl(String url)
		{
			try
			{
				// Create a new HttpClient and POST request
				DefaultHttpClient httpClient = new DefaultHttpClient();
				// common.post turns the assembled URL into the POST request; the query parameters
				// built by the tasks are carried in that URL.
				HttpPost httpPost = common.post(url);
				
				// Execute HTTP POST request
				ResponseHandler<String> resHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws for an HTTP status
				// of 300 or higher, so a server error page is treated as a network failure, not
				// parsed.
				response = httpClient.execute(httpPost, resHandler);
				
				Log.d("HttpResponse", response);
			}
			catch(Exception ex)
			{
				try
				{
					ex.printStackTrace();
					// Wrapped in its own try so that an exception from cancelling the spinner
					// cannot stop netongetdata from being set below.
					dialog.cancel();
				}
				catch(Exception ex2)
				{
				}
				// Set last so that onPostExecute, which runs after this method returns, always
				// sees the failure and shows the no-network toast.
				netongetdata=true;
			}
		}
		
		/**
		 * Checked before every request is started. getActiveNetworkInfo returns null with no
		 * network, which reads as offline.
		 */
		public boolean isOnline()
		{
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
		 	// isConnectedOrConnecting is also true while a link is still coming up, so a request
		 	// can start and then fail; that failure is reported through netongetdata rather than
		 	// here.
		 	if (netInfo != null && netInfo.isConnectedOrConnecting()) 
		 	{
		 		return true;
		 	}
		 	return false;
		}
}
