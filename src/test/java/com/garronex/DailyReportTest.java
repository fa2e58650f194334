/*
 * Tests the employee daily report end to end: it is opened from the employee home as the app does,
 * fed a location fix, submitted, and checked against what the stubs server kept. Other tests cover
 * the local refusal of an empty work-done field, a server answer that is not a success, and the
 * prompt shown when the location provider is turned off.
 */
package com.garronex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class DailyReportTest extends AppTestBase {

    @Before
    public void grantLocation() {
        // Granted before each test, since the report's location steps need ACCESS_FINE_LOCATION.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The employee's home opens the report with the signed-in employee's id. */
    private static DailyReport openReport(String employeeId) {
        // The employee session must be written first, because the employee home reads emp_id from
        // it and passes it on.
        new SessionManagerEmployee(RuntimeEnvironment.getApplication())
                .createLoginSession(employeeId, "9800000011", "12", "1", "C100", "Garronex Central", "Ravi Kumar");
        NavigationActivityEmployee home = Robolectric.buildActivity(NavigationActivityEmployee.class).setup().get();
        home.findViewById(R.id.daily_report).performClick();
        // Reusing the intent the home started carries the emp_id extra exactly as a real tap
        // would.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(DailyReport.class, intent).setup().get();
    }

    private static void submit(DailyReport report, String expenses, String workDone) {
        ((EditText) report.findViewById(R.id.id_editText_expenses)).setText(expenses);
        ((EditText) report.findViewById(R.id.id_editText_today_work_done)).setText(workDone);
        report.findViewById(R.id.submit).performClick();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void aReportAfterALocationFixIsKeptWithThatLocation() throws InterruptedException {
        DailyReport report = openReport("E200");
        String shownDate = ((TextView) report.findViewById(R.id.id_current_time_and_date)).getText().toString();
        // The screen shows the time as a four-digit year, then month, day and 24-hour time, each
        // in two digits.
        assertTrue(shownDate.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(18.5);
        fix.setLongitude(73.75);
        // Simulating a network fix at 18.5, 73.75 and idling the main looper delivers it before
        // submit, so the report carries it.
        shadowOf(locationManager()).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        submit(report, "120", "Visited three stores");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The success toast uses a custom view, found by its customtoast id.
        assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.customtoast));
        Map<String, String> kept = shop.reports.get(0);
        assertEquals("E200", kept.get("empid"));
        assertEquals("120", kept.get("expenceamt"));
        assertEquals("Visited three stores", kept.get("remark"));
        // Location is posted as latitude and longitude joined by a comma, and tdate is the same
        // text shown when the screen opened.
        assertEquals("18.5,73.75", kept.get("location"));
        assertEquals(shownDate, kept.get("tdate"));
    }

    @Test
    public void anEmptyWorkDoneIsRefusedBeforePosting() {
        DailyReport report = openReport("E200");
        int dialogs = ShadowDialog.getShownDialogs().size();
        submit(report, "120", "");
        assertEquals("please fill", ((EditText) report.findViewById(R.id.id_editText_today_work_done)).getError().toString());
        assertEquals("no post, no Loading Data dialog", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void anyOtherAnswerShowsTheRetryToast() throws InterruptedException {
        // X999 is an id whose report the server does not keep, so its answer is not a success; an
        // empty expenses field does not block the submit.
        DailyReport report = openReport("X999");
        submit(report, "", "Stock count");
        waitFor(() -> "submit after some second".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shop.reports.isEmpty());
    }

    @Test
    public void aDisabledProviderAsksToTurnOnGps() {
        openReport("E200");
        // Turning the provider off is reported at once, so the alert is checked without waiting on
        // the looper.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Turn ON your GPS Connection", shadowOf(dialog).getMessage().toString());
    }
}
