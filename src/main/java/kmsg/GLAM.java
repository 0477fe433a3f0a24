/*
 * Defines one message dictionary as a single shared object. It holds a table giving each tag its
 * value type, a table giving each message the tags it must carry, and an empty meta table, all
 * packed into DictDef. Tag and message IDs are enum ordinals, so the order of the enum constants
 * is the numbering. The fields are plain instance initializers that run top to bottom when the
 * static instance is built, so each table must be declared above anything that reads it.
 */
package kmsg;

import com.elranix.kmsg.kourier.ITag;
import com.elranix.kmsg.kourier.KourierDictDef;
import com.elranix.kmsg.kourier.KourierMetaDef;
import com.elranix.kmsg.kourier.KourierMsgDef;
import com.elranix.kmsg.kourier.KourierTagDef;

import java.util.ArrayList;
import java.util.Arrays;

public class GLAM {
    /**
     * Built once when the class is initialized; every caller of get() shares this instance and its
     * tables.
     */
    private static final GLAM m_Instance = new GLAM();

    public static GLAM get() { return(m_Instance);}

    /**
     * Dictionary identity handed to KourierDictDef together with dictVer; both are 0x0001.
     */
    public final short dictID = 0x0001;
    public final short dictVer = 0x0001;

    /**
     * One entry per GLAM_TagID, in the same order, so position i describes the tag whose
     * intValue() is i; there are 48 entries for 48 constants. A new tag needs both a constant and
     * an entry at the matching place, or later tags would be paired with the wrong value types.
     */
    public final KourierTagDef[] glam_tag_list = {
            new KourierTagDef(GLAM_TagID.TAG_KEY_SN, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_KEY_BOX, KTag.KTagType.KT_STRING),
            new KourierTagDef(GLAM_TagID.TAG_KEY_CELL, KTag.KTagType.KT_STRING),
            new KourierTagDef(GLAM_TagID.TAG_KEY_PIN, KTag.KTagType.KT_STRING),
            new KourierTagDef(GLAM_TagID.TAG_KEY_PUK, KTag.KTagType.KT_STRING),
            new KourierTagDef(GLAM_TagID.TAG_KEY_APN, KTag.KTagType.KT_STRING),
            new KourierTagDef(GLAM_TagID.TAG_KEY_APN_PASS, KTag.KTagType.KT_STRING),
            new KourierTagDef(GLAM_TagID.TAG_KEY_APN_USER, KTag.KTagType.KT_STRING),
            new KourierTagDef(GLAM_TagID.TAG_KEY_SW, KTag.KTagType.KT_STRING),
            new KourierTagDef(GLAM_TagID.TAG_KEY_HW, KTag.KTagType.KT_STRING),
            new KourierTagDef(GLAM_TagID.TAG_KEY_INDICATE, KTag.KTagType.KT_UINT8),
            new KourierTagDef(GLAM_TagID.TAG_KEY_BAR, KTag.KTagType.KT_UINT8),
            new KourierTagDef(GLAM_TagID.TAG_KEY_BATTERY, KTag.KTagType.KT_UINT8),
            new KourierTagDef(GLAM_TagID.TAG_EVT_TYPE, KTag.KTagType.KT_UINT8),
            new KourierTagDef(GLAM_TagID.TAG_LOCK_SN, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_LOCK_SEQ, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_LOCK_LAT, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_LOCK_LON, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_LOCK_TIME, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_LOCK_TAG, KTag.KTagType.KT_BYTES),
            new KourierTagDef(GLAM_TagID.TAG_LOCK_STATUS, KTag.KTagType.KT_STRING),
            new KourierTagDef(GLAM_TagID.TAG_LOCK_OPEN, KTag.KTagType.KT_UINT8),
            new KourierTagDef(GLAM_TagID.TAG_LOCK_CLOSE, KTag.KTagType.KT_UINT8),
            new KourierTagDef(GLAM_TagID.TAG_LOCK_DESC, KTag.KTagType.KT_STRING),
            new KourierTagDef(GLAM_TagID.TAG_LOCK_TYPE, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_TRANS_TYPE, KTag.KTagType.KT_UINT8),
            new KourierTagDef(GLAM_TagID.TAG_TRANS_START, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_TRANS_END, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_TRANS_RADUIS, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_TRANS_LAT, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_TRANS_LON, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_TRANS_ACK, KTag.KTagType.KT_UINT8),
            new KourierTagDef(GLAM_TagID.TAG_TRANS_CNT, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_TRANS_REQ, KTag.KTagType.KT_UINT8),
            new KourierTagDef(GLAM_TagID.TAG_TRANS_DURESS, KTag.KTagType.KT_UINT8),
            new KourierTagDef(GLAM_TagID.TAG_SRV_NAME, KTag.KTagType.KT_STRING),
            new KourierTagDef(GLAM_TagID.TAG_SRV_PORT, KTag.KTagType.KT_UINT16),
            new KourierTagDef(GLAM_TagID.TAG_BIN_DATA, KTag.KTagType.KT_BYTES),
            new KourierTagDef(GLAM_TagID.TAG_FILE_NAME, KTag.KTagType.KT_STRING),
            new KourierTagDef(GLAM_TagID.TAG_FILE_SIZE, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_FILE_PACKET, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_FILE_CRC, KTag.KTagType.KT_UINT16),
            new KourierTagDef(GLAM_TagID.TAG_FILE_VERSION, KTag.KTagType.KT_UINT32),
            new KourierTagDef(GLAM_TagID.TAG_JSON_NAME, KTag.KTagType.KT_STRING),
            new KourierTagDef(GLAM_TagID.TAG_JSON_PORT, KTag.KTagType.KT_UINT16),
            new KourierTagDef(GLAM_TagID.TAG_KEY_MANUAL, KTag.KTagType.KT_UINT8),
            new KourierTagDef(GLAM_TagID.TAG_GPS_SPOOFING, KTag.KTagType.KT_NULL),
            new KourierTagDef(GLAM_TagID.TAG_JOB_CARD, KTag.KTagType.KT_STRING),
    };
    // Message lists
    ArrayList<ITag>req_msg_set = new ArrayList<ITag>(Arrays.asList(GLAM_TagID.TAG_KEY_SN));
    /**
     * Each required-tag list, like req_msg_set above, holds only TAG_KEY_SN. They sit above
     * glam_msg_list because instance initializers run in textual order and that array calls size()
     * on them.
     */
    ArrayList<ITag>req_msg_req = new ArrayList<ITag>(Arrays.asList(GLAM_TagID.TAG_KEY_SN));
    ArrayList<ITag>req_msg_evt = new ArrayList<ITag>(Arrays.asList(GLAM_TagID.TAG_KEY_SN));
    ArrayList<ITag>req_msg_cfg = new ArrayList<ITag>(Arrays.asList(GLAM_TagID.TAG_KEY_SN));
    // Message definitions
    public final  KourierMsgDef[] glam_msg_list = {
            new KourierMsgDef(GLAM_MsgID.MSG_SET.ordinal(), req_msg_set.size(), req_msg_set),
            new KourierMsgDef(GLAM_MsgID.MSG_REQ.ordinal(), req_msg_req.size(), req_msg_req),
            new KourierMsgDef(GLAM_MsgID.MSG_ERR.ordinal(), 0, null),
            new KourierMsgDef(GLAM_MsgID.MSG_EVT.ordinal(), req_msg_evt.size(), req_msg_evt),
            new KourierMsgDef(GLAM_MsgID.MSG_TRANS.ordinal(), 0, null),
            new KourierMsgDef(GLAM_MsgID.MSG_DATA.ordinal(), 0, null),
            new KourierMsgDef(GLAM_MsgID.MSG_DEL.ordinal(), 0, null),
            new KourierMsgDef(GLAM_MsgID.MSG_CFG.ordinal(), req_msg_cfg.size(), req_msg_cfg),
    };
    // MetaTypes
    KourierMetaDef[] glam_meta_list = {};
    /**
     * Declared last because it reads the lengths of the three arrays above: 8 messages, 48 tags
     * and 0 meta types. In glam_msg_list each message is keyed by its GLAM_MsgID ordinal with its
     * required-tag list; MSG_ERR, MSG_TRANS, MSG_DATA and MSG_DEL get a count of 0 and a null
     * list.
     */
    public KourierDictDef DictDef = new KourierDictDef(dictID, dictVer,
            glam_msg_list.length,
            glam_tag_list.length,
            glam_meta_list.length,
            glam_msg_list,
            glam_tag_list,
            glam_meta_list);

