/*
 * Models one tagged field of a message and converts it to and from bytes: a tag ID byte, a type
 * code byte, the data length as a high byte then a low byte, then the data bytes. Subclasses pick
 * the type and call setData or setStringData to fix mDataLength. getTag writes the encoding, and
 * parseTag reads it back and builds the matching subclass through KTagFactory. Tags can be chained
 * through mNextTag.
 */
package kmsg;

public class KTag 	
{ 
	public enum KTagType
	{
		KT_NULL,         // Tag with no value associated with it
		KT_STRING,       // Tag value is a null-terminated character string
		KT_UINT32,       // Tag value is a single 32-bit value 
		KT_UINT16,       // Tag value is a single 16-bit value
		KT_UINT8,        // Tag value is a single 8-bit value
		KT_BYTES,        // Tag value is a buffer of bytes of any length
	};

	public static final int KTAG_TYPE_NULL = 0;
	public static final int KTAG_TYPE_STRING = 1;
	public static final int KTAG_TYPE_UINT32 = 2;
	public static final int KTAG_TYPE_UINT16 = 3;
	public static final int KTAG_TYPE_UINT8 = 4;
	public static final int KTAG_TYPE_BYTES = 5;

	/**
	 * Upper bound on mDataLength; setData and setStringData clamp to it, so getTag never writes
	 * more than 1024 data bytes for one tag.
	 */
	public static final int KTAG_DATA_LIMIT = 1024;
	public static final int KMSG_DATA_LIMIT = 1024;
	public static final int KMSG_META_LEN = 2;
	public static final int KTAG_META_LEN = 4;


	protected short mTagID;
	/**
	 * Number of data bytes getTag writes, which can be smaller than the buffer held in mData when
	 * the limit clamps it.
	 */
	protected int mDataLength;
	public KTagType mType;
	protected Buffer mData;
	protected KTag mNextTag;

	protected KTag(short id, KTagType type)
	{
		mTagID = id;
		mDataLength = 0;
		mType = type;
		mData = null;
		mNextTag = null;

	}

	/**
	 * Keeps the whole buffer but records at most KTAG_DATA_LIMIT as the length, so a 1500-entry
	 * buffer gives mDataLength 1024 and only its first 1024 entries are written out.
	 */
	protected void setData(Buffer data)
	{
		//assume only bytes will be over the limit
		if(data.Length() > KTAG_DATA_LIMIT)
		{
			mDataLength = KTAG_DATA_LIMIT;
		}
		else
		{
			mDataLength = data.Length();
		}
		mData = data;
	}

	protected void setStringData(Buffer data)
	{
		int current_length = data.Length();
		// A buffer already ending in zero is kept as it is; otherwise a zero terminator is
		// appended to the caller's buffer and counted, so three bytes of text give mDataLength 4.
		if (current_length > 0 && data.Bytes.get(current_length - 1).shortValue() == 0)
		{
			if(data.Length() > KTAG_DATA_LIMIT)
			{
				mDataLength = KTAG_DATA_LIMIT;
			}
			else
			{
				mDataLength = data.Length();
			}
			mData = data;
		}
		else
		{
			if(data.Length() + 1 > KTAG_DATA_LIMIT)
			{
				mDataLength = KTAG_DATA_LIMIT;
			}
			else
			{
				mDataLength = data.Length() + 1;
			}
			mData = data;
			data.Add(0);
		}
	}

	public int getLength()
	{
		return (KTAG_META_LEN + mDataLength);
	}

	public int getDataLength()
	{
		return (mDataLength);
	}

	public KTagType getTagType()
	{
		return (mType);
	}

	public short getTagID()
	{
		return mTagID;
	}

	/**
	 * Encodes into a fresh Buffer and copies each entry into buff as a byte, so buff must hold at
	 * least getLength() bytes when encoding succeeds.
	 */
	public int getTag(byte[] buff, int maxlen)
	{
		Buffer my_buff = new Buffer();
		int result =  getTag(my_buff,maxlen);
		for (int i = 0; i < my_buff.Length();i++)
		{
			buff[i] = (byte) my_buff.Get(i);
		}		
		return result;
	}

