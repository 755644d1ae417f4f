/*
 * Binds each Item, such as those NamesParser.getData builds from the "data" JSON array, into a row
 * inflated from the layout id passed to the constructor. When getView is handed a recycled view,
 * it reuses that view and its tagged ViewHolder. It then looks up every field view again and fills
 * the text fields from the item's getters. Finally it colours the status text and a vertical bar
 * according to the status string.
 */
package com.veldavia.rechargeunlimited;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

class NewsRowAdapter extends ArrayAdapter<Item> {

	/**
	 * Supplies the layout inflater service used to build new rows.
	 */
	private Activity activity;

	/**
	 * Layout resource id that is inflated for each row without a recycled view.
	 */
	private int row;

	/**
	 * Same list given to the base class; getView reads items from it directly.
	 */
	private List<Item> items;

	/**
	 * Item of the row currently being bound, overwritten by every getView call.
	 */
	private Item objBean;

	public NewsRowAdapter(android.app.Activity act, int resource,
			List<Item> arrayList) {

		super(act, resource, arrayList);

		activity = act;

		row = resource;

		items = arrayList;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		ViewHolder holder = null;

		// Only a fresh row gets a new ViewHolder tagged onto it. A recycled row gives back the
		// holder stored on it earlier.
		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			view = inflater.inflate(row, null);

			holder = new ViewHolder();

			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();

		}

		// Guards out-of-range positions. position + 1 > size is the same as position >= size, so
		// with 3 items, position 3 returns the row unfilled.
		if (items == null || (position + 1) > items.size())
			return view;

		objBean = items.get(position);

		// The holder's views are looked up again on every call, recycled rows included. If the
		// layout lacks an id, that field is null and its text step below is skipped.
		holder.tvRecipientName = (TextView) view
				.findViewById(R.id.tvRecipientName);

		holder.tvAccNo = (TextView) view
				.findViewById(R.id.tvAccNo);

		holder.tvAmount = (TextView) view.findViewById(R.id.tvAmount);

		holder.tvStatus = (TextView) view.findViewById(R.id.tvStatus);

		holder.tvOperatorId = (TextView) view.findViewById(R.id.tvOperatorId);

		holder.tvIfsc = (TextView) view.findViewById(R.id.tvIfsc);
		holder.tvBeneId = (TextView) view.findViewById(R.id.tvBeneId);
		holder.tvDateTime = (TextView) view.findViewById(R.id.tvDateTime);
		holder.tvCreditAmount = (TextView) view.findViewById(R.id.tvCreditAmount);
		holder.tvDebitAmount = (TextView) view.findViewById(R.id.tvDebitAmount);
		holder.tvMode = (TextView) view.findViewById(R.id.tvMode);
		holder.tvSenderMobile = (TextView) view.findViewById(R.id.tvSenderMobile);
		holder.linevertycal = view.findViewById(R.id.linevertycal);
		
		// Each field is set when its layout view exists; a blank value clears it, so a recycled row
		// keeps none of its earlier text. Values are read as HTML, so "&amp;" shows as "&".
		if (holder.tvRecipientName != null
				&& null != objBean.getRecipientName()
				&& objBean.getRecipientName().trim().length() > 0) {

			holder.tvRecipientName.setText(Html.fromHtml(objBean
					.getRecipientName()));

		} else if (holder.tvRecipientName != null) {
			holder.tvRecipientName.setText("");
		}

		if (holder.tvAccNo != null && null != objBean.getAccNo()
				&& objBean.getAccNo().trim().length() > 0) {

			holder.tvAccNo.setText(Html.fromHtml(objBean
					.getAccNo()));

		} else if (holder.tvAccNo != null) {
			holder.tvAccNo.setText("");
		}

		if (holder.tvAmount != null && null != objBean.getAmount()
				&& objBean.getAmount().trim().length() > 0) {

			holder.tvAmount.setText(Html.fromHtml(objBean.getAmount()));

		} else if (holder.tvAmount != null) {
			holder.tvAmount.setText("");
		}

		if (holder.tvStatus != null && null != objBean.getStatus()
				&& objBean.getStatus().trim().length() > 0) {

			holder.tvStatus.setText(Html.fromHtml(objBean
					.getStatus()));

		} else if (holder.tvStatus != null) {
			holder.tvStatus.setText("");
		}
		