    /**
     * Tag identifiers whose numeric value is the ordinal, from TAG_KEY_SN at 0 to TAG_JOB_CARD at
     * 47. Inserting or reordering constants renumbers every tag after the change.
     */
    public  enum GLAM_TagID implements ITag {
        TAG_KEY_SN, // 0
        TAG_KEY_BOX,
        TAG_KEY_CELL,
        TAG_KEY_PIN,
        TAG_KEY_PUK,
        TAG_KEY_APN,
        TAG_KEY_APN_PASS,
        TAG_KEY_APN_USER,
        TAG_KEY_SW,
        TAG_KEY_HW,
        TAG_KEY_INDICATE,
        TAG_KEY_BAR,
        TAG_KEY_BATTERY,
        TAG_EVT_TYPE,
        TAG_LOCK_SN,
        TAG_LOCK_SEQ,
        TAG_LOCK_LAT,
        TAG_LOCK_LON,
        TAG_LOCK_TIME,
        TAG_LOCK_TAG,
        TAG_LOCK_STATUS,
        TAG_LOCK_OPEN,
        TAG_LOCK_CLOSE,
        TAG_LOCK_DESC,
        TAG_LOCK_TYPE,
        TAG_TRANS_TYPE,
        TAG_TRANS_START,
        TAG_TRANS_END,
        TAG_TRANS_RADUIS,
        TAG_TRANS_LAT,
        TAG_TRANS_LON,
        TAG_TRANS_ACK,
        TAG_TRANS_CNT,
        TAG_TRANS_REQ,
        TAG_TRANS_DURESS,
        TAG_SRV_NAME,
        TAG_SRV_PORT,
        TAG_BIN_DATA,
        TAG_FILE_NAME,
        TAG_FILE_SIZE,
        TAG_FILE_PACKET,
        TAG_FILE_CRC,
        TAG_FILE_VERSION,
        TAG_JSON_NAME,
        TAG_JSON_PORT,
        TAG_KEY_MANUAL,
        TAG_GPS_SPOOFING,
        TAG_JOB_CARD,
        ;

