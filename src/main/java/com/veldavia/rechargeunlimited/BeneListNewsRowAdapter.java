/*
 * Binds a list of BeneItem beneficiaries to rows inflated from the layout resource passed to the
 * constructor. getView reuses a recycled row when one is offered and keeps a ViewHolder in the
 * row's tag. It then fills each text view from the item at the given position and colours a
 * vertical marker by the item's verification flag. The adapter reads the same list object it was
 * given, so each row shows that list's contents at the moment the row is drawn.
 */
package com.veldavia.rechargeunlimited;

import android.app.Activity;
import android.content.Context;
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

class BeneListNewsRowAdapter extends ArrayAdapter<BeneItem> {

	private Activity activity;
	private List<BeneItem> items;
	/**
	 * Layout resource id inflated for every new row.
	 */
	private int row;
	/**
	 * Item of the row currently being bound; getView overwrites it on every call.
	 */
	private BeneItem objBean;

	public BeneListNewsRowAdapter(Activity act, int resource, List<BeneItem> arrayList) {
		super(act, resource, arrayList);

		activity = act;
		row = resource;
		items = arrayList;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		ViewHolder holder;

		// A new row is inflated only when no recycled view is supplied; the holder goes into the
		// tag so a reused view brings its holder with it.
		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(row, null);

			holder = new ViewHolder();

			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();

		}

		// Out-of-range guard: with three items, position 3 gives 4 > 3, so the view is returned
		// without binding.
		if ((items == null) || ((position + 1) > items.size()))
			return view;

		objBean= items.get(position);

		// Views are looked up again on every call, recycled rows included; an id absent from the
		// layout gives null and the checks below skip that field.
		holder.tvBeneId=(TextView)view.findViewById(R.id.tvBeneId);
		holder.tvAccNo=(TextView)view.findViewById(R.id.tvAccNo);
		holder.tvRecipientName=(TextView)view.findViewById(R.id.tvRecipientName);
		holder.tvIfsc=(TextView)view.findViewById(R.id.tvIfsc);
		holder.tvVerification=(TextView)view.findViewById(R.id.tvVerification);
		holder.tvBankName=(TextView)view.findViewById(R.id.tvBankName);
		holder.linevertycal = view.findViewById(R.id.linevertycal);

		// Each field follows the same rule: a non-blank value is rendered through Html.fromHtml,
		// so markup in the value is interpreted, while a null or blank value sets empty text so a
		// recycled row does not keep the previous item's text.
		if ((holder.tvBeneId != null) && (objBean.getId() != null)
				&& (objBean.getId().trim().length() > 0)) {
			holder.tvBeneId.setText(Html.fromHtml(objBean.getId()));
		} else if (holder.tvBeneId != null) {
			holder.tvBeneId.setText("");
		}
		if ((holder.tvAccNo != null) && (objBean.getAccNo() != null)
				&& (objBean.getAccNo().trim().length() > 0)) {
			holder.tvAccNo.setText(Html.fromHtml(objBean.getAccNo()));
		} else if (holder.tvAccNo != null) {
			holder.tvAccNo.setText("");
		}
		if ((holder.tvRecipientName != null) && (objBean.getRecipientName() != null)
				&& (objBean.getRecipientName().trim().length() > 0)) {
			holder.tvRecipientName.setText(Html.fromHtml(objBean.getRecipientName()));
		} else if (holder.tvRecipientName != null) {
			holder.tvRecipientName.setText("");
		}
		if ((holder.tvIfsc != null) && (objBean.getIfsc() != null)
				&& (objBean.getIfsc().trim().length() > 0)) {
			holder.tvIfsc.setText(Html.fromHtml(objBean.getIfsc()));
		} else if (holder.tvIfsc != null) {
			holder.tvIfsc.setText("");
		}
		if ((holder.tvVerification != null) && (objBean.getVerification() != null)
				&& (objBean.getVerification().trim().length() > 0)) {
			holder.tvVerification.setText(Html.fromHtml(objBean.getVerification()));
		} else if (holder.tvVerification != null) {
			holder.tvVerification.setText("");
		}
		if ((holder.tvBankName != null) && (objBean.getBankName() != null)
				&& (objBean.getBankName().trim().length() > 0)) {
			holder.tvBankName.setText(Html.fromHtml(objBean.getBankName()));
		} else if (holder.tvBankName != null) {
			holder.tvBankName.setText("");
		}

		// Green marker for verified beneficiaries, red otherwise
		if ((holder.tvBankName != null) && (objBean.getBankName() != null)
				&& (objBean.getBankName().trim().length() > 0)) {
			// Only the exact string "1" turns the marker green, so a flag such as "true" or " 1"
			// gives red.
			if(objBean.getVerification().equals("1"))
				holder.linevertycal.setBackgroundColor(Color.GREEN);
			else
				holder.linevertycal.setBackgroundColor(Color.RED);
		}

		return view;
	}

	/**
	 * Per-row cache of child views, stored as the row's tag.
	 */
	public class ViewHolder {

		public TextView tvBeneId;
		public TextView tvAccNo;
		public TextView tvRecipientName;
		public TextView tvVerification;
		public TextView tvIfsc;
		public TextView tvBankName;

		private ProgressBar pbar;
		private ImageView imgView;
		private View linevertycal;

	}
}
