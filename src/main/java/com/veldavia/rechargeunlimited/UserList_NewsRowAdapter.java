/*
 * Binds UserList_Item rows into the userlist_row layout for UserList. getView reuses recycled row
 * views, keeping a ViewHolder in each view's tag, and then fills each TextView from the item at
 * that position. Values are rendered as HTML, and fields that are null or whitespace-only are
 * blanked, so a recycled row never shows the previous user's text. Views missing from the layout
 * are skipped.
 */
package com.veldavia.rechargeunlimited;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

class UserList_NewsRowAdapter extends ArrayAdapter<UserList_Item> {
		

    private Activity activity;
    /**
     * The same list instance UserList keeps appending to, so new rows appear once the list is
     * rebound.
     */
    private List<UserList_Item> items;
    private int row;
    /**
     * Holds the item bound most recently; each getView call overwrites it.
     */
    private UserList_Item objBean;

    public UserList_NewsRowAdapter(Activity act, int resource, List<UserList_Item> arrayList) {
        super(act, resource, arrayList);

        this.activity = act;
        this.row = resource;
        this.items = arrayList;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;
        // A freshly inflated row gets an empty holder; its view references are filled in below.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);

            holder = new ViewHolder();
         
            
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

       
        // A position past the end of the list returns the row unbound. For example, position 25
        // with 25 items fails because 26 > 25.
        if ((items == null) || ((position + 1) > items.size()))
            return view;

        objBean = items.get(position);
        
        
        // These lookups run on every call, whether or not the row was recycled.
        holder.tvBusinessName = (TextView) view.findViewById(R.id.tvBusinessName);
        holder.tvMobile = (TextView) view.findViewById(R.id.tvMobile);
        holder.tvUserId = (TextView) view.findViewById(R.id.tvUserId);
        holder.tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        holder.tvEmail = (TextView) view.findViewById(R.id.tvEmail);
        holder.tvBalance = (TextView) view.findViewById(R.id.tvBalance); 
        holder.tvdate = (TextView) view.findViewById(R.id.tvdate); 
        holder.imgView= (ImageView)view.findViewById(R.id.image);
         
                
        
        // Each view is null-checked because the layout may not contain it. Html.fromHtml
        // interprets markup, so "&amp;" shows as "&".
        if (holder.tvBusinessName != null && null != objBean.getuser_businessname()
                && objBean.getuser_businessname().trim().length() > 0) {
        	holder.tvBusinessName.setText(Html.fromHtml(objBean.getuser_businessname()));
        } else if (holder.tvBusinessName != null) {
            holder.tvBusinessName.setText("");
        }
        
        if (holder.tvMobile != null && null != objBean.getuser_mobile_no()
                && objBean.getuser_mobile_no().trim().length() > 0) {
        	holder.tvMobile.setText(Html.fromHtml(objBean.getuser_mobile_no()));
        } else if (holder.tvMobile != null) {
            holder.tvMobile.setText("");
        }
        
        if (holder.tvUserId != null && null != objBean.getuser_username()
                && objBean.getuser_username().trim().length() > 0) {
        	holder.tvUserId.setText(Html.fromHtml(objBean.getuser_username()));
        } else if (holder.tvUserId != null) {
            holder.tvUserId.setText("");
        }
        
        if (holder.tvStatus != null && null != objBean.getuser_status()
                && objBean.getuser_status().trim().length() > 0) {
        	holder.tvStatus.setText(Html.fromHtml(objBean.getuser_status()));
        } else if (holder.tvStatus != null) {
            holder.tvStatus.setText("");
        }
        
        if (holder.tvEmail != null && null != objBean.getuser_emailid()
                && objBean.getuser_emailid().trim().length() > 0) {
        	holder.tvEmail.setText(Html.fromHtml(objBean.getuser_emailid()));
        } else if (holder.tvEmail != null) {
            holder.tvEmail.setText("");
        }
        
        if (holder.tvdate != null && null != objBean.getuser_add_date()
                && objBean.getuser_add_date().trim().length() > 0) {
        	holder.tvdate.setText(Html.fromHtml(objBean.getuser_add_date()));
        } else if (holder.tvdate != null) {
            holder.tvdate.setText("");
        }
        
        // Follows the same pattern, so a blank or missing balance clears the column.
        if (holder.tvBalance != null && null != objBean.getuser_balance()
                && objBean.getuser_balance().trim().length() > 0) {
        	holder.tvBalance.setText(Html.fromHtml(objBean.getuser_balance()));
        } else if (holder.tvBalance != null) {
            holder.tvBalance.setText("");
        }
        
        return view;
    }    
   

    /**
     * Per-row cache of child views, stored as the row view's tag.
     */
    public class ViewHolder {
        public TextView tvBusinessName,tvMobile,tvUserId,tvStatus,tvEmail,tvBalance;
        public TextView tvdate;
		private ImageView imgView;
        private ProgressBar pbar;
    }
}