        public int intValue() { return ordinal();}
    }

    /**
     * Message identifiers used through ordinal(), from MSG_SET at 0 to MSG_CFG at 7. Inserting a
     * constant renumbers every later message in glam_msg_list.
     */
    public  enum GLAM_MsgID {
        MSG_SET,
        MSG_REQ,
        MSG_ERR,
        MSG_EVT,
        MSG_TRANS,
        MSG_DATA,
        MSG_DEL,
        MSG_CFG,
    }

    /**
     * Event codes are the explicit numbers in parentheses, read through getMask(), not the
     * ordinals. The numbering has gaps, so EVENT_KEY_COMMS_FAILURE is ordinal 18 but code 22, and
     * EVENT_KEY_OPEN_AUTH_NO_GPS is ordinal 20 but code 31. Every code lies between 0 and 36.
     */
    public enum TAG_EVT_TYPE_Type {
        EVENT_KEY_START                 (0),
        EVENT_KEY_LOCK_DISCOVERY        (1),
        EVENT_KEY_OPEN_AUTH             (2),
        EVENT_KEY_CLOSE_AUTH            (3),
        EVENT_KEY_CLOSE_AUTH_LATE       (4),
        EVENT_KEY_OPEN_AUTH_CLOSED      (5),
        EVENT_KEY_CLOSE_AUTH_OPENED     (6),
        EVENT_KEY_OPEN_ERROR            (7),
        EVENT_KEY_CLOSE_ERROR           (8),
        EVENT_KEY_OPEN_ATTEMPT          (9),
        EVENT_KEY_CLOSE_ATTEMPT         (10),
        EVENT_KEY_AUTH_COMM_SUCCESS     (11),
        EVENT_KEY_AUTH_COMM_FAILURE     (12),
        EVENT_KEY_OPEN_NOTAG            (13),
        EVENT_KEY_CLOSE_NOTAG           (14),
        EVENT_KEY_TAG_CHECK_ERROR       (15),
        EVENT_KEY_DURESS                (16),
        EVENT_KEY_TAMPER                (17),
        EVENT_KEY_COMMS_FAILURE         (22),
        EVENT_KEY_INIT_COMMS_FAILURE    (25),
        EVENT_KEY_OPEN_AUTH_NO_GPS      (31),
        EVENT_KEY_CLOSE_AUTH_NO_GPS     (32),
        EVENT_KEY_OPEN_AUTH_RADUIS_LRG  (33),
        EVENT_KEY_CLOSE_AUTH_RADUIS_LRG (34),
        EVENT_KEY_OPEN_AUTH_TIME_INVAL  (35),
        EVENT_KEY_CLOSE_AUTH_TIME_INVAL (36);

        private final int mask;
        private TAG_EVT_TYPE_Type(int mask) {
            this.mask = mask;

        }
        public int getMask() {
            return this.mask;
        }
    }

    /**
     * Transaction codes start at 1, so each getMask() is the ordinal plus one: TRANS_TYPE_ACCESS
     * is ordinal 0 and code 1, and TRANS_TYPE_REPLACE_LATCH is ordinal 5 and code 6.
     */
    public enum TAG_TRANS_TYPE_Type {
        TRANS_TYPE_ACCESS        (1),
        TRANS_TYPE_COMMISSION    (2),
        TRANS_TYPE_ACCESS_COMM   (3),
        TRANS_TYPE_NOAUTH        (4),
        TRANS_TYPE_LATE_AUTH     (5),
        TRANS_TYPE_REPLACE_LATCH (6),        ;

        private final int mask;
        private TAG_TRANS_TYPE_Type(int mask) {
            this.mask = mask;
        }
        public int getMask() {
            return this.mask;
        }
    }

    /**
     * Has no explicit codes, so its only numeric form is ordinal(): INDICATE_KEY_TRANSFER is 0,
     * INDICATE_KEY_LOCK is 1 and INDICATE_KEY_ERROR is 2.
     */
    public enum TAG_KEY_INDICATE_Type {
        INDICATE_KEY_TRANSFER,
        INDICATE_KEY_LOCK,
        INDICATE_KEY_ERROR,        ;
    }
}
