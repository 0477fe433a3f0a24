/*
 * Runs MapsActivity under Robolectric with lock extras. Through the stub map it gets from the map
 * fragment, it checks the markers, camera move, zoom limit and my-location flag the activity sets,
 * and the positions it sends back through a Messenger. open builds the intent and the activity and
 * returns that map. Each test then reads the map or acts on it with the stub's drag and longPress.
 * Replies reach the sent list through a handler on the main looper, so a test must idle that
 * looper before reading the list.
 */
package com.elranix.sog.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    /**
     * Positions the activity sends back, in the order they arrive; JUnit makes a new test instance
     * for each test, so the list starts empty in each.
     */
    private final List<LatLng> sent = new ArrayList<>();
    /**
     * The handler runs on the main looper, so a message sent to it is handled only when a test
     * idles that looper.
     */
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            sent.add((LatLng) msg.obj);
        }
    });

    private GoogleMap open(boolean isLock, String[] desc, double[] lat, double[] lon) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class)
                .putExtra("isLock", isLock).putExtra("Lock_Desc", desc)
                .putExtra("Lock_Lat", lat).putExtra("Lock_Lon", lon).putExtra("messenger", messenger);
        // setup() drives the activity through creation until it is resumed and visible; the map
        // then comes from the stub SupportMapFragment found by its layout id and holds whatever
        // the activity asked of it.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        return ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    @Test
    public void locksShowWithTheLockIconAndTheCameraFitsThem() {
        // Set before the activity is built, because the test expects the camera's bounds move to
        // fit exactly this width and height.
        deviceInfo.getInstance().setDisplayWidth(480);
        deviceInfo.getInstance().setDisplayHeight(800);
        GoogleMap map = open(true, new String[] {"North", "East", "South"},
                new double[] {-25.5, -26.0, -26.5}, new double[] {28.0, 28.5, 27.5});

        assertEquals(3, map.getMarkers().size());
        // Expecting East at index 1 expects the markers to be added in the order of the arrays.
        Marker east = map.getMarkers().get(1);
        assertEquals("East", east.getTitle());
        assertEquals(28.5, east.getPosition().longitude, 0);
        for (Marker marker : map.getMarkers()) {
            assertEquals(R.drawable.lock_map, marker.getIcon().resourceId);
        }
        // The expected bounds are the extremes of each axis, not any one lock. Latitudes -25.5,
        // -26.0 and -26.5 give south -26.5 and north -25.5, and longitudes 28.0, 28.5 and 27.5
        // give west 27.5 and east 28.5, so the southwest corner (-26.5, 27.5) is no lock's
        // position.
        CameraUpdate camera = map.getCamera();
        assertEquals(-26.5, camera.bounds.southwest.latitude, 0);
        assertEquals(27.5, camera.bounds.southwest.longitude, 0);
        assertEquals(-25.5, camera.bounds.northeast.latitude, 0);
        assertEquals(28.5, camera.bounds.northeast.longitude, 0);
        assertEquals(480, camera.width);
        assertEquals(800, camera.height);
        assertEquals(20f, map.getMaxZoomPreference(), 0);
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void aLockWithAPositionIsDraggedAndItsNewPositionSent() {
        // With isLock false and one lock at a nonzero position, the test expects one marker and a
        // camera moved to a point at zoom 20 rather than to bounds.
        GoogleMap map = open(false, new String[] {"Gate lock"}, new double[] {-26.2}, new double[] {28.0});
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals("Gate lock", marker.getTitle());
        assertEquals(20f, map.getCamera().zoom, 0);

        // The stub's drag does nothing on a marker that is not draggable, so a sent position also
        // shows the marker was made draggable.
        map.drag(marker, new LatLng(-26.3, 28.1));
        // Delivers the queued messages to the handler; without this, sent would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        assertEquals(-26.3, sent.get(0).latitude, 0);
        assertEquals(28.1, sent.get(0).longitude, 0);
    }

    @Test
    public void aLockWithNoPositionIsPlacedByOneLongPress() {
        // A latitude and longitude of 0 are expected to mean no position, so no marker is drawn
        // until a long press.
        GoogleMap map = open(false, new String[] {"Gate lock"}, new double[] {0}, new double[] {0});
        assertTrue(map.getMarkers().isEmpty());

        map.longPress(new LatLng(-26.1, 28.2));
        // A second press is expected to be ignored once the lock is placed, so only -26.1 is sent
        // and one marker remains.
        map.longPress(new LatLng(-26.4, 28.3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map.getMarkers().size());
        assertTrue(map.getMarkers().get(0).isDraggable());
        assertEquals(1, sent.size());
        assertEquals(-26.1, sent.get(0).latitude, 0);
    }
}
