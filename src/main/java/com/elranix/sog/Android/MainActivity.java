/*
 * At start it records the display size, starts a clock check that reports to timeHandler, and
 * shows a login dialog that answers through loginHandler. Each network call on the shared
 * jsonClass runs on a new thread and returns its result with runOnUiThread. A scanned asset's
 * details go to info. A lock is also opened in MapsActivity, whose chosen position reaches
 * mapHandler and is posted back to the service.
 */
package com.elranix.sog.Android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elranix.sog.Android.glam.asset.Asset;
import com.elranix.sog.Android.glam.asset.LockAsset;
import com.elranix.sog.Android.glam.asset.Result;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Starts the app: checks the phone's clock, logs in to the asset service and scans assets by id.
 * A scanned lock is placed on the map, and its new position is posted to the service.
 */
public class MainActivity extends Activity {
    /**
     * Package-visible and shared by the main thread and the worker threads; tests wait on its
     * valid flag after login.
     */
    final JSONClass jsonClass = new JSONClass();
    private LoginDialog loginDialog;
    private EditText assetId;
    private TextView info;
    /**
     * Set by placeLock on the main thread and changed by mapHandler when a position comes back
     * from the map.
     */
    private LockAsset lockAsset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        assetId = (EditText) findViewById(R.id.asset_id);
        info = (TextView) findViewById(R.id.info);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Stores the screen's pixel size in the deviceInfo singleton.
        deviceInfo.getInstance().setDisplayWidth(metrics.widthPixels);
        deviceInfo.getInstance().setDisplayHeight(metrics.heightPixels);

        utilities.TestTime(timeHandler, this);

        loginDialog = new LoginDialog(loginHandler);
        loginDialog.show(this);

        findViewById(R.id.scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is ignored; anything else is read as a decimal asset id.
                if (assetId.getText().length() > 0) {
                    scan(Long.parseLong(assetId.getText().toString()));
                }
            }
        });
    }

    // The clock check's outcome: a code string named like its message, or a string id
    private final Handler timeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // An Integer is already a string resource id. A String is looked up as the name of a
            // string resource, so "timeCorrect" shows R.string.timeCorrect.
            int text = msg.obj instanceof Integer ? (Integer) msg.obj
                    : getResources().getIdentifier((String) msg.obj, "string", getPackageName());
            Toast.makeText(MainActivity.this, text, Toast.LENGTH_LONG).show();
        }
    };

    // The login dialog's answer: arg1 1 with "username:password", or 0 when cancelled
    private final Handler loginHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.arg1 == 0) {
                finish();
                return;
            }
            final String credentials = (String) msg.obj;
            // Connecting is network work, which Android refuses on the main thread, so it runs on
            // its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        jsonClass.connect(getString(R.string.json_server), getString(R.string.json_port), credentials);
                    } catch (final Exception e) {
                        // The toast and the dialog must be shown on the main thread; showing the
                        // dialog again lets the user retry.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                loginDialog.show(MainActivity.this);
                            }
                        });
                    }
                }
            }).start();
        }
    };

    // The lock's position chosen on the map
    private final Handler mapHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            final LatLng position = (LatLng) msg.obj;
            lockAsset.setLatitude(position.latitude);
            lockAsset.setLongitude(position.longitude);
            // A final copy for the worker thread, so a later scan that replaces lockAsset does not
            // change which lock is posted.
            final LockAsset lock = lockAsset;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    jsonClass.postAsset(lock);
                    // Fetched on the worker thread right after postAsset; MainActivityTest shows
                    // that it then holds the new position.
                    final String moreInfo = jsonClass.getMoreInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            info.setText(moreInfo);
                        }
                    });
                }
            }).start();
        }
    };

    private void scan(final long id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Asset asset = jsonClass.getAsset(id);
                // getMoreInfo is called only for a found asset and only on the worker thread,
                // straight after getAsset. A missing asset shows R.string.noAsset with the id
                // instead.
                final String moreInfo = asset == null ? "" : jsonClass.getMoreInfo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (asset == null) {
                            info.setText(getString(R.string.noAsset, id));
                            return;
                        }
                        info.setText(asset.getName() + "\n" + asset.getDescription() + "\n" + moreInfo);
                        if (asset.getType() == Asset.eAssetType.LOCK) {
                            placeLock(asset);
                        }
                    }
                });
            }
        }).start();
    }

    private void placeLock(Asset asset) {
        // Parses jsonClass.instring as a Result wrapping a LockAsset; the TypeToken keeps the
        // generic type that Gson needs to build the inner LockAsset.
        Result<LockAsset> lock = new Gson().fromJson(jsonClass.instring, new TypeToken<Result<LockAsset>>(){}.getType());
        lockAsset = lock.getResult();

        Intent intent = new Intent(this, MapsActivity.class);
        intent.putExtra("isLock", false);
        // The map is given one-element arrays: the lock's name, latitude and longitude at matching
        // indexes.
        intent.putExtra("Lock_Desc", new String[]{asset.getName()});
        intent.putExtra("Lock_Lat", new double[]{lockAsset.getLatitude()});
        intent.putExtra("Lock_Lon", new double[]{lockAsset.getLongitude()});
        // The Messenger wraps mapHandler so MapsActivity can send the chosen LatLng back to this
        // activity's main thread.
        intent.putExtra("messenger", new Messenger(mapHandler));
        startActivity(intent);
    }
}
