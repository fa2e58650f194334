/*
 * Tests the customer home against the stubs server: the fetched store list and its highlight,
 * search filtering, and switching store through the confirmation dialog, both accepted and
 * refused. Each test starts from a customer session whose current company is 12.
 */
package com.garronex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class CustomerHomeTest extends AppTestBase {
    private NavigationCustomerActivity home;
    private RecyclerView list;

    @Before
    public void openHome() throws InterruptedException {
        // The session must exist before the activity is built, because onCreate reads it only
        // once.
        new SessionManagerCustomer(RuntimeEnvironment.getApplication())
                .createLoginSession("C100", "9800000001", "12", "1", "Garronex Central", "Asha Rao");
        home = Robolectric.buildActivity(NavigationCustomerActivity.class).setup().get();
        list = (RecyclerView) home.findViewById(R.id.company_list);
        // The list comes from the server asynchronously, so the test waits until the success
        // callback has set an adapter.
        waitFor(() -> list.getAdapter() != null);
        // Without a measure and layout pass the RecyclerView binds no rows, and row() would return
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    private RecyclerView.ViewHolder row(int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCustomersStoresWithTheCurrentOneHighlighted() {
        // Row 0 holds the session's current store and gets the primary colour; row 1 gets white.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Garronex Central", text(row(0), R.id.outlet_name));
        assertEquals("Pharmacy", text(row(1), R.id.business_category));
        int primary = home.getResources().getColor(R.color.colorPrimary);
        assertEquals(primary, ((ColorDrawable) row(0).itemView.getBackground()).getColor());
        int white = home.getResources().getColor(R.color.colorWhite);
        assertEquals(white, ((ColorDrawable) row(1).itemView.getBackground()).getColor());

        // the highlighted row, reused for another store, shows it plainly
        ((SwitchCompanyAdapter) list.getAdapter()).onBindViewHolder((SwitchCompanyAdapter.PartnerViewHolder) row(0), 1);
        assertEquals(white, ((ColorDrawable) row(0).itemView.getBackground()).getColor());
        assertEquals(home.getResources().getColor(R.color.colorBlack),
                ((TextView) row(0).itemView.findViewById(R.id.outlet_name)).getCurrentTextColor());
    }

    @Test
    public void searchNarrowsTheList() throws InterruptedException {
        ((EditText) home.findViewById(R.id.search)).setText("river");
        // Filtering runs off the main thread and publishes its result later, so each step waits
        // for the count instead of asserting at once.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        ((EditText) home.findViewById(R.id.search)).setText("Grocery");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    private void confirmSwitchTo(int position) {
        // Tapping a row opens a SweetAlertDialog, and the switch is sent when its confirm button
        // is pressed.
        row(position).itemView.performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    @Test
    public void switchingStoreRewritesTheSessionAndRestartsHome() throws InterruptedException {
        confirmSwitchTo(1);
        // The switch answers asynchronously, and the home restarting itself is the sign that it
        // has finished.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(NavigationCustomerActivity.class.getName(), restart.getComponent().getClassName());
        // The server now records company 14 for the customer, and the local session carries the
        // new store name.
        assertEquals("14", shop.customer("C100").company_id);
        assertEquals("Store switched to Garronex Riverside", ShadowToast.getTextOfLatestToast());
        assertEquals("Garronex Riverside", new SessionManagerCustomer(home).getUserDetails().get(SessionManagerCustomer.KEY_COMPANY_NAME));

        // Building from the restart intent runs onCreate again, which copies the rewritten session
        // into the static company_id.
        Robolectric.buildActivity(NavigationCustomerActivity.class, restart).setup();
        assertEquals("14", NavigationCustomerActivity.company_id);
    }

    @Test
    public void aRefusedSwitchShowsTheMessageAndKeepsTheSession() throws InterruptedException {
        // Removing store 15 from the customer's stores makes the server refuse the switch to row
        // 2.
        shop.customer("C100").stores.remove("15");
        confirmSwitchTo(2);
        waitFor(() -> "This store is not one of yours".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal starts no activity and leaves the session on company 12.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("12", new SessionManagerCustomer(home).getUserDetails().get(SessionManagerCustomer.KEY_COMPANY_ID));
    }
}
