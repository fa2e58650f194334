/*
 * Shows a list of companies and lets the signed-in customer switch to one of them. Each row is
 * highlighted when its id matches NavigationCustomerActivity.company_id. Tapping a row asks for
 * confirmation and posts the choice through updateCompanyId. On a "true" reply it rewrites the
 * customer session and restarts NavigationCustomerActivity as a fresh task. The adapter keeps the
 * full list plus a filtered view that starts as the same list; getFilter replaces the filtered
 * view, and binding, counting and clicks all read from it.
 */
package com.garronex;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.garronex.Retrofit.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SwitchCompanyAdapter extends RecyclerView.Adapter<SwitchCompanyAdapter.PartnerViewHolder> {

    /**
     * companyResponse is the full list and is never modified here. companyResponseFilterd is the
     * displayed list, so adapter positions index it, not the full list.
     */
    List<CompanyResponse> companyResponse, companyResponseFilterd;
    Context context;
    /**
     * Used only after a successful switch, to overwrite the stored customer login with the new
     * company.
     */
    SessionManagerCustomer sessionManagerCustomer;
    private String changeStatus = "";

    public SwitchCompanyAdapter(Context context, List<CompanyResponse> companyResponse) {
        this.companyResponse = companyResponse;
        this.companyResponseFilterd = companyResponse;
        this.context = context;
        this.sessionManagerCustomer = new SessionManagerCustomer(context);
    }

    @Override
    public PartnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so root layout attributes in the item XML are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.switch_cmpany_item, null);
        PartnerViewHolder holder = new PartnerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PartnerViewHolder holder, final int position) {
        // Captured as final so the click and network callbacks switch to the company bound here,
        // even if the holder is later reused for another position.
        final CompanyResponse company = companyResponseFilterd.get(position);

        // The fields are read again by position from the same filtered list, so they describe the
        // captured company.
        holder.cateegoryName.setText(companyResponseFilterd.get(position).getCompanycategory());
        holder.outletName.setText(companyResponseFilterd.get(position).getCompany_name_on_bill());
        holder.address.setText(companyResponseFilterd.get(position).getCompany_address());
        holder.contatNo.setText(companyResponseFilterd.get(position).getPhone());
        holder.email.setText(companyResponseFilterd.get(position).getEmails());

        // Highlight the store the customer is currently using
        if (companyResponseFilterd.get(position).getCompany_id().equalsIgnoreCase(NavigationCustomerActivity.company_id)) {

            // Every view color is set in both branches because holders are recycled.
            holder.store_layout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.cateegoryName.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.outletName.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.address.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.contatNo.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.email.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {

            // Without this reset, a row reused from the highlighted company would keep the primary
            // background and white text.
            holder.store_layout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.cateegoryName.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.outletName.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.address.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.contatNo.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.email.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }


            // A new listener replaces the one from the holder's previous binding on every bind.
            holder.store_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing is sent until the user confirms; the cancel button only closes the
                    // dialog.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("want to  switch store")
                            .setCancelText("No,cancel plx!")
                            .setConfirmText("Yes, it!")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The dialog closes before the request starts. The outcome is
                                    // reported only by Toast, or by the restart that follows.
                                    sDialog.cancel();

                                    // Sends the current customer id and mobile number, read from
                                    // NavigationCustomerActivity at click time, together with the
                                    // captured company's id.
                                    Api.getClient().updateCompanyId(NavigationCustomerActivity.customer_id, NavigationCustomerActivity.mobileno, company.getCompany_id(), new Callback<CustomerLoginResponse>() {
                                        @Override
                                        public void success(CustomerLoginResponse customerLoginResponse, Response response) {
                                            // Success is a string compared case-insensitively, so
                                            // "true" and "TRUE" both count. Any other value only
                                            // shows the server message and leaves the session
                                            // unchanged.
                                            if (customerLoginResponse.getSuccess().equalsIgnoreCase("true")) {
                                                Toast.makeText(context, customerLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                                // Overwrites the session with the new company id,
                                                // upline id and bill name, and keeps the existing
                                                // customer id, mobile number and name.
                                                sessionManagerCustomer.createLoginSession(NavigationCustomerActivity.customer_id, NavigationCustomerActivity.mobileno, company.getCompany_id(), company.getUpline_id(), company.getCompany_name_on_bill(), NavigationCustomerActivity.customerName);
                                                Intent i = new Intent(context, NavigationCustomerActivity.class);
                                                // CLEAR_TASK with NEW_TASK drops the existing
                                                // activity stack, so the navigation screen starts
                                                // again under the new company. NEW_TASK also lets a
                                                // non-activity context start it.
                                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(i);
                                            } else {
                                                Toast.makeText(context, customerLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            // Network and parse failures only log and toast the
                                            // error text; the stored session stays as it was.
                                            Log.e("error", error.toString());
                                            Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    });


                                }
                            })
                            .show();

                }
            });


        }


    @Override
    public int getItemCount() {
        // Counts the filtered list, so after a query the RecyclerView shows only the matches.
        return companyResponseFilterd.size();
    }


    /**
     * Looks up the row's views once per holder, so rebinding does not repeat findViewById.
     */
    class PartnerViewHolder extends RecyclerView.ViewHolder {
        TextView cateegoryName, outletName, address, contatNo, email;
        LinearLayout store_layout;

        public PartnerViewHolder(View itemView) {
            super(itemView);
            cateegoryName = itemView.findViewById(R.id.business_category);
            outletName = itemView.findViewById(R.id.outlet_name);
            address = itemView.findViewById(R.id.compnay_address);
            contatNo = itemView.findViewById(R.id.contact_numbar_com);
            email = itemView.findViewById(R.id.company_email);
            store_layout = itemView.findViewById(R.id.store_layout);


        }
    }

    private void deletePartner(String vendorId, String id) {

    }


    /**
     * Returns a new Filter on each call. As with android.widget.Filter, performFiltering runs on a
     * worker thread and publishResults runs on the UI thread.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                // a local list: the one shown is replaced only in publishResults, on the UI thread
                List<CompanyResponse> companyResponseFilterd;
                // An empty query hands back the full list itself, which restores every row.
                if (charString.isEmpty()) {
                    companyResponseFilterd = companyResponse;
                } else {
                    List<CompanyResponse> filteredList = new ArrayList<>();
                    for (CompanyResponse company : companyResponse) {

                        // A company matches if its name or address contains the query ignoring
                        // case, or if its category contains the query with case kept. For example,
                        // "mart" matches the name "City Mart" but not the category "Mart".
                        if (company.getCompany_name_on_bill().toLowerCase().contains(charString.toLowerCase()) || company.getCompany_address().toLowerCase().contains(charString.toLowerCase()) || company.getCompanycategory().contains(constraint)) {
                            filteredList.add(company);
                        }
                    }
                    companyResponseFilterd = filteredList;
                }
                // The chosen list is passed to publishResults through FilterResults.values.
                FilterResults filterResults = new FilterResults();
                filterResults.values = companyResponseFilterd;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Replaces only the displayed list and redraws every row. The full list is
                // untouched, so later queries always search all companies.
                companyResponseFilterd = (ArrayList<CompanyResponse>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
