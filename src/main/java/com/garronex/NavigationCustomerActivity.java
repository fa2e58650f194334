/*
 * Customer home screen: copies the customer session into static fields, asks the server for the
 * customer's companies, shows them in a RecyclerView through SwitchCompanyAdapter, and narrows the
 * list as the search box changes. The list arrives asynchronously, so the adapter stays null until
 * the success callback runs, and the search listener has to allow for that.
 */
package com.garronex;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.Retrofit.Api;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NavigationCustomerActivity extends AppCompatActivity {
    /**
     * Static, so each onCreate overwrites them with the current session and they can be read
     * without an instance; the tests read company_id after a restart to see the rewritten session.
     */
    public static String customer_id, mobileno, company_id, customerName;
    RecyclerView recyclerView;
    SwitchCompanyAdapter switchCompanyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_customer);
        HashMap<String, String> user = new SessionManagerCustomer(getApplicationContext()).getUserDetails();
        customer_id = user.get(SessionManagerCustomer.KEY_CUSTOMER_ID);
        mobileno = user.get(SessionManagerCustomer.KEY_MOBILE);
        company_id = user.get(SessionManagerCustomer.KEY_COMPANY_ID);
        customerName = user.get(SessionManagerCustomer.KEY_NAME);
        ((TextView) findViewById(R.id.user_name)).setText(customerName);

        recyclerView = findViewById(R.id.company_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The three session values go into the request; on success a new adapter replaces any
        // previous one.
        Api.getClient().getCompanyList(customer_id, mobileno, company_id, new Callback<List<CompanyResponse>>() {
            @Override
            public void success(List<CompanyResponse> companyResponses, Response response) {
                switchCompanyAdapter = new SwitchCompanyAdapter(NavigationCustomerActivity.this, companyResponses);
                recyclerView.setAdapter(switchCompanyAdapter);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the list stays without an adapter, and the error text is both logged
                // and shown as a toast.
                Log.e("error", error.toString());
                Toast.makeText(NavigationCustomerActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the list arrives is skipped and is not reapplied once the
                // adapter is set.
                if (switchCompanyAdapter != null) {
                    switchCompanyAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
