/*
 * Shows a Google map in one of two modes chosen by the "isLock" extra. In lock mode it places one
 * marker for each entry of the parallel Lock_Desc, Lock_Lat and Lock_Lon arrays and fits the
 * camera around them all. Otherwise the first entry is a single editable position: a (0, 0) point
 * lets the user drop one marker by long press, any other point is shown as a draggable marker. In
 * that mode each placement and each drag end sends the marker's LatLng back through the Messenger
 * from the extras with arg1 = 1.
 */
package com.elranix.sog.Android;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * An activity that displays a basemap.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

	/**
	 * Static reference to the most recently created instance, set at the start of onCreate.
	 */
	public static MapsActivity maps_activity;
	/**
	 * Parallel arrays read at the same index; lock mode loops over Lock_Desc.length, so the
	 * latitude and longitude arrays must be at least that long.
	 */
	private String[] Lock_Desc;
	private double[] Lock_Lon;
	private double[] Lock_Lat;

	private boolean isLock;
	private Messenger mMessenger;
	/**
	 * Limits the long press to one new marker per activity instance.
	 */
	boolean markerPlaced = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		maps_activity = this;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);

		Bundle extras = getIntent().getExtras();
		// Without extras the arrays stay null and onMapReady throws on Lock_Lat[0] or
		// Lock_Desc.length, so the caller must always supply them.
		if(extras != null){
			Lock_Desc = extras.getStringArray("Lock_Desc");
			Lock_Lon = extras.getDoubleArray("Lock_Lon");
			Lock_Lat = extras.getDoubleArray("Lock_Lat");
			isLock = extras.getBoolean("isLock");
			mMessenger = extras.getParcelable("messenger");
		}


		//setup map activity
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		// onMapReady is called later, once the map has loaded.
		mapFragment.getMapAsync(this);
	}


	/**
	 * Manipulates the map once available.
	 * This callback is triggered when the map is ready to be used.
	 * Places the lock markers, or a draggable marker whose position is sent back through the messenger.
	 */
	@Override
	public void onMapReady(final GoogleMap googleMap) {


		LatLngBounds.Builder builder = new LatLngBounds.Builder();

		if(!isLock){
			final double lat = Lock_Lat[0];
			final double lon = Lock_Lon[0];

			// Only exactly (0, 0) counts as "no position yet"; latitude 0 with longitude 5 still
			// shows a marker.
			if( (lat == 0) && (lon == 0)){
				// With no position the camera goes to a fixed point at zoom 10 and waits for a
				// long press.
				googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-26.2127778,28.0497707), 10));

				googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
					@Override
					public void onMapLongClick(LatLng latLng) {
						if(!markerPlaced) {
							Marker newLock = googleMap.addMarker(new MarkerOptions().position(latLng));
							newLock.setDraggable(true);
							markerPlaced = true;

							// Sends the same arg1 and LatLng shape as a drag end, so the receiver
							// handles a new marker and a moved one alike.
							Message myMsg = Message.obtain();
							myMsg.arg1=1;
							myMsg.obj = latLng;
							try {
								mMessenger.send(myMsg);
							} catch (RemoteException e) {
								Log.e("MapsActivity", "Messenger Exception", e);
							}
						}

					}
				});
				Toast.makeText(getApplicationContext(), "Add marker with long press on location", Toast.LENGTH_LONG).show();
			}else {
				LatLng point = new LatLng(lat, lon);
				MarkerOptions mark = new MarkerOptions().position(point).title(Lock_Desc[0]).draggable(true);
				googleMap.addMarker(mark);

				builder.include(mark.getPosition());

				googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 20f));
			}

			// Registered in both branches, so a marker dropped by long press, which is draggable,
			// also reports its drags.
			googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
				@Override
				public void onMarkerDrag(Marker marker) {

				}

				@Override
				public void onMarkerDragEnd(Marker marker) {
					Message myMsg = Message.obtain();
					myMsg.arg1=1;
					myMsg.obj = marker.getPosition();
					try {
						mMessenger.send(myMsg);
					} catch (RemoteException e) {
						Log.e("MapsActivity", "Messenger Exception", e);
					}
				}

				@Override
				public void onMarkerDragStart(Marker marker) {

				}
			});
			Toast.makeText(getApplicationContext(), "Marker can be dragged to certain location", Toast.LENGTH_LONG).show();


		}else{
			for(int x=0; x< Lock_Desc.length; x++){
				LatLng point = new LatLng(Lock_Lat[x],Lock_Lon[x]);
				MarkerOptions mark = new MarkerOptions()
						.position(point)
						.title(Lock_Desc[x])
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.lock_map));
				googleMap.addMarker(mark);

				builder.include(mark.getPosition());
			}

			int displayWidth = deviceInfo.getInstance().getDisplayWidth();
			int displayHeight = deviceInfo.getInstance().getDisplayHeight();
			// Fits all lock markers into the full display size with zero padding;
			// LatLngBounds.Builder.build throws IllegalStateException if Lock_Desc is empty, since
			// no point was included.
			CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), displayWidth, displayHeight, 0);

			// Caps the zoom at 20, which keeps a single lock or closely grouped locks from zooming
			// in further.
			googleMap.setMaxZoomPreference(20f);
			googleMap.animateCamera(cu);
		}

		// Turns on the my-location layer, which requires the location permission to be granted or
		// the map throws SecurityException.
		googleMap.setMyLocationEnabled(true);
	}
}
