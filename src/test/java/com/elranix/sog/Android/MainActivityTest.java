/*
 * Drives MainActivity against the local AssetService stub: logging in through the dialog, scanning
 * assets, a refused login, and moving a scanned lock on the map. Work on background threads is
 * awaited by polling while the main looper is idled, so the runOnUiThread steps get to run.
 */
package com.elranix.sog.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import assetservice.AssetService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer service;
    private MainActivity activity;
    private TextView info;

    @Before
    public void start() throws Exception {
        service = AssetService.start(8080, "stubs/assetservice/assets.json");
        // setup runs onCreate and the rest of the start, which shows the login dialog that logIn
        // uses.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        info = (TextView) activity.findViewById(R.id.info);
    }

    @After
    public void stopService() {
        service.stop(0);
    }

    // Runs the main thread's work until condition holds, as the background threads finish
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds; each round idles the main looper so that
        // posted UI work runs.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if the time ran out.
        assertTrue(condition.getAsBoolean());
    }

    private void logIn(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.login_username)).setText("admin");
        ((TextView) dialog.findViewById(R.id.login_password)).setText(password);
        // Pressing the positive button hands the typed credentials to the activity; idling lets
        // loginHandler run and start the connect thread.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String scan(long id) throws InterruptedException {
        // Cleared first so that waitFor notices the new text rather than the last scan's.
        info.setText("");
        ((TextView) activity.findViewById(R.id.asset_id)).setText(String.valueOf(id));
        activity.findViewById(R.id.scan).performClick();
        waitFor(() -> info.getText().length() > 0);
        return info.getText().toString();
    }

    @Test
    public void logsInAndShowsAScannedAsset() throws Exception {
        logIn("secret");
        // Scans are tried only after jsonClass.valid holds, so the first scan does not race the
        // login thread.
        waitFor(() -> activity.jsonClass.valid);

        String details = scan(2002);
        assertTrue(details, details.startsWith("Workstation 7\nOffice PC, second floor\n"));
        assertTrue(details, details.contains("\nEquipment serial : SN-500-42"));
        // An unknown id shows the noAsset text with the id filled in.
        assertEquals("No asset has id 4242.", scan(4242));
    }

    @Test
    public void aWrongPasswordShowsTheMessageAndTheDialogAgain() throws Exception {
        // Kept to prove that a failed login opens a new dialog rather than leaving this one.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        logIn("wrong");
        waitFor(() -> ShadowToast.showedToast("Could not log in."));

        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void aScannedLockIsShownAtItsPositionAndItsNewPositionPosted() throws Exception {
        logIn("secret");
        waitFor(() -> activity.jsonClass.valid);
        scan(3003);

        // placeLock started MapsActivity; it is built here by hand from that same intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), intent.getComponent().getClassName());
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        // Cleared so the wait below sees only the text that follows the post.
        info.setText("");
        GoogleMap map = ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        Marker lock = map.getMarkers().get(0);
        assertEquals(-26.2041, lock.getPosition().latitude, 0);
        assertEquals(28.0473, lock.getPosition().longitude, 0);
        // Dragging the marker should bring the new position to mapHandler, which posts the lock
        // and shows the result.
        map.drag(lock, new LatLng(-25.75, 28.19));
        waitFor(() -> info.getText().length() > 0);
        assertTrue(info.getText().toString().startsWith("\nLock Latitude : -25.75\nLock Longitude : 28.19\n"));

        // A second client reads the lock back to show that the service stored the new position.
        JSONClass json = new JSONClass();
        json.connect("localhost", "8080", "admin:secret");
        assertEquals("Gate lock", json.getAsset(3003).getName());
        assertEquals("\nLock Latitude : -25.75\nLock Longitude : 28.19\nLock Commission Status : Commissioned"
                + "\nLock Locked State : Closed", json.getMoreInfo());
    }
}
