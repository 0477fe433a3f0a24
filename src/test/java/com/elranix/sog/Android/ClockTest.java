/*
 * Tests the clock check end to end. Each test sets the shadow GPS provider, runs
 * utilities.TestTime and waits for the first message it sends. A one-shot SNTP server on loopback
 * port 123 answers with this machine's time, with that time shifted, or with the wrong mode, so
 * each outcome the check reports is reached. The outcome is the message's obj: a string id when
 * GPS is on, otherwise a resource name.
 */
package com.elranix.sog.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** utilities.TestTime, whose time servers resolve to loopback through the tests' hosts file. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {
    private static final int SERVER_MODE = 4;
    private static final int CLIENT_MODE = 3;
    /**
     * Filled on the handler's own thread, so checkClock can block on it without idling the main
     * looper.
     */
    private final BlockingQueue<Object> outcomes = new LinkedBlockingQueue<>();
    private HandlerThread thread;
    private Handler handler;

    @Before
    public void startHandler() {
        thread = new HandlerThread("clock");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                outcomes.add(msg.obj);
            }
        };
    }

    @After
    public void stopHandler() {
        // Ends the looper thread so that each test starts with a fresh one.
        thread.quit();
    }

    private Object checkClock(boolean gps) throws InterruptedException {
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        utilities.TestTime(handler, RuntimeEnvironment.getApplication());
        // Waits up to 30 seconds; a null here means no outcome came, and the assert then fails.
        return outcomes.poll(30, TimeUnit.SECONDS);
    }

    // Answers one SNTP request on 127.0.0.1 port 123 with this machine's time moved by offsetMs
    private static DatagramSocket timeServer(long offsetMs, int mode) throws IOException {
        DatagramSocket socket = new DatagramSocket(123, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                byte[] packet = new byte[48];
                DatagramPacket request = new DatagramPacket(packet, packet.length);
                socket.receive(request);
                long time = System.currentTimeMillis() + offsetMs;
                // Seconds since 1900: 2208988800 is the same span as SntpClient's
                // OFFSET_1900_TO_1970.
                long seconds = time / 1000 + 2208988800L;
                // Turns milliseconds into a 32-bit binary fraction of a second; for example, 500
                // ms gives 0x80000000.
                long fraction = (time % 1000) * 0x100000000L / 1000;
                // Version 3 goes in bits 3 to 5 and the mode in the low three bits, which are the
                // bits SntpClient checks.
                packet[0] = (byte) (3 << 3 | mode);
                for (int i = 0; i < 4; i++) {
                    // Writes the transmit time big-endian at bytes 40 to 47, where SntpClient
                    // reads it.
                    packet[40 + i] = (byte) (seconds >> (24 - 8 * i));
                    packet[44 + i] = (byte) (fraction >> (24 - 8 * i));
                }
                // Replies to the address and port the request came from.
                socket.send(new DatagramPacket(packet, packet.length, request.getSocketAddress()));
            } catch (IOException ignored) {
            }
        }).start();
        return socket;
    }

    @Test
    public void withGpsOnTheClockIsTakenAsRight() throws Exception {
        // With GPS on, the outcome is the string id even though no server is listening.
        assertEquals(R.string.msgTestTimeCorrect, checkClock(true));
    }

    @Test
    public void aServerWithThisMachinesTimeFindsTheClockRight() throws Exception {
        try (DatagramSocket server = timeServer(0, SERVER_MODE)) {
            assertEquals("timeCorrect", checkClock(false));
        }
    }

    @Test
    public void aServerAnHourAheadFindsTheClockWrong() throws Exception {
        try (DatagramSocket server = timeServer(3600 * 1000, SERVER_MODE)) {
            assertEquals("timeRequired", checkClock(false));
        }
    }

    @Test
    public void withNoServerAConnectionIsRequired() throws Exception {
        // Nothing is bound to port 123, so the request gets no answer.
        assertEquals("connectionRequired", checkClock(false));
    }

    @Test
    public void anAnswerThatIsNotAServersIsRefused() throws Exception {
        try (DatagramSocket server = timeServer(0, CLIENT_MODE)) {
            // Calls SntpClient directly: a reply in client mode fails its mode check, so
            // requestTime returns false.
            assertFalse(new SntpClient().requestTime("ntp1.meraka.csir.co.za", 2000));
        }
    }
}
