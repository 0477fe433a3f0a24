/*
 * Queues messages in both directions and checks them against a dictionary of definitions.
 * sendMessage validates a KMsg and places it on the outbound list, which bytesOut drains one
 * message per call into a caller buffer. bytesIn parses received bytes into a KMsg, validates it
 * and places it on the inbound list that getMessage pulls from. Validation requires only a
 * non-null message with a known ID, and the error-returning methods report success as null.
 */
package kmsg;

import com.elranix.kmsg.kourier.ITag;
import com.elranix.kmsg.kourier.KourierDictDef;
import com.elranix.kmsg.kourier.KourierMetaDef;
import com.elranix.kmsg.kourier.KourierMsgDef;
import com.elranix.kmsg.kourier.KourierTagDef;

import java.util.ArrayList;

public class Kourier 
{
	KList mInList = new KList();
	KList mOutList = new KList();
	
	KourierDictDef mDictDef;
	
	public Kourier(KourierDictDef dictionary)
	{
		mDictDef = dictionary;
	}
	
	public KourierErrors sendMessage(KMsg msg)
	{
		// Only a message with no errors is queued; a rejected one is not kept.
		KourierErrors errors = checkMessage(msg);
		
		if (errors == null)
			mOutList.add(msg);
		
		return errors;
	}
	
	public KMsg getMessage()
	{
		return (KMsg) mInList.pull();
	}
	
	
	public KourierErrors bytesIn(Buffer buff, int buford)
	{
		KMsg msg = KMsg.parseMsg(buff);
		
		KourierErrors errors = new KourierErrors();
		
		if (msg == null)
			errors.addError(new KErrorMsgParse());
		else
		{
			errors = checkMessage(msg);
						
			if (errors == null)
				mInList.add(msg);
		}

		return errors;
	}
	/**
	 * Masking turns each signed byte into 0..255 before it is added, so (byte) -1 is stored as
	 * 255.
	 */
	public KourierErrors bytesIn(byte[] out, int buford)
	{
		Buffer msg = new Buffer();
		for (int i  = 0; i < out.length ;i++)		
		{
			msg.Add(out[i] & 0xff);
		}
		return bytesIn(msg, buford);
	}
	
	/**
	 * Looks at the oldest outbound message without removing it; when none is queued nothing is
	 * written and null is returned.
	 */
	public KourierErrors bytesOut(Buffer out, int buford) 
	{
		KMsg tempMsg = (KMsg) mOutList.getfirst();
		int len;
		
		if (tempMsg != null)
		{
			len = tempMsg.getMsgBytes();
			
			// On a size error the message stays queued, so a later call with a larger buffer can
			// still send it.
			if ((buford < len) || (out == null))
			{
				KourierErrors errors = new KourierErrors();
				errors.addError(new KErrorBufferSize(len));
				return errors;
			}
			
			int copied = tempMsg.getMsg(out);
			
			// The message is removed before the copy count is checked, so a short copy reports
			// KErrorMsgProcess and the message is not sent again.
			mOutList.pull();
			
			if (copied != len)
			{
				KourierErrors errors = new KourierErrors();
				errors.addError(new KErrorMsgProcess());
				return errors;
			}
		}
		
		return null;
	}
	/**
	 * out must be large enough for all bytes written; the buford check bounds this only when
	 * buford does not exceed out.length.
	 */
	public KourierErrors bytesOut(byte[] out, int buford) 
	{
		Buffer msg = new Buffer();
		KourierErrors result = bytesOut(msg,buford);
		for(int i = 0; i < msg.Length(); i++)
		{
			out[i] = (byte) msg.Get(i);
		}
		return result;
	}
	
	public boolean bytesOutReady()
	{
		return (mOutList.size() > 0);
	}

	public KourierErrors checkMessage(KMsg msg)
	{
		KourierErrors errors = new KourierErrors();
		
		short tagCount = 0;
		
		// A null message or one whose ID has no definition gives an error; otherwise no error is
		// added.
		if (msg == null)
		{
			errors.addError(new KErrorNullPointer());
		}
		else if (findMsgDef(msg.getMsgID()) == null)
		{
			errors.addError(new KErrorMsgID(msg.getMsgID()));
		}
		else
		{
			tagCount = msg.getTagCount();
			
			if (tagCount > 0)
			{
				msg.gotoFirst();
				
				// Tags are only walked; they are not checked against their definitions
				for(int i = 0; i < tagCount && msg.getTag() != null; i++)
				{
				}
			}
		}
		
		if (errors.size() == 0)
			errors = null;

		return errors;
	}
	
	/**
	 * Linear scan of the dictionary's meta definitions; true as soon as one has the given tag ID,
	 * false for a null dictionary.
	 */
	public boolean isMeta(KourierDictDef dict, short value)
	{
		boolean retVal = false;
		final ArrayList<KourierMetaDef> metaDefList = new ArrayList<KourierMetaDef>(); 
		
		
		if (dict != null)
		{
			metaDefList.addAll(dict.getMetaDefinitions());
			
			short metaCount = (short) dict.getMetaCount();
			
			for (int i = 0; i < metaCount; i++)
			{
				KourierMetaDef metaDef = metaDefList.get(i);

				if (metaDef.getTagId() == value)
				{
					retVal = true;
					return retVal;
				}
			}
		}
		
		return retVal;		
	}
	
	private KourierErrors checkMessageTags(KourierMsgDef messageDef, ArrayList<ITag> list, short tagNum)
	{
		KourierErrors retVal = new KourierErrors();
		boolean hit = false;
		
		for(int j = 0; j < messageDef.getRequiredCount(); j++)
		{
			hit = false;
			
			for (int i = 0; i < tagNum; i++)
			{
				if(list.get(j).ordinal() == messageDef.getMessageTags().get(j).ordinal())
				{
					hit = true;
					break;
				}
			}

			if(!hit)
			{
				retVal.addError(new KErrorMissingTag(messageDef.getMessageTags().get(j)));
			}		
		}
		
		if (retVal.size() == 0)
			retVal = null;
		
		return retVal;		
	}
	
	/**
	 * Linear scan returning the first definition with a matching message ID, or null.
	 */
	private KourierMsgDef findMsgDef(short i_msgid)
	{
		int i = 0;
		
		for (i = 0; i < mDictDef.getMessageCount(); i++)
		{
			if (i_msgid == mDictDef.getMessageDefinitions().get(i).getMessageId())
			{
				return mDictDef.getMessageDefinitions().get(i);
			}
		}
		return null;
	}
	
	private KourierTagDef findTagDef(short tagDef)
	{
		int i = 0;
		
		for (i = 0; i < mDictDef.getTagCount(); i++)
		{
			if (tagDef == mDictDef.getTagDefinitions().get(i).getTagId())
			{
				return mDictDef.getTagDefinitions().get(i);
			}
		}
		
		return null;
	}
}