		if (holder.tvOperatorId != null && null != objBean.getOperator_id()
				&& objBean.getOperator_id().trim().length() > 0) {

			holder.tvOperatorId.setText(Html.fromHtml(objBean
					.getOperator_id()));

		} else if (holder.tvOperatorId != null) {
			holder.tvOperatorId.setText("");
		}

		if (holder.tvIfsc != null && null != objBean.getIfsc()
				&& objBean.getIfsc().trim().length() > 0) {

			holder.tvIfsc.setText(Html.fromHtml(objBean.getIfsc()));

		} else if (holder.tvIfsc != null) {
			holder.tvIfsc.setText("");
		}
		
		
		if (holder.tvDateTime != null && null != objBean.getDateTime()
				&& objBean.getDateTime().trim().length() > 0) {

			holder.tvDateTime.setText(Html.fromHtml(objBean.getDateTime()));

		} else if (holder.tvDateTime != null) {
			holder.tvDateTime.setText("");
		}
		
		if (holder.tvBeneId != null && null != objBean.getBeneId()
				&& objBean.getBeneId().trim().length() > 0) {

			holder.tvBeneId.setText(Html.fromHtml(objBean.getBeneId()));

		} else if (holder.tvBeneId != null) {
			holder.tvBeneId.setText("");
		}
		
		if (holder.tvCreditAmount != null && null != objBean.getCreditAmount()
				&& objBean.getCreditAmount().trim().length() > 0) {

			holder.tvCreditAmount.setText(Html.fromHtml(objBean.getCreditAmount()));

		} else if (holder.tvCreditAmount != null) {
			holder.tvCreditAmount.setText("");
		}
		
		if (holder.tvDebitAmount != null && null != objBean.getDebitAmount()
				&& objBean.getDebitAmount().trim().length() > 0) {

			holder.tvDebitAmount.setText(Html.fromHtml(objBean.getDebitAmount()));

		} else if (holder.tvDebitAmount != null) {
			holder.tvDebitAmount.setText("");
		}
		
		if (holder.tvMode != null && null != objBean.getMode()
				&& objBean.getMode().trim().length() > 0) {

			holder.tvMode.setText(Html.fromHtml(objBean.getMode()));

		} else if (holder.tvMode != null) {
			holder.tvMode.setText("");
		}
		
		if (holder.tvSenderMobile != null && null != objBean.getSenderMobile()
				&& objBean.getSenderMobile().trim().length() > 0) {

			holder.tvSenderMobile.setText(Html.fromHtml(objBean.getSenderMobile()));

		} else if (holder.tvSenderMobile != null) {
			holder.tvSenderMobile.setText("");
		}
		
		// The three checks are case-sensitive substring tests run in order, so a later match wins:
		// a status holding both "PENDING" and "FAILURE" ends red. A status matching none of them
		// leaves whatever colours the recycled row already had. This step needs a non-null status
		// and needs tvStatus and linevertycal to exist in the layout.
		if (objBean.getStatus().contains("SUCCESS")) {
			holder.tvStatus.setTextColor(Color.parseColor("#458B00"));
			holder.linevertycal.setBackgroundColor(Color.parseColor("#458B00"));
		} 

		if (objBean.getStatus().contains("PENDING")) {
			holder.tvStatus.setTextColor(Color.BLUE);
			holder.linevertycal.setBackgroundColor(Color.BLUE);
			
		}

		if (objBean.getStatus().contains("FAILURE")) {
			holder.tvStatus.setTextColor(Color.RED);
			holder.linevertycal.setBackgroundColor(Color.RED);
		}
		
		

		return view;

	}

	/**
	 * Cached on the row through setTag, so a recycled row returns the same holder and its fields
	 * are reassigned on each bind.
	 */
	public class ViewHolder {

		private ImageView imgView;

		private ProgressBar pbar;

		public TextView tvRecipientName;

		public TextView tvAccNo;

		public TextView tvAmount;

		public TextView tvStatus;

		public TextView tvOperatorId;

		public TextView tvIfsc;


		public TextView tvBankName;

		public TextView tvSenderName;
		public TextView tvBeneId;
		public TextView tvDateTime;
		public TextView tvSenderMobile;
		public TextView tvCreditAmount;
		public TextView tvDebitAmount;
		public TextView tvMode;
		
		private View linevertycal;

	}

}
