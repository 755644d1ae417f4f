/*
 * Downloads a beneficiary list and turns the JSON reply into BeneItem objects. getData sends the
 * request built by common.post and reads the body as a string. It builds one BeneItem per element
 * of the "beneficiary" array, but only when the reply object has both "status" and "statuscode".
 * Any exception is caught and printed, so callers always get a list, never null. The list may be
 * empty or may hold only the entries parsed before the failure.
 */
package com.veldavia.rechargeunlimited;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class BeneNamesParser {

	BeneItem objItem;
	List<BeneItem> listArray;

	public List<BeneItem> getData(String url) {
		// A new list is made on every call, so each caller gets its own result rather than one
		// shared with an earlier call.
		listArray = new ArrayList<>();
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = common.post(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body as a string and throws for HTTP status 300 or
			// above, which ends in the catch with an empty list.
			String Resp = httpClient.execute(httpPost, resHandler);
			Log.d("kestrel", Resp);
			Log.d("parsReport", "start");
			JSONObject jobj = new JSONObject(Resp);
			// A reply missing either key yields an empty list; getString on a missing "message"
			// key throws, which also ends parsing with an empty list.
			if (jobj.has("status") && jobj.has("statuscode")) {
				String status=jobj.getString("status");
				String statuscode = jobj.getString("statuscode");
				String message = jobj.getString("message");

				if (jobj.has("beneficiary")) {
					JSONArray jsonarr = jobj.getJSONArray("beneficiary");
					for (int i = 0; i < jsonarr.length(); i++) {
						JSONObject jtemp = jsonarr.getJSONObject(i);
						// The entry's "status" becomes the verification flag that the row adapter
						// compares with "1". A missing key in any entry throws and stops the loop,
						// keeping the entries added before it.
						String is_verified = jtemp.getString("status");
						String bank = jtemp.getString("bank");
						String recipient_name = jtemp.getString("name");
						String ifsc = jtemp.getString("ifsc");
						String account = jtemp.getString("account");
						String recipient_id = jtemp.getString("id");

						objItem = new BeneItem();

						objItem.setId(recipient_id);
						objItem.setRecipientName(recipient_name);
						objItem.setAccNo(account);
						objItem.setIfsc(ifsc);
						objItem.setBankName(bank);
						objItem.setVerification(is_verified);
						listArray.add(objItem);
					}
				}
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		}
		return listArray;
	}

	
	/**
	 * Returns the value of the first child node of the first element named sTag; an absent tag or
	 * childless element causes a NullPointerException.
	 */
	private static String getTagValue(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
		Node nValue = nlList.item(0);
		return nValue.getNodeValue();
	}
}
