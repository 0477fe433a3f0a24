/*
 * Defines the RSM message dictionary as data. Enums supply numeric IDs for messages, tags and
 * enumerated tag values. The instance fields pair each tag with a wire type, list the tags each
 * message or container tag requires, and bundle all three tables into DictDef. Every ID reaches
 * the Kourier definitions through an enum ordinal, so reordering constants changes the numbers.
 * These instance fields initialise top to bottom on each new RSM, so each list or table must come
 * before the field that reads it; DictDef, being last, sees all three arrays filled.
 */
package kmsg;

import com.elranix.kmsg.kourier.IMessage;
import com.elranix.kmsg.kourier.ITag;
import com.elranix.kmsg.kourier.KourierDictDef;
import com.elranix.kmsg.kourier.KourierMetaDef;
import com.elranix.kmsg.kourier.KourierMsgDef;
import com.elranix.kmsg.kourier.KourierTagDef;
import kmsg.KTag.KTagType;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Has no methods: constructing an RSM is all it takes to get a filled DictDef, and each instance
 * builds its own copies of every list and array.
 */
public class RSM  {
	/**
	 * Dictionary identifier and version, both passed by value into the KourierDictDef constructor
	 * during field initialisation, so changing them after construction leaves DictDef as it was.
	 */
	short dictID = 1; 
	short dictVer = 1; 
	/**
	 * Message IDs come from ordinal(), so MSG_SET is 0 and MSG_DEL is 4. MSG_DEF_END (ordinal 5)
	 * is not defined as a message, and its ordinal equals the number of messages before it.
	 */
	enum RSM_MsgID implements IMessage { MSG_SET, MSG_REQ, MSG_ERR, MSG_EVT, MSG_DEL, MSG_DEF_END }
	
	/**
	 * Tag numbers come from the ordinal, e.g. TAG_BUS_EVT is 0 and TAG_DEV_CFG is 5. Inserting a
	 * constant shifts the number of every constant after it, including those already used by the
	 * tables below.
	 */
	enum RSM_TagID implements ITag {TAG_BUS_EVT, TAG_ERR_MSGID, TAG_ERR_TAGID, TAG_ERR_UNKNOWN_TAGID, TAG_ERR_UNKNOWN_MSGID,
		TAG_DEV_CFG, TAG_DEV_STATE, TAG_DEV_STATUS, TAG_DEV_ID, TAG_DEV_LABEL, TAG_DEV_TYPE, 
		TAG_DEV_NDISCINPUT, TAG_DEV_NDISCOUTPUT, TAG_DEV_NANALOGINPUT, TAG_DEV_NANALOGOUTPUT, 
		TAG_IP_CFG, TAG_OP_CFG, TAG_IO_STATE, TAG_IO_PNUM, TAG_IO_TYPE, TAG_IO_DEFAULT_STATE, 
		TAG_IO_LABEL, TAG_IO_STATUS, TAG_PORT_CFG, TAG_PORT_TYPE, 
		TAG_PORT_PNUM, TAG_PORT_LABEL, TAG_PORT_STATE, TAG_PORT_ALARM_STATUS,
		TAG_SITE_CFG, TAG_SITE_ID, TAG_SITE_LABEL, TAG_SITE_NMS_ADDRESS, TAG_SITE_CURR_EVT_SEQ, TAG_SITE_LAST_EVT_SEQ, TAG_SITE_STATE,
		TAG_EVT_LOG_ENTRY, TAG_EVT_SEQ, TAG_EVT_TYPE, TAG_EVT_TIMESTAMP, TAG_EVT_OBJTYPE, TAG_EVT_ALARM_STATUS, TAG_EVT_OP_STATE, 
		TAG_EVT_OPERATION_TYPE, TAG_EVT_START_SEQ, TAG_EVT_END_SEQ, TAG_EVT_START_TIME, TAG_EVT_END_TIME, 
		TAG_AI_CFG, TAG_IO_SAMPLED_VALUE, TAG_IO_OFFSET, TAG_IO_GAIN, 
		TAG_AI_CALCULATED_VALUE, TAG_AI_ALARM_LOW_WARN, TAG_AI_ALARM_LOW_ERR, TAG_AI_ALARM_HIGH_WARN, TAG_AI_ALARM_HIGH_ERR, 
		TAG_AI_SAMPLE_RATE, TAG_AI_REPORT_RATE, TAG_AI_DISPLAY_UNIT, TAG_AI_SAMPLE_SEQ, TAG_AI_SAMPLE_SEQ_START, TAG_AI_SAMPLE_SEQ_END, 
		TAG_AI_SAMPLE, TAG_VERSION,
		TAG_MSG_INFO, TAG_MSG_INFO_IDX_ONLY, TAG_DEF_END;
	
