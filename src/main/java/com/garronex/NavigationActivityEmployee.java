/*
 * Employee home screen: reads the employee session, shows the name and company name, and reveals
 * the daily report button. That button opens DailyReport with the session's employee id as the
 * emp_id extra.
 */
package com.garronex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class NavigationActivityEmployee extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // Declared final so the click listener can capture it. The map is read once here, so a
        // session rewritten later is not seen until the activity is created again.
        final HashMap<String, String> user = new SessionManagerEmployee(getApplicationContext()).getUserDetails();
        ((TextView) findViewById(R.id.user_name)).setText(user.get(SessionManagerEmployee.KEY_NAME));
        ((TextView) findViewById(R.id.store_name)).setText(user.get(SessionManagerEmployee.KEY_COMPANY_NAME));
        Button dailyReport = findViewById(R.id.daily_report);
        dailyReport.setVisibility(View.VISIBLE);
        dailyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NavigationActivityEmployee.this, DailyReport.class);
                intent.putExtra("emp_id", user.get(SessionManagerEmployee.KEY_EMP_ID));
                startActivity(intent);
            }
        });
    }
}
