/*
 * Starts each kmsg program in its own JVM on the compiled classes and asserts on its merged
 * output. run waits for a program to end and returns all it printed. start and output serve the
 * UDP test, which reads a receiver's output while that receiver keeps running. The network tests
 * bind loopback port 8766 and send to port 7777, so those ports must be usable.
 */
package kmsg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** Runs each program of kmsg as its user does and reads what it prints. */
public class ProgramsTest {

    /**
     * Uses the same Java home and target/classes as the class path, so the main classes must be
     * built first; stderr joins stdout, so a stack trace shows up in a failed assertion's message.
     */
    private static Process start(String program) throws IOException {
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
                "kmsg." + program).redirectErrorStream(true).start();
    }

    // Collects what a process prints while it runs
    private static StringBuffer output(Process process) {
        // StringBuffer is synchronized, because the reader thread appends to it while the test
        // thread reads it.
        StringBuffer out = new StringBuffer();
        Thread reader = new Thread(() -> {
            try (InputStream in = process.getInputStream()) {
                // Each byte becomes one char, which holds only for ASCII output.
                for (int c; (c = in.read()) >= 0; ) {
                    out.append((char) c);
                }
            } catch (IOException ignored) {
            }
        });
        // As a daemon, the thread does not keep the test JVM alive; it ends once the process's
        // output closes.
        reader.setDaemon(true);
        reader.start();
        return out;
    }

    private static String run(String program) throws Exception {
        try (InputStream in = start(program).getInputStream()) {
            // readAllBytes returns only when the program closes its output, normally when it
            // exits, so a program that never ends would hang the test.
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void testTagPrintsTheBytesOfEachTag() throws Exception {
        String out = run("TestTag");
        assertTrue(out, out.contains("Tag 1:\n\tLength: 11\n\tContent: \n 4 1 0 7 72 101 108 108 111 33 0\n"));
        assertTrue(out, out.contains("Tag 2:\n\tLength: 8\n\tContent: \n 5 2 0 4 0 4 -30 0\n"));
        assertTrue(out, out.endsWith("Hello, World\n"));
    }

    @Test
    public void testKourierReceivesTheMessageItSent() throws Exception {
        String out = run("TestKourier");
        assertTrue(out, out.contains("Adding bytes to incoming line...\nDone.\n"));
        assertTrue(out, out.contains("Message received.\n\nMessage contains 1 tags and 0 objects.\nMessageID: 0\n37\n"));
    }

    @Test
    public void testMsgParsesWhatTheEchoPeerSendsBack() throws Exception {
        // The peer binds loopback port 8766 before TestMsg starts, and its thread echoes exactly
        // one packet; closing the socket at the end of this block frees a receive that is still
        // waiting.
        try (DatagramSocket peer = new DatagramSocket(8766, InetAddress.getLoopbackAddress())) {
            Thread echo = new Thread(() -> {
                try {
                    DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
                    peer.receive(packet);
                    peer.send(packet);
                } catch (IOException ignored) {
                }
            });
            echo.start();
            String out = run("TestMsg");
            assertTrue(out, out.contains("Contents: 38 06 03 00 00 00 04 01 00 07 48 65 6C 6C 6F 21 00 05 02 00 04 00 04 E2 00"));
            // The checks below search only from the parsed message on; if that line is missing,
            // indexOf gives -1 and substring throws, so the test errors instead of failing.
            String parsed = out.substring(out.indexOf("Message ID: 56 Tags: 6"));
            assertTrue(out, parsed.contains("Packet:  05 02 00 04 00 04 E2 00\n\tType: KT_UINT32\n\tValue:320000"));
            assertTrue(out, parsed.contains("Type: KT_UINT16\n\tValue:1600"));
            assertTrue(out, parsed.contains("Type: KT_BYTES\n\tValue:62 79 74 65 73 00 "));
        }
    }

    @Test
    public void testUDPSendReachesTestUDP() throws Exception {
        Process receiver = start("TestUDP");
        Process sender = null;
        try (DatagramSocket socket = new DatagramSocket()) {
            StringBuffer out = output(receiver);
            // A byte that holds no message: TestUDP says so and goes on to the next packet
            for (int i = 0; i < 100 && out.indexOf("No messages\n") < 0; i++) {
                // TestUDP prints its reply only after it has received a packet, so retrying every
                // 100 ms for up to 10 s proves it is listening before the sender starts; a
                // datagram sent before that would be lost.
                socket.send(new DatagramPacket(new byte[] {0}, 1, InetAddress.getLoopbackAddress(), 7777));
                Thread.sleep(100);
            }
            sender = start("TestUDPSend");
            String expected = "MSG_REQ\nMessage contains 1 tags and 0 objects.\nMessageID: 1\nTag Info:\n\tTag ID: 27\n";
            // Waits at most 150 rounds of 100 ms, 15 s in all; the loop fails nothing by itself,
            // and the assertions below decide the result.
            for (int i = 0; i < 150 && out.indexOf(expected) < 0; i++) {
                Thread.sleep(100);
            }
            assertTrue(out.toString(), out.indexOf(expected) >= 0);
            assertTrue(out.toString(), out.indexOf(" 01 01 1B 02 00 04 00 00 00 00\n") >= 0);
        } finally {
            // sender is still null if anything threw before it was started.
            if (sender != null) {
                sender.destroy();
            }
            // Both processes are destroyed whatever the outcome, so neither outlives the test.
            receiver.destroy();
        }
    }
}
