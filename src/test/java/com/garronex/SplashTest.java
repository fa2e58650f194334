/*
 * Builds Splash through its full lifecycle and takes the first child of the content view as the
 * button container. It then checks that the first three buttons read Customer, Employee and
 * Vendor, and that clicking each starts Login with the extra "tag" set to C, E or V.
 */
package com.garronex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends AppTestBase {

    @Test
    public void eachButtonOpensLoginWithItsTag() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        String[][] expected = {{"Customer", "C"}, {"Employee", "E"}, {"Vendor", "V"}};
        for (int i = 0; i < expected.length; i++) {
            Button button = (Button) buttons.getChildAt(i);
            assertEquals(expected[i][0], button.getText().toString());
            button.performClick();
            // getNextStartedActivity consumes the intent, so each loop pass sees only the activity
            // started by its own click.
            Intent started = shadowOf(splash).getNextStartedActivity();
            assertEquals(Login.class.getName(), started.getComponent().getClassName());
            assertEquals(expected[i][1], started.getStringExtra("tag"));
        }
    }
}