	/**
	 * Gives ITag the ordinal as the tag's numeric ID; the tables below call ordinal() directly,
	 * which yields the same value.
	 */
	@Override public int intValue() { return ordinal();}
	}
	

	/**
	 * Nothing in this class links these value sets to tags; they only fix ordinals. Each ends in a
	 * DEF_END constant whose ordinal equals the count of values before it, e.g.
	 * TAG_DEV_STATE_DEF_END is 3.
	 */
	enum TAG_DEV_STATE_Types{ TAG_DEV_STATE_DISCOVERED, TAG_DEV_STATE_MAINTENANCE, TAG_DEV_STATE_OPERATIONAL, TAG_DEV_STATE_DEF_END}
	enum TAG_DEV_STATUS_Types { TAG_DEV_STATUS_OFFLINE, TAG_DEV_STATUS_ONLINE, TAG_DEV_STATUS_DEF_END }
	enum TAG_DEV_TYPE_Types { TAG_DEV_TYPE_IO, TAG_DEV_TYPE_AC, TAG_DEV_TYPE_ANALOG, TAG_DEV_TYPE_ANALOG_IO, 
		TAG_DEV_TYPE_SNMP, TAG_DEV_TYPE_OTHER, TAG_DEV_TYPE_DEV_END }
	
	/**
	 * Four values here, so OFF is 0, ON 1, LOW 2, HIGH 3 and TAG_IO_STATE_DEF_END 4.
	 */
	enum TAG_IO_STATE_Types { TAG_IO_STATE_OFF, TAG_IO_STATE_ON, TAG_IO_STATE_LOW, TAG_IO_STATE_HIGH, TAG_IO_STATE_DEF_END }
	enum TAG_IO_TYPE_Types { TAG_IO_TYPE_ACMON_IN, TAG_IO_TYPE_DISCRETE_IN, TAG_IO_TYPE_RELAY_OUT, TAG_IO_TYPE_ANALOG_IN, TAG_IO_TYPE_DEF_END }
	enum TAG_IO_STATUS_Types {TAG_IO_STATUS_DISCOVERED, TAG_IO_STATUS_MAINTENANCE, TAG_IO_STATUS_OPREATIONAL, TAG_IO_STATUS_DEF_END}
	
	enum TAG_PORT_TYPE_Types { TAG_PORT_TYPE_UNKNOWN, TAG_PORT_TYPE_DISCRETE_INPUT, TAG_PORT_TYPE_DISCRETE_OUTPUT,
		TAG_PORT_TYPE_ANALOG_INPUT, TAG_PORT_TYPE_DEF_END }
	enum TAG_PORT_STATE_Types {TAG_PORT_STATE_DISCOVERED, TAG_PORT_STATE_MAINTENANCE, TAG_PORT_STATE_OPERATIONAL, TAG_PORT_STATE_DEF_END}
	enum TAG_PORT_ALARM_STATUS_Types {TAG_PORT_ALARM_CLEARED, TAG_PORT_ALARM_SET, TAG_PORT_ALARM_DEF_END}
	enum TAG_SITE_STATE_Types { TAG_SITE_STATE_DISCOVERED, TAG_SITE_STATE_MAINTENANCE, TAG_SITE_STATE_OPERATIONAL, TAG_SITE_STATE_DEF_END}
	/**
	 * Puts an UNKNOWN value at ordinal 0, so the real event types start at 1.
	 */
	enum TAG_EVT_TYPE_Types{ TAG_EVT_TYPE_UNKNOWN, TAG_EVT_TYPE_DEVICE, TAG_EVT_TYPE_PORT, TAG_EVT_TYPE_SITE, TAG_EVT_TYPE_DEF_END}
	enum TAG_EVT_ALARM_STATUS_Types {TAG_EVT_ALARM_UNKNOWN, TAG_EVT_ALARM_CLEARED, TAG_EVT_ALARM_SET, TAG_EVT_ALARM_DEF_END}
	enum TAG_EVT_OP_STATE_Types {TAG_EVT_OP_STATE_DISCOVERED, TAG_EVT_OP_STATE_MAINTENANCE, TAG_EVT_OP_STATE_OPERATIONAL, TAG_EVT_OP_STATE_DEF_END}
	enum TAG_EVT_OPERATION_TYPE_Types {TAG_EVT_OPERATION_TYPE_UNKNOWN, TAG_EVT_OPERATION_TYPE_CREATE, TAG_EVT_OPERATION_TYPE_UPDATE, 
		TAG_EVT_OPERATION_TYPE_REMOVE, AG_EVT_OPERATION_DEF_END}
	
