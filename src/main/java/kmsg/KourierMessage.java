/*
 * Represents a decoded message as top-level tags plus objects, each object headed by a meta tag.
 * parseKMsg copies the tags of a KMsg, checks their count, then groups them using the dictionary's
 * meta definitions. Failures are stored in mLastErrors of the instance it is called on, not in the
 * returned message.
 */
package kmsg;

import com.elranix.kmsg.kourier.KourierDictDef;

import java.util.ArrayList;

public class KourierMessage 
{
	short mMessageID;
	KourierErrors mLastErrors;
	ArrayList<KTag> mTags = new ArrayList<KTag>();
	ArrayList<KourierObject> mObjects = new ArrayList<KourierObject>();

	
	public KourierMessage()
	{
		mMessageID = 0;
		mTags.clear();
		mObjects.clear();
	}
	
	public KourierMessage(short id)
	{
		mMessageID = id;
		mTags.clear();
		mObjects.clear();
	}
	
	public short getID()
	{
		return mMessageID;
	}
	
	public short getTagCount() 
	{
		return ((short)mTags.size());
	}
	public short getObjectCount() 
	{
		return ((short)mObjects.size());
	}
	public ArrayList<KTag> getTags()
	{
		return mTags;
	}

	public ArrayList<KourierObject> getObjects()
	{
		return mObjects;
	}
	
	public KourierMessage parseKMsg(KourierDictDef dict, KMsg msg)
	{
		KourierMessage parsedMsg;
		KourierObject objPtr = null;
		ArrayList<KTag> tagVector = new ArrayList<KTag>();
		KTag testKTag;
		short tagCount;
		int i = 0;
		
		if (mLastErrors != null)
		{
			mLastErrors = null;
		}
		
		if ((dict == null)||(msg == null))
		{
			mLastErrors = new KourierErrors();
			mLastErrors.addError(new KErrorNullPointer());
			return null;
		}
		else
		{
			parsedMsg = new KourierMessage(msg.getMsgID());
			tagCount = msg.getTagCount();
		}

		clearKTagVect(tagVector);
		
		msg.gotoFirst();
		// Each tag is copied through the factory, so the result does not share tag objects with
		// msg.
		while ((testKTag = msg.getTag()) != null)
		{			
			KTag temp = KTagFactory.createKTag(testKTag);
			
			if(temp != null)
				tagVector.add(temp);
		}

		//verify that all of the tags are read properly
		if (tagVector.size() != tagCount)
		{
			mLastErrors = new KourierErrors();
			// The error carries read minus declared, so 3 tags read against 5 declared gives -2.
			mLastErrors.addError(new KErrorTagCount(tagVector.size() - tagCount));
			clearKTagVect(tagVector);
			return null;
		}
		
		// Tags before the first meta tag go on the message; each meta tag starts a new object that
		// takes the tags after it, so A, M1, B, M2, C puts A on the message, B under M1 and C
		// under M2.
		for (i = 0; i < tagVector.size(); i++)
		{			
			KTag tempTag = tagVector.get(i);
		    Kourier tempKourier = new Kourier(dict);
			if(tempKourier.isMeta(dict, tempTag.getTagID()))
			{
				final KourierObject tempObj = new KourierObject(tempTag);
				parsedMsg.addObject(tempObj);
				objPtr = tempObj;
			}
			else 
			{
				if (objPtr == null)
				{
					parsedMsg.addTag(tempTag);					
				}
				else
				{
					objPtr.addTag(tempTag);
				}
			}
		}
		return parsedMsg;
	}
	
	public KourierErrors getLastErrors()
	{
		return mLastErrors;
	}
	
	public void addTag(KTag tag)
	{
		mTags.add(tag);
	}
	
	public void addObject(KourierObject obj)
	{
		mObjects.add(obj);
	}
	
	public void clearKTagVect(ArrayList<KTag> tagVect)
	{
		if (tagVect != null)
		{
			tagVect.clear();
		}
	}

}
