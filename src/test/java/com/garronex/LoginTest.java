/*
 * Tests Login for each tag against the stubs server. It covers which home each successful sign-in
 * opens, which session it writes and which push token it registers, how refusals and an
 * unreachable server are shown, the portal pages behind the register and forgot links, and the
 * launcher component switch done by setAppIcon. Sign-in answers arrive asynchronously, so results
 * are awaited through the main looper rather than read at once.
 */
package com.garronex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronex.Retrofit.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import java.util.Arrays;
import java.util.HashMap;

public class LoginTest extends AppTestBase {

    /**
     * peekNextStartedActivity leaves the intent in place while waiting; getNextStartedActivity
     * then consumes it, so a later check starts clean.
     */
    private static Intent homeOpened(Login login) throws InterruptedException {
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void customerSignsInWithThePushToken() throws InterruptedException {
        // Order matters here: onNewToken stores the token, and Splash reads it into regId only in
        // onCreate, so building Splash first would leave regId null.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-asha");
        Robolectric.buildActivity(Splash.class).setup();

        Login login = signIn("C", R.id.act_customer_id, "C100", "9800000001");

        assertEquals(NavigationCustomerActivity.class.getName(), homeOpened(login).getComponent().getClassName());
        // The server keeps the token under the tag's prefix and the customer id, here cust:C100.
        assertEquals("token-asha", shop.tokens.get("cust:C100"));
        HashMap<String, String> user = new SessionManagerCustomer(login).getUserDetails();
        assertEquals("12", user.get(SessionManagerCustomer.KEY_COMPANY_ID));
        assertEquals("Asha Rao", user.get(SessionManagerCustomer.KEY_NAME));
        // Login finishes itself after opening the home, so Back does not return to the sign-in
        // form.
        assertTrue(login.isFinishing());
    }

    @Test
    public void partnerAndEmployeeReachTheirOwnHomes() throws InterruptedException {
        // Partner and employee both sign in with tag E; the server's answer decides which home
        // opens and which session file is written.
        Login partner = signIn("E", R.id.atc_employee_id, "P300", "9800000021");
        assertEquals(NavigationPartnerActivity.class.getName(), homeOpened(partner).getComponent().getClassName());
        assertEquals("Meera Iyer", new SessionManager(partner).getUserDetails().get(SessionManager.KEY_NAME));
        assertTrue(shop.tokens.containsKey("partner:P300"));

        Login employee = signIn("E", R.id.atc_employee_id, "E200", "9800000011");
        assertEquals(NavigationActivityEmployee.class.getName(), homeOpened(employee).getComponent().getClassName());
        HashMap<String, String> user = new SessionManagerEmployee(employee).getUserDetails();
        assertEquals("Ravi Kumar", user.get(SessionManagerEmployee.KEY_NAME));
        // The employee session also stores the customer id taken from the sign-in answer.
        assertEquals("C100", user.get(SessionManagerEmployee.KEY_CUST_ID));
        assertTrue(shop.tokens.containsKey("emp:E200"));
    }

    @Test
    public void vendorSignsInSeesHomeAndLogsOut() throws InterruptedException {
        Login login = signIn("V", R.id.atc_vendor_id, "V400", "9800000031");
        Intent home = homeOpened(login);
        assertEquals(NavigationVendorActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(shop.tokens.containsKey("vendor:V400"));

        // Building the home from the started intent while the session exists triggers no redirect
        // to Login.
        NavigationVendorActivity vendorHome = Robolectric.buildActivity(NavigationVendorActivity.class, home).setup().get();
        assertNull(shadowOf(vendorHome).getNextStartedActivity());
        assertEquals("Fresh Farms", ((TextView) vendorHome.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Hillview Mart", ((TextView) vendorHome.findViewById(R.id.store_name)).getText().toString());

        vendorHome.findViewById(R.id.logout).performClick();
        // Logout both clears the vendor session and reopens Login on the vendor tag.
        assertFalse(new VendorLoginSession(vendorHome).isLoggedIn());
        Intent loginAgain = shadowOf(vendorHome).getNextStartedActivity();
        assertEquals(Login.class.getName(), loginAgain.getComponent().getClassName());
        assertEquals("V", loginAgain.getStringExtra("tag"));

        // a vendor home opened without a session sends the user to the vendor login
        NavigationVendorActivity signedOut = Robolectric.buildActivity(NavigationVendorActivity.class).setup().get();
        assertEquals("V", shadowOf(signedOut).getNextStartedActivity().getStringExtra("tag"));
    }

    @Test
    public void refusedLoginsShowTheServersMessageAndOpenNothing() throws InterruptedException {
        // Each row holds a tag, its id field, an id and the message the server returns when the
        // mobile number does not match.
        Object[][] attempts = {
                {"C", R.id.act_customer_id, "C100", "Invalid customer id or mobile number"},
                {"E", R.id.atc_employee_id, "E200", "Invalid employee id or contact number"},
                {"V", R.id.atc_vendor_id, "V400", "Invalid vendor id or mobile number"}};
        for (Object[] attempt : attempts) {
            Login login = signIn((String) attempt[0], (Integer) attempt[1], (String) attempt[2], "1111111111");
            waitFor(() -> attempt[3].equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(login).getNextStartedActivity());
        }
        // None of the refused sign-ins registers a push token.
        assertTrue(shop.tokens.isEmpty());
    }

    @Test
    public void unreachableServerShowsTheError() throws InterruptedException {
        // Stopping the server before signing in makes the request fail with a RetrofitError, and
        // the toast shows text that begins with that class name.
        shop.stop();
        Login login = signIn("C", R.id.act_customer_id, "C100", "9800000001");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("retrofit.RetrofitError"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void companyDropdownRequestIsBuiltAndSent() throws InterruptedException {
        // A one-slot array lets the anonymous callback hand the error back, since captured locals
        // must be effectively final.
        RetrofitError[] answer = new RetrofitError[1];
        Api.getClient().companyDropDown(new Callback<EmpLoginResponse>() {
            @Override
            public void success(EmpLoginResponse empLoginResponse, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                answer[0] = error;
            }
        });
        // Callbacks arrive on the main looper, so waitFor idles it until the error is set.
        waitFor(() -> answer[0] != null);
        // the stand-in does not serve this path: its 404 shows that the request reached it
        assertEquals(404, answer[0].getResponse().getStatus());
    }

    @Test
    public void registerAndForgotOpenTheTagsPortalPages() {
        // Each row holds a tag, its register page and its forgot page; the customer tag uses the
        // same page for both.
        String[][] pages = {
                {"C", "customer2.php", "customer2.php"},
                {"E", "customer6.php", "customer5.php"},
                {"V", "vendor.php", "vendor_forgot.php"}};
        for (String[] page : pages) {
            Login login = Robolectric.buildActivity(Login.class, new Intent().putExtra("tag", page[0])).setup().get();
            login.findViewById(R.id.register_now).performClick();
            Intent register = shadowOf(login).getNextStartedActivity();
            // The register link opens the page through an ACTION_VIEW intent.
            assertEquals(Intent.ACTION_VIEW, register.getAction());
            assertEquals("https://portal.example/app/" + page[1] + "?company_id=12&upline_id=1", register.getDataString());
            // The forgot link is taken as the last child of the register link's parent, so this
            // depends on that layout order.
            ViewGroup form = (ViewGroup) login.findViewById(R.id.register_now).getParent();
            form.getChildAt(form.getChildCount() - 1).performClick();
            assertEquals("https://portal.example/app/" + page[2] + "?company_id=12&upline_id=1",
                    shadowOf(login).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void setAppIconEnablesTheActiveComponentOnly() {
        Login login = Robolectric.buildActivity(Login.class, new Intent().putExtra("tag", "C")).setup().get();
        // The named component should end up enabled and the listed one disabled.
        login.setAppIcon("com.garronex.Splash", Arrays.asList("com.garronex.NavigationPartnerActivity"));
        PackageManager packageManager = login.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                packageManager.getComponentEnabledSetting(new ComponentName(login, Splash.class)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                packageManager.getComponentEnabledSetting(new ComponentName(login, NavigationPartnerActivity.class)));
    }
}
