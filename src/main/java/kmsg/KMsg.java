package kmsg;

/**
 * mCurrentTag serves both as the append point for addTag and as the read cursor for getTag.
 */
public class KMsg
{
	private short	mMsgID;		// Message ID
	private short	mTagCount;	// Number of tags in this message
	private int     mTagBytes;  // Number of bytes occupied by tags in this message
	private KTag	mFirstTag;	// Pointer to the 1st Tag in this message
	private KTag	mCurrentTag;// Pointer to the current tag in use by this message

	// Constructors
	public KMsg(short iMsgID)
	{
		this.mMsgID = (short)(iMsgID & 0xffff);
		this.mTagCount = 0;
		this.mTagBytes = 0;
		this.mFirstTag = null;
		this .mCurrentTag = null;
	}

	public KMsg(int iMsgID)
	{
		// Keeps the low 16 bits, so 0x10001 becomes 1.
		this.mMsgID = (short)(iMsgID & 0xffff);
		this.mTagCount = 0;
		this.mTagBytes = 0;
		this.mFirstTag = null;
		this .mCurrentTag = null;
	}

	// Add a tag to this message (Tags must be built themselves and passed in)
	public short addTag(KTag iTag)
	{
		// A null tag is ignored and the count is returned unchanged.
		if(iTag == null)
		{
			return(this.mTagCount);
		}
		// The new tag links after mCurrentTag, so after reading with getTag, call gotoLast before
		// adding more tags.
		if(this.mCurrentTag == null)
		{
			this.mFirstTag = iTag;
		}
		else
		{
			this.mCurrentTag.setNextTag(iTag);
		}
		this.mCurrentTag = iTag;
		// Cuts any old link so this tag ends the chain.
		iTag.setNextTag(null);
		this.mTagBytes += iTag.getLength();
		return(++this.mTagCount);
	}

	// Get a tag from this message starting with the 1st when called  the 1st time
	public KTag getTag()
	{
		// Returns the current tag, then advances. After the last tag it returns null.
		KTag lRet = this.mCurrentTag;
		if(this.mCurrentTag != null)
		{
			this.mCurrentTag = this.mCurrentTag.getNextTag();
		}
		return(lRet);
	}

	public KTag getCurrentTag()
	{
		return(this.mCurrentTag);
	}

	public KTag gotoFirst()
	{
		this.mCurrentTag = this.mFirstTag;
		return(this.mCurrentTag);
	}

	public KTag gotoLast()
	{
		KTag lLast = null;
		if(this.mFirstTag != null)
		{
			KTag lTempTag = this.mFirstTag;
			while(lTempTag.getNextTag() != null)
			{
				lTempTag = lTempTag.getNextTag();
			}
			lLast = lTempTag;
			this.mCurrentTag = lLast;
		}
		return(lLast);
	}

	// Get the number of tags used by this message
	public short getTagCount()
	{
		return(this.mTagCount);
	}

	public int getTagBytes()
	{
		return(this.mTagBytes);
	}

	public int getMsgBytes()
	{
		// The 2 extra bytes are the header: message ID and tag count.
		return(this.mTagBytes + KTag.KMSG_META_LEN);
	}

	// Place ourselves into the buffer passed in.   Note the buffer is assumed to be empty
	// and all the required space must be available.
	public int getMsg(Buffer iBuf)
	{
		int lByteCount = KTag.KMSG_META_LEN;
		// The whole message, header included, must fit in KMSG_DATA_LIMIT (1024) bytes, otherwise 0 is returned.
		if(this.getMsgBytes() > KTag.KMSG_DATA_LIMIT)
		{
			return(0);
		}
		// ID goes at position 0, tag count at 1 and tags from 2, where parseMsg reads them.
		iBuf.current_pos = 0;
		iBuf.Add(this.mMsgID);
		iBuf.current_pos = 1;
		iBuf.Add(this.mTagCount);

		iBuf.current_pos = KTag.KMSG_META_LEN;
		if(this.gotoFirst() == null)
		{
			return(lByteCount);
		}
		KTag lTag;
		do {
			lTag = this.getTag();
			if (lTag != null) {
				int lTLen = lTag.getLength();
				// Space left is KMSG_DATA_LIMIT minus bytes written: after the header and a 10-byte tag,
				// 1012.
				lTag.getTag(iBuf, KTag.KMSG_DATA_LIMIT - lByteCount);
				lByteCount += lTLen;
			}

		} while (lTag != null);
		return(lByteCount);
	}

	public short getMsgID()
	{
		return(this.mMsgID);
	}

	public static KMsg parseMsg(Buffer iBuffer)
	{
		KMsg lRet;

		int lLen = iBuffer.Length();
		// At least the 2 header bytes are needed.
		if(iBuffer.Length() <= 1)
		{
			return(null);
		}

		lRet = new KMsg(iBuffer.Get(0));
		short lTagCount = iBuffer.Get(1);
		lLen -= KTag.KMSG_META_LEN;
		iBuffer.current_pos = KTag.KMSG_META_LEN;
		KTag lTag;
		do {
			lTag = KTag.parseTag(iBuffer, lLen);
			if (lTag != null)
			{
				lLen -= lTag.getLength();
				lRet.addTag(lTag);
				lTagCount--;
			}
		} while ((lTag != null));
		// The message is kept only when the parsed tag count equals the header count. If the
		// header says 3 and only 2 tags parse, the result is null.
		if(lTagCount != 0)
		{
			lRet = null;
		}
		return(lRet);
	}
}
