package com.veldavia.rechargeunlimited;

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

class NamesParser {
	List<Item> listArray;
	Item objItem;

	/**
	 * Blocking HTTP POST, so on Android it must run off the main thread. Any failure, such as a
	 * network error, a non-2xx reply, bad JSON or a missing key, is only printed. The list is
	 * never null. It holds the items parsed before the failure, or none.
	 */
	public List<Item> getData(String url) {
		try {

			listArray = new ArrayList<Item>();
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = common.post(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			String DmrReport_response = httpClient.execute(httpPost, resHandler);

			JSONObject json = new JSONObject(DmrReport_response);
			JSONArray jarray = json.getJSONArray("data");

			for (int i = 0; i < jarray.length(); i++) {

				JSONObject jobj = jarray.getJSONObject(i);
				objItem = new Item();
				// getString throws when a key is absent, so one incomplete record ends parsing at
				// that record.
				objItem.setBeneId(jobj.getString("id"));
				objItem.setAccNo(jobj.getString("AccountNumber"));
				objItem.setIfsc(jobj.getString("IFSC"));	
				objItem.setAmount(jobj.getString("Amount"));
				objItem.setStatus(jobj.getString("Status"));
				objItem.setDateTime(jobj.getString("datetime"));
				objItem.setSenderMobile(jobj.getString("RemiterMobile"));
				objItem.setOperator_id(jobj.getString("oprator_id"));
				objItem.setRecipientName(jobj.getString("bene_name"));
				objItem.setCreditAmount(jobj.getString("credit_amount"));
				objItem.setDebitAmount(jobj.getString("debit_amount"));
				objItem.setMode(jobj.getString("mode"));
				
				listArray.add(objItem);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return listArray;

	}

	/**
	 * Returns the first child's value of the first sTag element. This throws if there is no such
	 * element or it has no children.
	 */
	private static String getTagValue(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
				.getChildNodes();
		Node nValue = nlList.item(0);
		return nValue.getNodeValue();
	}

}
