/*
 * Posts to a URL and turns the reply's "data" array into UserList_Item objects, one per element
 * and in order. The reply must be a JSON object whose "data" elements hold all seven keys read
 * here. Any failure, whether in the request, the status, the JSON or a missing key, is caught and
 * printed, and the items built so far are returned. So a failure halfway through gives a partial
 * list, an early one gives an empty list, and the result is never null.
 */
package com.veldavia.rechargeunlimited;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the retailer list the same way NamesParser reads its records. */
class UserList_NamesParser {

	public List<UserList_Item> getData(String url) {
		List<UserList_Item> listArray = new ArrayList<UserList_Item>();
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = common.post(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			// As in Add_Balance, common.post turns the URL's query into a form body.
			JSONArray jarray = new JSONObject(httpClient.execute(httpPost, resHandler)).getJSONArray("data");

			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jobj = jarray.getJSONObject(i);
				UserList_Item objItem = new UserList_Item();
				// getString throws for a missing key, which ends the loop at that element and
				// keeps the earlier ones.
				objItem.setuser_businessname(jobj.getString("businessname"));
				// UserList's fund transfer dialog strips this prefix again
				objItem.setuser_username("User ID : " + jobj.getString("username"));
				objItem.setuser_mobile_no(jobj.getString("mobile"));
				objItem.setuser_add_date(jobj.getString("add_date"));
				objItem.setuser_emailid(jobj.getString("email"));
				objItem.setuser_status(jobj.getString("status"));
				objItem.setuser_balance(jobj.getString("balance"));
				listArray.add(objItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listArray;
	}
}