	/**
	 * Pairs each tag with its wire type. Entries are grouped by subject, not by ordinal, so a
	 * tag's position in the array is not its number. Every RSM_TagID constant except TAG_DEF_END
	 * appears exactly once, giving 67 entries, which equals TAG_DEF_END's ordinal. All container
	 * tags named in rsm_meta_list are typed KT_NULL here.
	 */
	KourierTagDef rsm_tag_list[] = {
		 new KourierTagDef(RSM_TagID.TAG_DEV_STATUS,   KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_DEV_STATE,    KTagType.KT_UINT8) 
		,new KourierTagDef(RSM_TagID.TAG_DEV_ID,       KTagType.KT_UINT32)
		,new KourierTagDef(RSM_TagID.TAG_DEV_LABEL,    KTagType.KT_STRING)
		,new KourierTagDef(RSM_TagID.TAG_DEV_TYPE,     KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_ERR_MSGID,    KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_ERR_TAGID,	   KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_BUS_EVT, 	   KTagType.KT_NULL)  
		,new KourierTagDef(RSM_TagID.TAG_DEV_CFG, 	   KTagType.KT_NULL)  
		,new KourierTagDef(RSM_TagID.TAG_DEV_NDISCINPUT,   KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_DEV_NDISCOUTPUT,  KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_DEV_NANALOGINPUT, KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_DEV_NANALOGOUTPUT,KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_OP_CFG, 	   KTagType.KT_NULL)
		
		,new KourierTagDef(RSM_TagID.TAG_IP_CFG, 	   KTagType.KT_NULL)
		,new KourierTagDef(RSM_TagID.TAG_AI_CFG, 	   KTagType.KT_NULL)
		,new KourierTagDef(RSM_TagID.TAG_IO_STATE, 	   KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_IO_STATUS,    KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_IO_PNUM,  	   KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_IO_TYPE,  	   KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_IO_DEFAULT_STATE,KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_IO_LABEL, 	   KTagType.KT_STRING)
		,new KourierTagDef(RSM_TagID.TAG_PORT_CFG, 	   KTagType.KT_NULL)
		,new KourierTagDef(RSM_TagID.TAG_PORT_TYPE,	   KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_IO_SAMPLED_VALUE,  KTagType.KT_UINT32)
		,new KourierTagDef(RSM_TagID.TAG_IO_OFFSET,    KTagType.KT_UINT32)
		,new KourierTagDef(RSM_TagID.TAG_IO_GAIN,	   KTagType.KT_UINT32)
		,new KourierTagDef(RSM_TagID.TAG_AI_CALCULATED_VALUE,KTagType.KT_UINT32)
		
		,new KourierTagDef(RSM_TagID.TAG_AI_ALARM_LOW_WARN,KTagType.KT_UINT32)
		,new KourierTagDef(RSM_TagID.TAG_AI_ALARM_LOW_ERR,KTagType.KT_UINT32)
		,new KourierTagDef(RSM_TagID.TAG_AI_ALARM_HIGH_WARN,KTagType.KT_UINT32)
		,new KourierTagDef(RSM_TagID.TAG_AI_ALARM_HIGH_ERR,KTagType.KT_UINT32)
		,new KourierTagDef(RSM_TagID.TAG_AI_SAMPLE_RATE,KTagType.KT_UINT32)
		,new KourierTagDef(RSM_TagID.TAG_AI_REPORT_RATE,KTagType.KT_UINT32)
		,new KourierTagDef(RSM_TagID.TAG_AI_DISPLAY_UNIT,KTagType.KT_STRING)
		,new KourierTagDef(RSM_TagID.TAG_AI_SAMPLE_SEQ,KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_AI_SAMPLE_SEQ_START,KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_AI_SAMPLE_SEQ_END,KTagType.KT_UINT8)
		,new KourierTagDef(RSM_TagID.TAG_AI_SAMPLE,KTagType.KT_NULL)
		
        ,new KourierTagDef(RSM_TagID.TAG_PORT_PNUM, KTagType.KT_UINT8)
        ,new KourierTagDef(RSM_TagID.TAG_PORT_LABEL, KTagType.KT_STRING)
        ,new KourierTagDef(RSM_TagID.TAG_PORT_STATE, KTagType.KT_UINT8)
        ,new KourierTagDef(RSM_TagID.TAG_PORT_ALARM_STATUS, KTagType.KT_UINT8)
        ,new KourierTagDef(RSM_TagID.TAG_SITE_CFG, KTagType.KT_NULL)
        ,new KourierTagDef(RSM_TagID.TAG_SITE_LABEL, KTagType.KT_STRING)
        ,new KourierTagDef(RSM_TagID.TAG_SITE_ID, KTagType.KT_STRING)
        ,new KourierTagDef(RSM_TagID.TAG_SITE_NMS_ADDRESS, KTagType.KT_STRING)
        ,new KourierTagDef(RSM_TagID.TAG_SITE_CURR_EVT_SEQ, KTagType.KT_UINT32)
        ,new KourierTagDef(RSM_TagID.TAG_SITE_LAST_EVT_SEQ, KTagType.KT_UINT32)
        ,new KourierTagDef(RSM_TagID.TAG_SITE_STATE, KTagType.KT_UINT8)
        
        ,new KourierTagDef(RSM_TagID.TAG_EVT_LOG_ENTRY, KTagType.KT_NULL) 
        ,new KourierTagDef(RSM_TagID.TAG_EVT_SEQ, KTagType.KT_UINT32) 
        ,new KourierTagDef(RSM_TagID.TAG_EVT_TIMESTAMP, KTagType.KT_UINT32) 
        ,new KourierTagDef(RSM_TagID.TAG_EVT_TYPE, KTagType.KT_UINT8)	 
        ,new KourierTagDef(RSM_TagID.TAG_EVT_OBJTYPE, KTagType.KT_UINT8)	 
        ,new KourierTagDef(RSM_TagID.TAG_EVT_OP_STATE, KTagType.KT_UINT8) 
        ,new KourierTagDef(RSM_TagID.TAG_EVT_OPERATION_TYPE, KTagType.KT_UINT8)
        ,new KourierTagDef(RSM_TagID.TAG_EVT_ALARM_STATUS, KTagType.KT_UINT8)
        ,new KourierTagDef(RSM_TagID.TAG_EVT_START_SEQ, KTagType.KT_UINT32)
        ,new KourierTagDef(RSM_TagID.TAG_EVT_START_TIME, KTagType.KT_UINT32)
        ,new KourierTagDef(RSM_TagID.TAG_EVT_END_SEQ, KTagType.KT_UINT32)
        ,new KourierTagDef(RSM_TagID.TAG_EVT_END_TIME, KTagType.KT_UINT32)
        
		,new KourierTagDef(RSM_TagID.TAG_ERR_UNKNOWN_TAGID, KTagType.KT_NULL) 
		,new KourierTagDef(RSM_TagID.TAG_ERR_UNKNOWN_MSGID, KTagType.KT_NULL) 
		,new KourierTagDef(RSM_TagID.TAG_VERSION, KTagType.KT_UINT32)
		,new KourierTagDef(RSM_TagID.TAG_MSG_INFO, KTagType.KT_NULL)
		,new KourierTagDef(RSM_TagID.TAG_MSG_INFO_IDX_ONLY, KTagType.KT_NULL)
		
	};
	/**
	 * Required-tag lists for MSG_SET, MSG_REQ and MSG_EVT, each holding only TAG_DEV_ID. They must
	 * be initialised before rsm_msg_list, which reads both each list and its size.
	 */
	ArrayList<ITag> req_msg_set = new ArrayList<ITag>(Arrays.asList(RSM_TagID.TAG_DEV_ID));
	ArrayList<ITag> req_msg_req = new ArrayList<ITag>(Arrays.asList(RSM_TagID.TAG_DEV_ID));
	ArrayList<ITag> req_msg_evt = new ArrayList<ITag>(Arrays.asList(RSM_TagID.TAG_DEV_ID));	
	 
