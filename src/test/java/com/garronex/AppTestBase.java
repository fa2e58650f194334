package com.garronex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.ShopServer;

/** Runs the app against the stubs/ server, which each test starts anew from its data file. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ShopServer shop;

    @Before
    public void startShop() throws IOException {
        shop = new ShopServer("stubs/shop-data.json", 0);
        System.setProperty("garronex.api.endpoint", shop.url());
        System.setProperty("garronex.portal.url", shop.url());
    }

    @After
    public void stopShop() {
        shop.stop();
    }

    /** Runs the main looper, where the app's server answers arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Opens Login with the tag, types the id and mobile, and taps sign in. */
    protected static Login signIn(String tag, int idField, String id, String mobile) {
        Login login = Robolectric.buildActivity(Login.class, new Intent().putExtra("tag", tag)).setup().get();
        ((EditText) login.findViewById(idField)).setText(id);
        ((EditText) login.findViewById(R.id.password)).setText(mobile);
        login.findViewById(R.id.sign_in_button).performClick();
        return login;
    }
}
