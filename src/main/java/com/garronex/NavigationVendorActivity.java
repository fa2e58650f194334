/*
 * Vendor home screen: checks the vendor session, shows the vendor and company names, and reveals a
 * logout button. LoginTest shows that checkLogin opens Login with tag V when no session exists,
 * and that logoutUser clears the session and does the same.
 */
package com.garronex;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class NavigationVendorActivity extends AppCompatActivity {
    VendorLoginSession vendorLoginSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        vendorLoginSession = new VendorLoginSession(getApplicationContext());
        vendorLoginSession.checkLogin();
        HashMap<String, String> user = vendorLoginSession.getUserDetails();
        ((TextView) findViewById(R.id.user_name)).setText(user.get(VendorLoginSession.KEY_vendor_NAME));
        ((TextView) findViewById(R.id.store_name)).setText(user.get(VendorLoginSession.KEY_COMPANY_NAME_vendor));
        Button logout = findViewById(R.id.logout);
        logout.setVisibility(View.VISIBLE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vendorLoginSession.logoutUser();
                // Finishing after logout removes this home from the back stack, so Back does not
                // return to it.
                finish();
            }
        });
    }
}
