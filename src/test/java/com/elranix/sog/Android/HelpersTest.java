/*
 * Checks small helpers against fixed inputs: position scaling, tag numbering, byte decoding, key
 * software versions, GPS accuracy and error logging. Each case pins a boundary or a worked value.
 */
package com.elranix.sog.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import kmsg.GLAM;
import kmsg.KErrorMsgID;
import kmsg.KErrorMsgParse;
import kmsg.KErrorTagCount;
import kmsg.KourierErrors;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void positionsScaleToFixedPointAndBack() {
        // 90 degrees scales to 1073741824, which is 2^30, so one degree is 2^30/90 units and the
        // sign is kept.
        assertEquals(1073741824L, utilities.scalePosition(90.0));
        assertEquals(-1073741824L, utilities.scalePosition(-90.0));
        assertEquals(90.0, utilities.scalePositionBack(1073741824L), 0);
        // A round trip loses less than 1e-7 degrees.
        assertEquals(-26.2041, utilities.scalePositionBack(utilities.scalePosition(-26.2041)), 1e-7);
    }

    @Test
    public void aTagNumberIsItsOrdinal() {
        // Tag numbers 0 and 47 map to the enum constants with those ordinals.
        assertEquals(GLAM.GLAM_TagID.TAG_KEY_SN, utilities.toKTagID((short) 0));
        assertEquals(GLAM.GLAM_TagID.TAG_JOB_CARD, utilities.toKTagID((short) 47));
    }

    @Test
    public void tagBytesReadAsABigEndianUnsignedNumber() {
        // Big-endian: 0x01 0x02 gives 1*256+2 = 258, 0xFF counts as 255 rather than -1, and no
        // bytes give 0.
        assertEquals(258L, utilities.tagToLong(new byte[] {0x01, 0x02}));
        assertEquals(0xFF00L, utilities.tagToLong(new byte[] {(byte) 0xFF, 0x00}));
        assertEquals(0L, utilities.tagToLong(new byte[] {}));
    }

    @Test
    public void aKeysSoftwareIsNewerOnlyPastTheGivenVersion() {
        KeyInfo key = new KeyInfo();
        key.setKey_SW("2.3.4");
        // Key version 2.3.4 is compared field by field and is newer only when strictly above the
        // given version, so the equal 2.3.4 gives false.
        assertTrue(key.checkKey_SW(1, 9, 9));
        assertFalse(key.checkKey_SW(3, 0, 0));
        assertTrue(key.checkKey_SW(2, 2, 9));
        assertFalse(key.checkKey_SW(2, 4, 0));
        assertTrue(key.checkKey_SW(2, 3, 3));
        assertFalse(key.checkKey_SW(2, 3, 4));
    }

    @Test
    public void aGpsFixMustBeStrictlyUnderTheLimit() {
        // 9.5 passes and 10 fails, so the limit is 10 and is exclusive.
        deviceInfo.getInstance().setGpsAccuracy(9.5f);
        assertTrue(deviceInfo.getInstance().checkGpsAccuracy());
        deviceInfo.getInstance().setGpsAccuracy(10f);
        assertFalse(deviceInfo.getInstance().checkGpsAccuracy());
    }

    @Test
    public void printErrorsCountsWhatItPullsAndLogsTheListedCodes() {
        // With no list the result is -1, not 0.
        assertEquals(-1, debug.printErrors(null));

        KourierErrors errors = new KourierErrors();
        errors.addError(new KErrorMsgID((short) 9));
        errors.addError(new KErrorMsgParse());
        errors.addError(new KErrorTagCount(1));
        // Cleared so that only this call's log lines are counted.
        ShadowLog.clear();
        assertEquals(3, debug.printErrors(errors));
        assertEquals(0, errors.size());

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("KMSG1");
        // Four lines: a header at error level, one line each for the first two errors, and the
        // total. The tag count error is pulled and counted but gets no line.
        assertEquals(4, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("\t1: Unknown message id: 9", logs.get(1).msg);
        assertEquals("\t2: Message parsing error.", logs.get(2).msg);
        assertEquals("(3 errors processed.)", logs.get(3).msg);
    }
}