	public int getTag(Buffer buff, int maxlen)
	{
		int num_copied = 0;

		// Nothing is written and 0 is returned for a null buffer, a maxlen of zero or less, or a
		// tag whose full length with header exceeds maxlen.
		if ((buff == null) || (maxlen <= 0))
		{
			num_copied = 0;
		}
		else if (getLength() <= maxlen)
		{
			// Add the bytes in the order in which they must appear

			buff.Add(mTagID);
			buff.current_pos++;

			switch(mType)
			{
				case KT_STRING:
					buff.Add((short) KTAG_TYPE_STRING);
					break;
				case KT_UINT32:
					buff.Add((short) KTAG_TYPE_UINT32);
					break;
				case KT_UINT16:
					buff.Add((short) KTAG_TYPE_UINT16);
					break;
				case KT_UINT8:
					buff.Add((short) KTAG_TYPE_UINT8);
					break;
				case KT_BYTES:
					buff.Add((short) KTAG_TYPE_BYTES);
					break;
				case KT_NULL:
				default:
					buff.Add((short) KTAG_TYPE_NULL);
					break;
			}
			
			buff.current_pos++;

			// The length is split big-endian: for 300 the high byte is 300/256 = 1 and the low
			// byte is 300 - 256 = 44.
			buff.Add((short) (mDataLength / 256 ));
			buff.current_pos++;
			buff.Add((short) (mDataLength - ((mDataLength / 256) * 256) ));
			buff.current_pos++;

			for (int i = 0; i < mDataLength; i++)
			{
				buff.Add(mData.Get(i));
				buff.current_pos++;
			}
			num_copied = getLength();
		}
		return (num_copied);
	}

	/**
	 * Reads one tag from i_buf.current_pos, moving that position past each byte it consumes;
	 * returns null if maxlen cannot hold the header or the declared data, or if the type code is
	 * unknown.
	 */
	public static KTag parseTag(Buffer i_buf, int maxlen)
	{
		int i = 0;
		KTag my_tag = null;
	
		if (maxlen < KTAG_META_LEN)
		{
			return null;
		}

		short id = i_buf.Get(i_buf.current_pos);
		i_buf.current_pos++;
		short type = i_buf.Get(i_buf.current_pos);
		i_buf.current_pos++;
		int length = 0;
		length += (i_buf.Get(i_buf.current_pos) * 256);
		i_buf.current_pos++;
		length += (i_buf.Get(i_buf.current_pos));
		i_buf.current_pos++;

		// The four header bytes have already been consumed here, so a null result leaves
		// current_pos four entries further on.
		if (maxlen < KTAG_META_LEN + length)
		{
			return null;
		}

		switch (type)
		{
			case KTAG_TYPE_STRING:
			{
				System.out.println("Length string: " + length);
				byte[] buff = new byte[length];
				for (i=0; i < length; i++)
				{
					short temp = i_buf.Get(i_buf.current_pos);
					i_buf.current_pos++;
					buff[i] = (byte) temp;				
				}
				my_tag = KTagFactory.createKTag(id, new String(buff));
				break;
			}
			case KTAG_TYPE_UINT32:
			{
				// Four bytes are combined most significant first, each masked to 0..255, and a
				// long keeps values up to 4294967295 non-negative. The fixed width, not the header
				// length, decides how many bytes are read.
				long temp = 0;
				temp = i_buf.Get(i_buf.current_pos) & 0x00FF;
				i_buf.current_pos++;
				temp = temp << 8;
				temp += i_buf.Get(i_buf.current_pos) & 0x00FF;
				i_buf.current_pos++;
				temp = temp << 8;
				temp += i_buf.Get(i_buf.current_pos) & 0x00FF;
				i_buf.current_pos++;
				temp = temp << 8;
				temp += i_buf.Get(i_buf.current_pos) & 0x00FF;
				i_buf.current_pos++;
				// The static type of temp picks the factory overload: long gives a KTagUInt32, int
				// a KTagUInt16 and short a KTagUInt8.
				my_tag = KTagFactory.createKTag(id, temp);
				break;
			}
			case KTAG_TYPE_UINT16:
			{
				int temp = 0;
				temp = i_buf.Get(i_buf.current_pos) & 0x00FF;
				i_buf.current_pos++;
				temp = temp << 8;
				temp += i_buf.Get(i_buf.current_pos) & 0x00FF;
				i_buf.current_pos++;
				my_tag = KTagFactory.createKTag(id, temp);
				break;
			}
			case KTAG_TYPE_UINT8:
			{
				short temp = 0;
				temp = (short) (i_buf.Get(i_buf.current_pos) & 0x00FF);
				i_buf.current_pos++;
				my_tag = KTagFactory.createKTag(id, temp);
				break;
			}
			case KTAG_TYPE_BYTES:
			{
				Buffer buff = new Buffer();
				for (i=0; i < length; i++)
				{				
						buff.Add(i_buf.Get(i_buf.current_pos));
						i_buf.current_pos++;
					
				}
				my_tag = KTagFactory.createKTag(id, buff, length);
				break;
			}
			case KTAG_TYPE_NULL:
			{
				my_tag = KTagFactory.createKTag(id);
			}
				break;
			default:
				System.out.println("Tag null");
				break;
		}
		return my_tag;
	}

	public KTag getNextTag()
	{
		return (mNextTag);
	}

	public void setNextTag(KTag nextTag)
	{
		mNextTag = nextTag;
	}

	/**
	 * KTagString and KTagUInt32 override this with their own maximum.
	 */
	public int getMaxDataLength()
	{
		return 0;
	}

}
