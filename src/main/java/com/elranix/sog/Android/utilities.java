/*
 * Helpers that convert between degrees and signed 32-bit fixed point, map indexes to GLAM tag IDs,
 * turn big-endian byte arrays into longs, and check the device clock. TestTime works on two
 * background threads. When GPS is enabled it skips the network. Otherwise it asks a list of NTP
 * servers in turn and compares the first answer with the phone clock. It reports the outcome to
 * the caller's Handler as a Message whose obj holds a status string or a string resource id, and
 * the static NTPTime and TimeCheck fields keep the last outcome.
 */
package com.elranix.sog.Android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import kmsg.GLAM;

class utilities {
    private static final String TAG = "utilities";
    private static final Boolean debugActive = false;
    /**
     * Last NTP time received, in milliseconds since the epoch; only written when a server
     * answered, so a failed run leaves the previous value in place.
     */
    static long NTPTime = 0;
    /**
     * True when GPS is enabled or the NTP time was within five minutes of the phone clock; reset
     * to false at the start of every TestTime run and on any failure.
     */
    static private boolean TimeCheck;
    /**
     * Refers to the most recently started checking thread; each TestTime call replaces it.
     */
    static private Thread NTPThread;

    // Converts a signed 32-bit fixed-point value back to degrees
    static double scalePositionBack(long value) {
        // The int cast keeps only the low 32 bits, then 2^31 units are scaled to 180 degrees:
        // 1073741824 gives 90.0 and Integer.MIN_VALUE gives -180.0.
        return (int) value * 180.0 / (Integer.MAX_VALUE + 1L);
    }

    // Converts degrees to a signed 32-bit fixed-point value
    static long scalePosition(double position) {
        // Multiplies by 2^31/180 and narrows to int, so 90.0 gives 1073741824 and -180.0 gives
        // Integer.MIN_VALUE; the double-to-int cast truncates toward zero and clamps, so 180.0 or
        // more gives Integer.MAX_VALUE.
        return (int) (position * (Integer.MAX_VALUE + 1L) / 180.0);
    }

    /**
     * index is used directly as the ordinal, so a negative or too-large value throws
     * ArrayIndexOutOfBoundsException.
     */
    static GLAM.GLAM_TagID toKTagID(short index) {
        // values() builds a fresh array on every call, so the first lookup caches it and later
        // lookups reuse it.
        if (cachedTags == null) {
            cachedTags = GLAM.GLAM_TagID.values();
        }
        return cachedTags[index];
    }

    private static GLAM.GLAM_TagID[] cachedTags = null;

    /**
     * Reads Data as big-endian: the first byte lands in the highest position, so {0x01, 0x02}
     * gives 0x0102 = 258, and the 0xFF mask stops bytes such as 0x80 from sign-extending; an empty
     * array returns 0 and only up to eight bytes fit in the long.
     */
    static long tagToLong(byte[] Data) {
        long value = 0;
        byte EndOfStructure = (byte) (Data.length - 1);

        for (int i = 0; i < Data.length; i++) {
            byte Offset = (byte) (EndOfStructure - i);
            long OffsetVal = Data[i];
            value |= (OffsetVal & 0xFF) << Offset * 8;
        }
        return value;
    }

