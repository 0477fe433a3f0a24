/*
 * Runs JSONClass against AssetService, a local HTTP stub on port 8080 loaded from a file of stub
 * assets and started fresh for each test. It checks login, reading each type of asset with its
 * more-info text, the category list, and that a posted change is stored.
 */
package com.elranix.sog.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elranix.sog.Android.glam.asset.Asset;
import com.elranix.sog.Android.glam.asset.LockAsset;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import assetservice.AssetService;

@RunWith(RobolectricTestRunner.class)
public class JSONClassTest {
    private HttpServer service;
    private final JSONClass json = new JSONClass();

    @Before
    public void startService() throws Exception {
        service = AssetService.start(8080, "stubs/assetservice/assets.json");
    }

    @After
    public void stopService() {
        // Stops at once, so the next test can bind port 8080 again.
        service.stop(0);
    }

    @Test
    public void logsInAndChecksTheConnection() throws Exception {
        assertTrue(json.connect("localhost", "8080", "admin:secret"));
        assertTrue(json.connect());
    }

    @Test
    public void aWrongPasswordDoesNotLogIn() {
        try {
            json.connect("localhost", "8080", "admin:wrong");
            fail();
        } catch (Exception e) {
            // A refused login throws with this message, which MainActivity shows in a toast.
            assertEquals("Could not log in.", e.getMessage());
        }
    }

    @Test
    public void moreInfoShowsWhatEachTypeOfAssetHolds() throws Exception {
        json.connect("localhost", "8080", "admin:secret");
        assertEquals(Asset.eAssetType.FIBRE, json.getAsset(1001).getType());
        // getMoreInfo describes the asset fetched last. For fibre it gives a customer count, then
        // each customer numbered from 0.
        assertTrue(json.getMoreInfo().startsWith("Customer Count = 2\n\n\tCustomer no : 0\n\tCustomerId : 1\n"
                + "\tCustomerDescription : Business line\n\tCustomerName : Acme"));

        assertEquals("Workstation 7", json.getAsset(2002).getName());
        assertTrue(json.getMoreInfo().contains("\nEquipment Make : Generic\nEquipment model : T-500\nEquipment type : PC\n"
                + "Equipment serial : SN-500-42\nEquipment serviceCode : SC-88\nEquipment lastServiced : 2026-06-01"));

        assertEquals("LK-3003", json.getAsset(3003).getTag());
        assertEquals("\nLock Latitude : -26.2041\nLock Longitude : 28.0473\nLock Commission Status : Commissioned"
                + "\nLock Locked State : Closed", json.getMoreInfo());

        // An unknown id gives null rather than throwing.
        assertNull(json.getAsset(4242));
    }

    @Test
    public void categoriesLoadAfterLogin() throws Exception {
        json.connect("localhost", "8080", "admin:secret");
        // Categories arrive in the background after login; this polls for up to 5 seconds, 250
        // rounds of 20 ms.
        for (int i = 0; i < 250 && json.getCategories() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("Fibre", "Equipment", "Lock"), json.getCategories());
    }

    @Test
    public void aPostedChangeIsKept() throws Exception {
        json.connect("localhost", "8080", "admin:secret");
        // Only the id and the position are set, yet the returned asset carries the name the
        // service holds.
        LockAsset lock = new Gson().fromJson("{\"assetId\": 3003}", LockAsset.class);
        lock.setLatitude(-25.5);
        lock.setLongitude(28.25);
        assertEquals("Gate lock", json.postAsset(lock).getName());

        // A new fetch shows the posted position, so the service kept it.
        assertEquals("Gate lock", json.getAsset(3003).getName());
        assertTrue(json.getMoreInfo().startsWith("\nLock Latitude : -25.5\nLock Longitude : 28.25\nLock Commission Status : Commissioned"));
    }
}
