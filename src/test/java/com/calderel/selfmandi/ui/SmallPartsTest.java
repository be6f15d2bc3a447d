/*
 * Checks smaller parts of the ui package under Robolectric: the address screen's title and the
 * gallery text, the payment hashes CartActivity builds, the intent it starts for the payment-modes
 * screen, and how it reads the GPS location. The test reads CartActivity's fields and calls its
 * methods directly rather than through the screen.
 */
package com.calderel.selfmandi.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.calderel.selfmandi.AppTest;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.ui.gallery.GalleryViewModel;
import com.paynimo.android.payment.PaymentModesActivity;
import com.paynimo.android.payment.model.Checkout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;

/** AddressActivity, GalleryViewModel, CartActivity's hash, Paynimo and location parts. */
public class SmallPartsTest extends AppTest {

    @Test
    public void addressLayoutAndGalleryText() {
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // The title is the first child of the first child of the activity's layout root.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals(a.getString(R.string.address), title.getText().toString());
        assertEquals("This is gallery fragment", new ViewModelProvider(a).get(GalleryViewModel.class).getText().getValue());
    }

    @Test
    public void hashesFromServerAndPaynimo() throws Exception {
        // hashCal returns the lowercase hex SHA-512 of its input.
        assertEquals(sha512("abc"), CartActivity.hashCal("abc"));
        login("1", "9876543210", "Asha");
        CartActivity c = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The launch method is reached through reflection with order id 77 and an amount of 540;
        // the hash is filled in later, hence the wait.
        c.amount.setText("540");
        Method launch = CartActivity.class.getDeclaredMethod("launchPayUMoneyFlow", String.class);
        launch.setAccessible(true);
        launch.invoke(c, "77");
        idleUntil(() -> c.mPaymentParams.getParams().containsKey("hash"));
        // The expected hash input is key, order id 77, the amount as 540.0, product name, the
        // customer's first name and email, five empty fields, then six more separators and the
        // salt.
        assertEquals(sha512(String.join("|", "YOUR_MERCHANT_KEY", "77", "540.0", "productName", "Asha",
                "Asha@example.com", "", "", "", "", "") + "||||||TEST_SALT"), c.mPaymentParams.getParams().get("hash"));

        c.getpaynimo();
        ShadowActivity.IntentForResult next = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(7281, next.requestCode);
        assertEquals(PaymentModesActivity.class.getName(), next.intent.getComponent().getClassName());
        assertTrue(next.intent.getSerializableExtra("ARGUMENT_DATA_CHECKOUT") instanceof Checkout);
    }

    @Test
    public void locationFromGpsOrEnableGpsDialog() {
        ShadowLocationManager gps = shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(12.97, 77.59));
        // Even with GPS on and a known fix, the tracker reports no location until the
        // fine-location permission is granted.
        assertFalse(new GPSTracker(context()).canGetLocation());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // CartActivity reads the last GPS fix when it starts, and getlatlng reads it again after
        // the fix changes.
        CartActivity c = Robolectric.buildActivity(CartActivity.class).setup().get();
        assertEquals(12.97, c.latitude, 0);
        assertEquals(77.59, c.longitude, 0);

        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(13.01, 77.62));
        c.getlatlng();
        assertEquals(13.01, c.latitude, 0);
        assertEquals(77.62, c.longitude, 0);
        // With GPS turned off, getlatlng shows an alert asking to enable it.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        c.getlatlng();
        assertEquals("Enable GPS", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static Location at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    /**
     * Signum 1 keeps the digest positive, and %0128x pads to 128 hex digits, the full 64 bytes, so
     * leading zeros are not lost.
     */
    private static String sha512(String s) throws Exception {
        return String.format("%0128x", new BigInteger(1, MessageDigest.getInstance("SHA-512").digest(s.getBytes("UTF-8"))));
    }
}
