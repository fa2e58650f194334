package com.garronex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {
    // push token that Login registers with the server; MyFirebaseMessagingService.onNewToken keeps it
    public static String regId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        regId = getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE).getString("regId", null);
    }

    // the Customer, Employee and Vendor buttons carry Login's tag: C, E or V
    public void openLogin(View view) {
        Intent intent = new Intent(Splash.this, Login.class);
        intent.putExtra("tag", (String) view.getTag());
        startActivity(intent);
    }
}
