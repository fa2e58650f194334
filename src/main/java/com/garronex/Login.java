/*
 * Sign-in screen for three account kinds, chosen by the "tag" extra: E shows the employee field, V
 * the vendor field, and any other tag the customer field. Each choice also sets the register and
 * forgot-password page addresses. Every login is two server calls in sequence: the credential
 * check, then sendAccessToken with Splash.regId, the typed id and a role word. A session is
 * created and the matching navigation screen started only when both calls report success, and this
 * activity then finishes. Failures at either step are logged and shown in a toast.
 */
package com.garronex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garronex.Retrofit.Api;

import in.myinnos.library.AppIconNameChanger;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class Login extends AppCompatActivity {
    TextView register_now;
    String Get_Customer_Id, Get_employee_id;
    EditText act_customer,act_employee,atc_vendor_id;
    /**
     * There are four separate session stores, one per role: session holds partners, and the others
     * hold customers, employees and vendors.
     */
    SessionManager session;
    SessionManagerCustomer sessionManagerCustomer;
    SessionManagerEmployee sessionManagerEmployee;
    VendorLoginSession vendorLoginSession;
    /**
     * Replaced each time a login starts and dismissed in every callback of that login.
     */
    ProgressDialog progressDialog;
    String GetVendorId;
    String Get_password;
    Button sign_btn;
    /**
     * Both addresses are set in onCreate from the tag; register_now opens urlstring and
     * forgatePassword opens urlstringFrogot.
     */
    String urlstring = "";
    String urlstringFrogot = "";
    EditText eDittextpassword;
    String activeName;
    List<String> disableNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        session = new SessionManager(getApplicationContext());
        sessionManagerCustomer = new SessionManagerCustomer(getApplicationContext());
        sessionManagerEmployee = new SessionManagerEmployee(getApplicationContext());
        vendorLoginSession = new VendorLoginSession(getApplicationContext());
        atc_vendor_id = findViewById(R.id.atc_vendor_id);
        act_customer = findViewById(R.id.act_customer_id);
        act_employee = findViewById(R.id.atc_employee_id);
        eDittextpassword = findViewById(R.id.password);
        sign_btn = findViewById(R.id.sign_in_button);
        register_now = findViewById(R.id.register_now);
        // The tag comparison ignores case, so "e" and "E" both select the employee form.
        String tag = getIntent().getStringExtra("tag");
        if (tag.equalsIgnoreCase("E")) {
            act_customer.setVisibility(View.GONE);
            atc_vendor_id.setVisibility(View.GONE);
            act_employee.setVisibility(View.VISIBLE);
            // The employee register and forgot-password pages carry the same fixed query
            // parameters as the other roles.
            urlstring = "https://portal.example/app/customer6.php?company_id=12&upline_id=1";
            urlstringFrogot = "https://portal.example/app/customer5.php?company_id=12&upline_id=1";
        } else if (tag.equalsIgnoreCase("V")) {
            atc_vendor_id.setVisibility(View.VISIBLE);
            act_customer.setVisibility(View.GONE);
            act_employee.setVisibility(View.GONE);
            urlstring = "https://portal.example/app/vendor.php?company_id=12&upline_id=1";
            urlstringFrogot = "https://portal.example/app/vendor_forgot.php?company_id=12&upline_id=1";
        } else {
            // In the customer branch, the register and forgot-password addresses point at the same
            // page.
            act_customer.setVisibility(View.VISIBLE);
            act_employee.setVisibility(View.GONE);
            atc_vendor_id.setVisibility(View.GONE);
            urlstring = "https://portal.example/app/customer2.php?company_id=12&upline_id=1";
            urlstringFrogot = "https://portal.example/app/customer2.php?company_id=12&upline_id=1";
        }

        register_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the address to whichever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse(urlstring);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        sign_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Get_Customer_Id = act_customer.getText().toString();
                Get_employee_id = act_employee.getText().toString();
                // All three forms share the password field, and its text is sent as the second
                // credential.
                Get_password = eDittextpassword.getText().toString();
                GetVendorId = atc_vendor_id.getText().toString();
                // The path is chosen by which id field is non-empty, checking employee first and
                // then vendor; hidden fields are normally left empty, so the visible form decides.
                // If both are empty, the customer path runs even when the customer id is empty
                // too.
                if (!Get_employee_id.equalsIgnoreCase("")) {
                    EmployeeLoginFunction(Get_employee_id, Get_password);
                } else if (!GetVendorId.equalsIgnoreCase("")) {
                    vedorLoginMethod(GetVendorId, Get_password);
                } else {
                    UserLoginFunction(Get_Customer_Id, Get_password);
                }
            }
        });
    }

    /**
     * Vendor path: vendorLogin, then sendAccessToken with the role "vendor". The session stores
     * the vendor id, password, company, upline, company name and vendor name.
     */
    private void vedorLoginMethod(final String vendorId, final String password) {
        // The dialog is cancelable, so the user can close it while the call is running; the
        // callbacks dismiss it either way.
        progressDialog = ProgressDialog.show(Login.this, "Loading Data", null, true, true);
        Api.getClient().vendorLogin(vendorId, password, new retrofit.Callback<VendorerLoginResponse>() {
            @Override
            public void success(final VendorerLoginResponse vendorerLoginResponses, Response response) {
                progressDialog.dismiss();
                // Success is compared to "true" ignoring case; otherwise the server's Message is
                // shown and no token is sent.
                if (vendorerLoginResponses.getSuccess().equalsIgnoreCase("true")) {
                    // Splash.regId is a static value read at this moment; the token is registered
                    // under the vendor id before any session exists.
                    Api.getClient().sendAccessToken(Splash.regId, vendorId, "vendor", new retrofit.Callback<RegistrationResponse>() {
                        @Override
                        public void success(RegistrationResponse registrationResponse, Response response) {
                            // The login dialog was already dismissed above, and this second
                            // dismiss covers the token step.
                            progressDialog.dismiss();
                            if (registrationResponse.getSuccess().equalsIgnoreCase("true")) {
                                Toast.makeText(Login.this, "" + vendorerLoginResponses.getMessage(), Toast.LENGTH_SHORT).show();
                                // Stores the Get_password field, which holds the text read at the
                                // most recent click.
                                vendorLoginSession.createLoginSession(vendorId, Get_password, vendorerLoginResponses.getCompany_id(), vendorerLoginResponses.getUpline_id(), vendorerLoginResponses.getCompany_name_on_bill(),vendorerLoginResponses.getVendorname());
                                Intent intent = new Intent(Login.this, NavigationVendorActivity.class);
                                startActivity(intent);
                                // Finishing removes Login from the back stack, so pressing Back on
                                // the vendor screen does not return here.
                                finish();
                            } else {
                                Toast.makeText(Login.this, registrationResponse.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Network or conversion errors are logged under the tag "error", shown
                            // raw in a toast, and the dialog is closed.
                            Log.e("error", error.toString());
                            Toast.makeText(Login.this, error.toString(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(Login.this, vendorerLoginResponses.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("error", error.toString());
                Toast.makeText(Login.this, error.toString(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Customer path, with the role "cust". The second argument, named cust_mobile, carries the
     * password field's text and is stored as the session's second value.
     */
    public void UserLoginFunction(final String cust_id, final String cust_mobile) {
        progressDialog = ProgressDialog.show(Login.this, "Loading Data", null, true, true);
        Api.getClient().customerLogin(cust_id, cust_mobile, new retrofit.Callback<CustomerLoginResponse>() {
            @Override
            public void success(final CustomerLoginResponse customerLoginResponse, Response response) {
                progressDialog.dismiss();
                if (customerLoginResponse.getSuccess().equalsIgnoreCase("true")) {
                    Api.getClient().sendAccessToken(Splash.regId, cust_id, "cust", new retrofit.Callback<RegistrationResponse>() {
                        @Override
                        public void success(RegistrationResponse registrationResponse, Response response) {
                            progressDialog.dismiss();
                            if (registrationResponse.getSuccess().equalsIgnoreCase("true")) {
                                Toast.makeText(Login.this, "" + customerLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                // The session takes the id, the password text, company, upline,
                                // company name and customer name, in that order.
                                sessionManagerCustomer.createLoginSession(cust_id, cust_mobile, customerLoginResponse.getCompany_id(), customerLoginResponse.getUpline_id(),customerLoginResponse.getCompany_name_on_bill(), customerLoginResponse.getCustomer_name_on_bill());
                                Intent intent = new Intent(Login.this, NavigationCustomerActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(Login.this, registrationResponse.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("error", error.toString());
                            Toast.makeText(Login.this, error.toString(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(Login.this, customerLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("error", error.toString());
                Toast.makeText(Login.this, error.toString(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The employee path branches on the Success word rather than on "true": "partner" registers
     * with the role "partner", fills SessionManager and opens the partner screen. "employee"
     * registers with the role "emp", fills SessionManagerEmployee and opens the employee screen.
     */
    public void EmployeeLoginFunction(final String emp_id, final String emp_mobile) {
        progressDialog = ProgressDialog.show(Login.this, "Loading Data", null, true, true);
        Api.getClient().empLogin(emp_id, emp_mobile, new retrofit.Callback<EmpLoginResponse>() {
            @Override
            public void success(final EmpLoginResponse empLoginResponse, Response response) {
                progressDialog.dismiss();
                if (empLoginResponse.getSuccess().equalsIgnoreCase("partner")) {
                    Api.getClient().sendAccessToken(Splash.regId, emp_id, "partner", new retrofit.Callback<RegistrationResponse>() {
                        @Override
                        public void success(RegistrationResponse registrationResponse, Response response) {
                            progressDialog.dismiss();
                            if (registrationResponse.getSuccess().equalsIgnoreCase("true")) {
                                Toast.makeText(Login.this, "" + empLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                // The partner session also keeps cust_id and the employee name,
                                // seven values in all.
                                session.createLoginSession(emp_id, emp_mobile, empLoginResponse.getCompany_id(), empLoginResponse.getUpline_id(),empLoginResponse.getCust_id(), empLoginResponse.getCompany_name_on_bill(), empLoginResponse.getEmpname());
                                Intent intent = new Intent(Login.this, NavigationPartnerActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(Login.this, registrationResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("error", error.toString());
                            Toast.makeText(Login.this, error.toString(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });
                } else if (empLoginResponse.getSuccess().equalsIgnoreCase("employee")) {

                    Api.getClient().sendAccessToken(Splash.regId, emp_id, "emp", new retrofit.Callback<RegistrationResponse>() {
                        @Override
                        public void success(RegistrationResponse registrationResponse, Response response) {
                            progressDialog.dismiss();
                            if (registrationResponse.getSuccess().equalsIgnoreCase("true")) {
                                Toast.makeText(Login.this, "" + empLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                // Takes the same seven values as the partner session, but into the
                                // employee store.
                                sessionManagerEmployee.createLoginSession(emp_id, emp_mobile, empLoginResponse.getCompany_id(), empLoginResponse.getUpline_id(),empLoginResponse.getCust_id(), empLoginResponse.getCompany_name_on_bill(), empLoginResponse.getEmpname());
                                Intent intent = new Intent(Login.this, NavigationActivityEmployee.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(Login.this, registrationResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("error", error.toString());
                            Toast.makeText(Login.this, error.toString(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

                } else {
                    // Any other Success word, including "true", counts as a refusal and shows
                    // Message.
                    Toast.makeText(Login.this, empLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("error", error.toString());
                Toast.makeText(Login.this, error.toString(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Takes a View so it can be bound as a click handler; opens the forgot-password page chosen in
     * onCreate.
     */
    public void forgatePassword(View view){
        Uri uri = Uri.parse(urlstringFrogot);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    /**
     * Passes the names to the AppIconNameChanger builder with the package fixed to com.garronex,
     * then applies them right away through setNow.
     */
    public void setAppIcon(String activeName, List<String> disabledNames) {
        new AppIconNameChanger.Builder(this)
                .activeName(activeName) // String
                .disableNames(disabledNames)
                .packageName("com.garronex") // String
                .build()
                .setNow();
    }

}