	/**
	 * Each entry gets its message ID explicitly from ordinal(), so array order need not match ID
	 * order: MSG_ERR (2) sits after MSG_EVT (3). MSG_ERR and MSG_DEL pass a count of 0 with a null
	 * list. In every entry the count equals the size of the list passed. The 5 entries become the
	 * message count given to DictDef.
	 */
	KourierMsgDef rsm_msg_list[] = {
			 new KourierMsgDef(RSM_MsgID.MSG_SET.ordinal(),  req_msg_set.size(), req_msg_set)
			,new KourierMsgDef(RSM_MsgID.MSG_REQ.ordinal(),  req_msg_req.size(), req_msg_req)
			,new KourierMsgDef(RSM_MsgID.MSG_EVT.ordinal(),  req_msg_evt.size(), req_msg_evt) 
			,new KourierMsgDef(RSM_MsgID.MSG_ERR.ordinal(),  0, null)  
			,new KourierMsgDef(RSM_MsgID.MSG_DEL.ordinal(),  0, null)  
			};  
	/**
	 * Required child tags for the two error container tags: TAG_ERR_UNKNOWN_TAGID needs
	 * TAG_ERR_TAGID, and TAG_ERR_UNKNOWN_MSGID needs TAG_ERR_MSGID.
	 */
	ArrayList<ITag> req_meta_unknown_tagid = new ArrayList<ITag>(Arrays.asList(RSM_TagID.TAG_ERR_TAGID));
	ArrayList<ITag> req_meta_unknown_msgid = new ArrayList<ITag>(Arrays.asList(RSM_TagID.TAG_ERR_MSGID));
	
