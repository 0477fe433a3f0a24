/*
 * Checks the kmsg tag and message code: a message with a tag of each type written to a Buffer
 * parses back with the same values, strings and byte tags are cut to size, and a header that
 * disagrees with its tags gives null. It also checks the errors a GLAM-dictionary Kourier reports
 * for an unknown id, unparseable input and a too-small out buffer, and how KourierMessage groups
 * the tags after an RSM meta tag into an object.
 */
package kmsg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;

public class KourierTest {
    /**
     * A Kourier that knows the GLAM messages, so the send and receive tests below use GLAM ids; id
     * 99 lies outside them.
     */
    private final Kourier kourier = new Kourier(new GLAM().DictDef);

    @Test
    public void aTagOfEachTypeComesBackWhole() {
        // Values at the top of each unsigned range (0xFFFFFFFF, 0xFFFF, 0xFF) and a byte of -1
        // check that nothing is sign-extended or cut on the way through.
        KMsg msg = new KMsg(GLAM.GLAM_MsgID.MSG_SET.ordinal());
        msg.addTag(KTagFactory.createKTag(1));
        msg.addTag(KTagFactory.createKTag(2, "Hello"));
        msg.addTag(KTagFactory.createKTag(3, 0xFFFFFFFFL));
        msg.addTag(KTagFactory.createKTag(4, 0xFFFF));
        msg.addTag(KTagFactory.createKTag(5, (short) 0xFF));
        msg.addTag(KTagFactory.createKTag(6, new byte[] {1, -1, 0}));
        Buffer buffer = new Buffer();
        // getMsg is expected to write the whole message into buffer and return the count of bytes
        // written, equal to getMsgBytes.
        assertEquals(msg.getMsgBytes(), msg.getMsg(buffer));

        KMsg parsed = KMsg.parseMsg(buffer);
        assertEquals(0, parsed.getMsgID());
        assertEquals(6, parsed.getTagCount());
        assertEquals(KTag.KTagType.KT_NULL, parsed.gotoFirst().getTagType());
        // The test expects gotoFirst to return the first tag without moving past it, so this call
        // returns the null tag again and the next call reaches the string.
        parsed.getTag();
        assertEquals("Hello", ((KTagString) parsed.getTag()).getValue());
        assertEquals(0xFFFFFFFFL, ((KTagUInt32) parsed.getTag()).getValue());
        assertEquals(0xFFFF, ((KTagUInt16) parsed.getTag()).getValue());
        assertEquals(0xFF, ((KTagUInt8) parsed.getTag()).getValue());
        KTag bytes = parsed.getTag();
        assertEquals(6, bytes.getTagID());
        assertArrayEquals(new byte[] {1, -1, 0}, ((KTagBytes) bytes).getValue());
    }

    @Test
    public void anEmptyStringComesBackEmpty() {
        KMsg msg = new KMsg(GLAM.GLAM_MsgID.MSG_SET.ordinal());
        msg.addTag(KTagFactory.createKTag(2, ""));
        Buffer buffer = new Buffer();
        msg.getMsg(buffer);
        assertEquals("", ((KTagString) KMsg.parseMsg(buffer).gotoFirst()).getValue());
    }

    @Test
    public void aStringOverTheDataLimitIsCutToFitIt() {
        KTagString tag = (KTagString) KTagFactory.createKTag(2, "x".repeat(2000));
        // A 2000-character string is expected to keep KTAG_DATA_LIMIT - 1 characters, while the
        // written tag takes KTAG_META_LEN + KTAG_DATA_LIMIT bytes, one byte more than the
        // characters; 2048 is the room offered, which is larger.
        assertEquals("x".repeat(KTag.KTAG_DATA_LIMIT - 1), tag.getValue());
        Buffer buffer = new Buffer();
        assertEquals(KTag.KTAG_META_LEN + KTag.KTAG_DATA_LIMIT, tag.getTag(buffer, 2048));
        assertEquals(KTag.KTAG_META_LEN + KTag.KTAG_DATA_LIMIT, buffer.Length());
    }

