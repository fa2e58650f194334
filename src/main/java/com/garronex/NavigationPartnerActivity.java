/*
 * Partner home screen: shows the name and company name stored by the partner SessionManager, on
 * the same layout the employee home uses. It sets no listeners, so its buttons keep the layout's
 * defaults.
 */
package com.garronex;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class NavigationPartnerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        HashMap<String, String> user = new SessionManager(getApplicationContext()).getUserDetails();
        ((TextView) findViewById(R.id.user_name)).setText(user.get(SessionManager.KEY_NAME));
        ((TextView) findViewById(R.id.store_name)).setText(user.get(SessionManager.KEY_COMPANY_NAME));
    }
}