	//minimum tags for bus event
	ArrayList<ITag> req_meta_dev_evt_bus_tagid = new ArrayList<ITag>(Arrays.asList(RSM_TagID.TAG_DEV_TYPE, RSM_TagID.TAG_DEV_STATUS));
	/**
	 * Required children of TAG_AI_SAMPLE: TAG_AI_SAMPLE_SEQ (UINT8) and TAG_IO_SAMPLED_VALUE
	 * (UINT32).
	 */
	ArrayList<ITag> req_meta_sample_obj = new ArrayList<ITag>(Arrays.asList(RSM_TagID.TAG_AI_SAMPLE_SEQ, RSM_TagID.TAG_IO_SAMPLED_VALUE));

	/**
	 * Defines container tags by tag number, each with its required child tags. Of the 12 entries,
	 * four carry required lists and the other eight pass 0 with null. As in rsm_msg_list, each
	 * entry carries its own number, so the order within the array is free.
	 */
	KourierMetaDef rsm_meta_list[] = { 
			new KourierMetaDef(RSM_TagID.TAG_ERR_UNKNOWN_TAGID.ordinal(), req_meta_unknown_tagid.size(), req_meta_unknown_tagid)    
			,new KourierMetaDef(RSM_TagID.TAG_ERR_UNKNOWN_MSGID.ordinal(), req_meta_unknown_msgid.size(), req_meta_unknown_msgid)
			,new KourierMetaDef(RSM_TagID.TAG_BUS_EVT.ordinal(), req_meta_dev_evt_bus_tagid.size(), req_meta_dev_evt_bus_tagid)
			,new KourierMetaDef(RSM_TagID.TAG_DEV_CFG.ordinal(), 0, null)
			,new KourierMetaDef(RSM_TagID.TAG_OP_CFG.ordinal(), 0, null)
			,new KourierMetaDef(RSM_TagID.TAG_IP_CFG.ordinal(), 0, null)
			,new KourierMetaDef(RSM_TagID.TAG_AI_CFG.ordinal(), 0, null)
			,new KourierMetaDef(RSM_TagID.TAG_PORT_CFG.ordinal(), 0, null)
			,new KourierMetaDef(RSM_TagID.TAG_SITE_CFG.ordinal(), 0, null)
			,new KourierMetaDef(RSM_TagID.TAG_EVT_LOG_ENTRY.ordinal(), 0, null)
			,new KourierMetaDef(RSM_TagID.TAG_AI_SAMPLE.ordinal(), req_meta_sample_obj.size(), req_meta_sample_obj)
			,new KourierMetaDef(RSM_TagID.TAG_MSG_INFO.ordinal(), 0, null)
	}; 
	 
	/**
	 * Built last because it reads the lengths of all three arrays: 5 messages, 67 tags and 12 meta
	 * entries. Placed above them, it would see null arrays and throw NullPointerException while an
	 * RSM is constructed. It is public, so callers reach the dictionary through this field.
	 */
	public KourierDictDef DictDef = new KourierDictDef(dictID, dictVer , rsm_msg_list.length, rsm_tag_list.length, rsm_meta_list.length,
			rsm_msg_list, rsm_tag_list, rsm_meta_list);  
		
}
