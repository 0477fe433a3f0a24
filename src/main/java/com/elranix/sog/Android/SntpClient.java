/*
 * Sends one client request to a time server and, on a valid reply, keeps the server's time plus
 * half the round trip. requestTime must succeed before getNtpTime means anything; until then
 * getNtpTime returns 0.
 */
package com.elranix.sog.Android;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks a time server for the time with one SNTP request (RFC 4330).
 */
class SntpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_MODE_SERVER = 4;
    private static final int NTP_VERSION = 3;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    // Seconds from 1900 to 1970: 70 years, 17 of them leap years
    private static final long OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L;

    private long ntpTime;

    /**
     * Returns true when host answered within timeoutMs, and keeps its time for getNtpTime.
     */
    boolean requestTime(String host, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            socket.connect(InetAddress.getByName(host), NTP_PORT);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // Mode 3 goes in the low three bits and version 3 in bits 3 to 5: 3 | 24 = 27.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            long requestTime = System.currentTimeMillis();
            socket.send(new DatagramPacket(buffer, buffer.length));
            // The reply is read into the same buffer. A timeout or any other failure lands in the
            // catch and returns false.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();

            if (response.getLength() < NTP_PACKET_SIZE || (buffer[0] & 0x7) != NTP_MODE_SERVER) {
                return false;
            }
            long seconds = readUInt32(buffer, TRANSMIT_TIME_OFFSET);
            long fraction = readUInt32(buffer, TRANSMIT_TIME_OFFSET + 4);
            // Seconds since 1900 become milliseconds since 1970. The fraction counts units of
            // 2^-32 s, so 0x80000000 adds 500 ms.
            long transmitTime = (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
            // For example, a request sent at 1000 ms and a reply at 1200 ms add 100 ms for the
            // trip back.
            ntpTime = transmitTime + (responseTime - requestTime) / 2;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    long getNtpTime() {
        return ntpTime;
    }

    private static long readUInt32(byte[] buffer, int offset) {
        // Reads big-endian unsigned; masking with 0xFFL keeps a byte such as 0x80 from being
        // sign-extended.
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }
}