    /**
     * Returns at once; all results arrive later on the handler, sent from a background thread.
     */
    static void TestTime(final Handler handler, final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Built on the outer thread and captured by the inner one, which only asks whether
                // GPS is enabled.
                final GlamGPS mGlamGPS = new GlamGPS(context, null);
                // Cleared before the new check starts, so a true from an earlier run does not
                // stand while this one is in progress.
                TimeCheck = false;

                if (debugActive)
                    Log.d(TAG, "TestTime");

                NTPThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long Time = 0;
                        if (debugActive)
                            Log.d(TAG, "TestingTime");
                        if (mGlamGPS.GPSisEnabled() == false) {
                            // The phone time is read once before any request, so time spent
                            // waiting on servers that fail counts toward the difference checked
                            // below.
                            long LocalTime = System.currentTimeMillis();
                            SntpClient sntpClient = new SntpClient();
                            // Servers are tried in order and the chain stops at the first one
                            // whose requestTime reports success; every branch just copies that
                            // time and logs it when debugActive is set.
                            if (sntpClient.requestTime("ntp1.meraka.csir.co.za", 2000)) {
                                Time = sntpClient.getNtpTime();
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyy/MM/dd hh:mm:ss",
                                        Locale.US);
                                String dateString = format.format(new Date(Time));
                                if (debugActive)
                                    Log.d("SntpClient", " ntp1.meraka.csir.co.za Time NTP = " + dateString);
                            } else if (sntpClient.requestTime("ntp.is.co.za", 2000)) {
                                Time = sntpClient.getNtpTime();
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyy/MM/dd hh:mm:ss",
                                        Locale.US);
                                String dateString = format.format(new Date(Time));
                                if (debugActive)
                                    Log.d("SntpClient", " ntp.is.co.za Time NTP = " + dateString);
                            } else if (sntpClient.requestTime("ntp2.is.co.za", 2000)) {
                                Time = sntpClient.getNtpTime();
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyy/MM/dd hh:mm:ss",
                                        Locale.US);
                                String dateString = format.format(new Date(Time));
                                if (debugActive)
                                    Log.d("SntpClient", "ntp2.is.co.za Time NTP = " + dateString);
                            } else if (sntpClient.requestTime("igubu.saix.net", 2000)) {
                                Time = sntpClient.getNtpTime();
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyy/MM/dd hh:mm:ss",
                                        Locale.US);
                                String dateString = format.format(new Date(Time));
                                if (debugActive)
                                    Log.d("SntpClient", "igubu.saix.net Time NTP = " + dateString);
                            } else if (sntpClient.requestTime("ntp-ndf.mweb.co.za", 2000)) {

                                Time = sntpClient.getNtpTime();
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyy/MM/dd hh:mm:ss",
                                        Locale.US);
                                String dateString = format.format(new Date(Time));
                                if (debugActive)
                                    Log.d("SntpClient", "ntp-ndf.mweb.co.za Time NTP = " + dateString);
                            } else if (sntpClient.requestTime("ntp.mtnbusiness.co.za", 2000)) {

                                Time = sntpClient.getNtpTime();
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyy/MM/dd hh:mm:ss",
                                        Locale.US);
                                String dateString = format.format(new Date(Time));
                                if (debugActive)
                                    Log.d("SntpClient", "ntp.mtnbusiness.co.za Time NTP = " + dateString);

                            } else if (sntpClient.requestTime("ntp1.neology.co.za", 2000)) {
                                Time = sntpClient.getNtpTime();

                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyy/MM/dd hh:mm:ss",
                                        Locale.US);
                                String dateString = format.format(new Date(Time));
                                if (debugActive)
                                    Log.d("SntpClient", "ntp1.neology.co.za Time NTP = " + dateString);

                            } else if (sntpClient.requestTime("ntp2.neology.co.za", 2000)) {
                                Time = sntpClient.getNtpTime();

                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyy/MM/dd hh:mm:ss",
                                        Locale.US);
                                String dateString = format.format(new Date(Time));
                                if (debugActive)
                                    Log.d("SntpClient", "ntp2.neology.co.za Time NTP = " + dateString);
                            } else {
                                // No server answered: the caller is told a connection is required,
                                // and Time = 0 skips the comparison below, so NTPTime keeps its
                                // earlier value.
                                TimeCheck = false;
                                Message Mess = new Message();
                                Mess.obj = "connectionRequired";
                                Mess.arg1 = 0;
                                handler.sendMessage(Mess);
                                Time = 0;
                            }

                            // Formatted only for the debug logs; Date's long constructor takes
                            // milliseconds since the epoch, matching both Time and LocalTime.
                            SimpleDateFormat format = new SimpleDateFormat(
                                    "yyyy/MM/dd hh:mm:ss",
                                    Locale.US);
                            String dateString = format.format(new Date(Time));
                            SimpleDateFormat format2 = new SimpleDateFormat(
                                    "yyyy/MM/dd hh:mm:ss",
                                    Locale.US);
                            String dateString2 = format2.format(new Date(LocalTime));

                            if (debugActive)
                                Log.d("SntpClient", "Time NTP = " + dateString);
                            if (debugActive)
                                Log.d("SntpClient", "Time NTP Phone= " + dateString2);
                            if (debugActive)
                                Log.d("SntpClient", "Time NTP = " + Time + " - " + LocalTime);

                            // A positive Time means one of the requests succeeded.
                            if (Time > 0) {
                                NTPTime = Time;
                                // Five minutes is 300000 ms on either side of the phone time,
                                // bounds included: with LocalTime 1,000,000 a Time of 1,250,000
                                // differs by 250,000 and counts as correct, while 1,400,000
                                // differs by 400,000 and asks for the time to be set.
                                if ((Time <= LocalTime + (1000 * 60 * 5)) && (Time >= LocalTime - (1000 * 60 * 5))) {
                                    TimeCheck = true;
                                    Message Mess = new Message();
                                    Mess.obj = "timeCorrect";
                                    Mess.arg1 = 0;
                                    handler.sendMessage(Mess);
                                    if (debugActive)
                                        Log.d("Glam_TestTime", "HAPPY TIME CLOSE ENOUGH:" + dateString);
                                } else {
                                    TimeCheck = false;
                                    Message Mess = new Message();
                                    Mess.obj = "timeRequired";
                                    Mess.arg1 = 0;
                                    handler.sendMessage(Mess);
                                    if (debugActive)
                                        Log.d("Glam_TestTime", "DISABLE\nSET CORRECT TIME:" + dateString);
                                }

                            }

                        } else {
                            // GPS enabled: the clock is taken as correct without any network call.
                            // Here obj is the resource id R.string.msgTestTimeCorrect boxed as an
                            // Integer, not a String as in the other branches, so receivers see
                            // both types.
                            TimeCheck = true;
                            Message Mess = new Message();
                            Mess.obj = R.string.msgTestTimeCorrect;
                            Mess.arg1 = 0;
                            handler.sendMessage(Mess);
                            if (debugActive)
                                Log.d("Glam_TestTime", "HAPPY GPS ON");
                        }
                    }
                });
                // The outer thread ends after this start; it exists only to build GlamGPS and
                // launch the checking thread.
                NTPThread.start();


            }
        }).start();


    }
}