    @Test
    public void aBytesTagHoldsTheLengthItIsGiven() {
        // The length argument limits how many bytes are taken: 2 of the three given, whether they
        // come from an array or a Buffer.
        assertArrayEquals(new byte[] {1, 2}, ((KTagBytes) KTagFactory.createKTag(6, new byte[] {1, 2, 3}, 2)).getValue());
        Buffer three = new Buffer(new byte[] {1, 2, 3});
        assertArrayEquals(new byte[] {1, 2}, ((KTagBytes) KTagFactory.createKTag(6, three, 2)).getValue());
    }

    @Test
    public void aHeaderWhoseTagCountTheTagsDoNotMatchGivesNull() {
        // Message 0 whose header gives 2 tags, followed by one KT_NULL tag
        assertNull(KMsg.parseMsg(new Buffer(new byte[] {0, 2, 3, 0, 0, 0})));
    }

    @Test
    public void anUnknownMessageIdIsTurnedAway() {
        // An id that the dictionary lacks is expected to yield exactly one KErrorMsgID holding
        // that id, then null from pullError once the errors are drained, and no message to read.
        KourierErrors errors = kourier.sendMessage(new KMsg(99));
        KErrorMsgID error = (KErrorMsgID) errors.pullError();
        assertEquals(99, error.getId());
        assertNull(errors.pullError());
        assertNull(kourier.getMessage());
    }

    @Test
    public void unparseableBytesAreTurnedAway() {
        // A single byte is expected to fail parsing with KOURIER_ERROR_MSG_PARSE and leave nothing
        // to read.
        KourierErrors errors = kourier.bytesIn(new byte[] {0}, 1);
        assertEquals(KourierError.KourierErrorCode.KOURIER_ERROR_MSG_PARSE, errors.pullError().getCode());
        assertNull(kourier.getMessage());
    }

    @Test
    public void aTooSmallOutBufferIsTurnedAway() {
        KMsg msg = new KMsg(GLAM.GLAM_MsgID.MSG_REQ.ordinal());
        msg.addTag(KTagFactory.createKTag(GLAM.GLAM_TagID.TAG_KEY_SN, 7L));
        // A null return from sendMessage means the message was taken without errors.
        assertNull(kourier.sendMessage(msg));
        KourierErrors errors = kourier.bytesOut(new byte[4], 4);
        // The error is expected to report the size the message needs, its full byte count, not the
        // 4 bytes offered.
        assertEquals(msg.getMsgBytes(), ((KErrorBufferSize) errors.pullError()).getLen());
    }

    @Test
    public void theTagsAfterAMetaTagMakeAnObject() {
        KMsg msg = new KMsg(RSM.RSM_MsgID.MSG_EVT.ordinal());
        msg.addTag(KTagFactory.createKTag(RSM.RSM_TagID.TAG_DEV_ID, 42L));
        msg.addTag(KTagFactory.createKTag(RSM.RSM_TagID.TAG_BUS_EVT));
        msg.addTag(KTagFactory.createKTag(RSM.RSM_TagID.TAG_DEV_TYPE, (short) 1));
        msg.addTag(KTagFactory.createKTag(RSM.RSM_TagID.TAG_DEV_STATUS, (short) 0));

        // The tag before TAG_BUS_EVT is expected to stay on the message; TAG_BUS_EVT, made with no
        // value, opens an object with its id, and the two tags after it become that object's tags
        // in order.
        KourierMessage parsed = new KourierMessage().parseKMsg(new RSM().DictDef, msg);
        assertEquals(1, parsed.getTagCount());
        assertEquals(RSM.RSM_TagID.TAG_DEV_ID.intValue(), parsed.getTags().get(0).getTagID());
        assertEquals(1, parsed.getObjectCount());
        KourierObject object = parsed.getObjects().get(0);
        assertEquals(RSM.RSM_TagID.TAG_BUS_EVT.intValue(), object.getID());
        ArrayList<KTag> tags = object.getTags();
        assertEquals(2, tags.size());
        assertEquals(RSM.RSM_TagID.TAG_DEV_TYPE.intValue(), tags.get(0).getTagID());
        assertEquals(RSM.RSM_TagID.TAG_DEV_STATUS.intValue(), tags.get(1).getTagID());
    }
}
