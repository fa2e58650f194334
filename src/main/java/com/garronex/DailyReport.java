/*
 * Screen for filing a daily report. It stamps the time when it opens, starts network location
 * updates, and on submit posts the timestamp, expenses, work-done text, employee id and location
 * on a background task. The location starts as the "location" extra and is replaced by each
 * "lat,lng" fix that arrives, so the value current at the click is the one sent. The
 * progressDialog field is shared: getLocation opens a fetching dialog that the first fix
 * dismisses, and each submit replaces it with its own loading dialog.
 */
package com.garronex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class DailyReport extends AppCompatActivity implements LocationListener {
    /**
     * Trdate is set only once in onCreate, so a report sent minutes later still carries the time
     * the screen was opened.
     */
    String Trdate,Expenses,Today_work_done,currentLocation;
    TextView CTD;
    Button Submit;
    String finalResult ;
    /**
     * One map is reused across submits; each request rewrites the same five keys, so the values
     * from an earlier post are replaced rather than added to.
     */
    HashMap<String,String> hashMap = new HashMap<>();
    HttpParse httpParse = new HttpParse();
    ProgressDialog progressDialog;
    EditText expenses, today_work_done;
    String Employee_ID;
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_report);
        Submit = findViewById(R.id.submit);
        CTD = findViewById(R.id.id_current_time_and_date);
        today_work_done = findViewById(R.id.id_editText_today_work_done);
        expenses = findViewById(R.id.id_editText_expenses);

        // Both extras are null if the launching intent did not supply them.
        Intent intent =getIntent();
        Employee_ID = intent.getStringExtra("emp_id");
        currentLocation = intent.getStringExtra("location");

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // Formats the time with a 24-hour clock, so 3 PM prints as 15 in the HH field; the string
        // is both shown on screen and later posted as tdate.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Trdate = df.format(c.getTime());
        CTD.setText(Trdate);
        // Called after the time is shown; the first location fix dismisses the dialog this call
        // opens.
        getLocation();

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Expenses = expenses.getText().toString();
                Today_work_done = today_work_done.getText().toString();

                // Only the work-done text is required; an empty expenses field is still sent as an
                // empty string.
                if (TextUtils.isEmpty(Today_work_done)){
                    today_work_done.setError("please fill");

                }
                else {
                    // Passes the location current at click time, which is still the intent extra
                    // until a fix has arrived.
                    DailyReportSubmitFunction(Trdate,Expenses,Today_work_done,Employee_ID,currentLocation);
                }
            }
        });
    }

    /**
     * Runs the post as an AsyncTask: the dialog opens on the UI thread, the request runs in
     * doInBackground, and the reply is checked in onPostExecute.
     */
    public void DailyReportSubmitFunction(final String tdate, final String expenceamt, final String remark, final String empid, final String location){
        class UserRegisterFunctionClasss extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(DailyReport.this,"Loading Data",null,true,true);
        }

        @Override
        protected void onPostExecute(String httpResponseMsg) {
            super.onPostExecute(httpResponseMsg);
            progressDialog.dismiss();

            // Success is an exact, case-sensitive match of the whole reply; any other text shows
            // the retry toast.
            if (httpResponseMsg.equals("Submitted Successfully")){

                LayoutInflater inflater = getLayoutInflater();
                // Inflates the custom layout into a Toast view, centered vertically, as the
                // success confirmation.
                View view=inflater.inflate(R.layout.cuctom_toast, findViewById(R.id.customtoast));
                Toast toast=new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                toast.setView(view);
                toast.show();
            }
            else {

                Toast.makeText(DailyReport.this,"submit after some second",Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            // The params follow the order of the execute call below: tdate, expenceamt, remark,
            // empid, location.
            hashMap.put("tdate",params[0]);
            hashMap.put("expenceamt",params[1]);
            hashMap.put("remark",params[2]);
            hashMap.put("empid",params[3]);
            hashMap.put("location",params[4]);
            // The base address comes from the garronex.portal.url system property, with a fixed
            // default when it is unset, and /app/out.php is appended.
            finalResult = httpParse.postRequest(hashMap, System.getProperty("garronex.portal.url", "https://portal.example") + "/app/out.php");
            return finalResult;
         }
        }

        UserRegisterFunctionClasss userRegisterFunctionClasss = new UserRegisterFunctionClasss();

        userRegisterFunctionClasss.execute(tdate,expenceamt,remark,empid,location);
    }


    void getLocation() {
        try {
            progressDialog = ProgressDialog.show(this, "Fetching Location", null, true, true);
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Uses the network provider, at most every 5000 ms and only after 5 m of movement;
            // each update is delivered to onLocationChanged on this activity.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, this);
        }
        catch(SecurityException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        // Written as "lat,lng" with Java's default double formatting; for example, 12.5 and 77.25
        // give "12.5,77.25".
        currentLocation = location.getLatitude() + "," + location.getLongitude();
        try {

            // Closes whatever dialog the field holds at this moment, normally the fetching one.
            // Any exception here or in geocoding is swallowed, and currentLocation is already set
            // by then.
            progressDialog.dismiss();

            // Reverse geocoding result is not used
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (Exception e) {
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Turning off the network provider prompts the user to open the location settings.
        buildAlertMessageNoGps();
    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Builds a dialog that back or an outside touch cannot dismiss: Yes opens the system location
     * settings, and No only closes the dialog.
     */
    protected void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Turn ON your GPS Connection").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
