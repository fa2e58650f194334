package com.garronex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: the stubs/ server runs, the app's settings point at it, and Splash opens as the launcher would. */
public class RunApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("Shop server and report portal at " + shop.url());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        System.out.println("Splash shows:");
        print(splash.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
