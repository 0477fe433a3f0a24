/*
 * A byte-string tag: getValue copies mDataLength bytes out of the Buffer into a new array, and
 * getbufValue returns the Buffer itself.
 */
package kmsg;

public class KTagBytes extends KTag
{
	public KTagBytes(short id, Buffer value)
	{
		super(id, KTagType.KT_BYTES);
		setData(value);
	}

	public byte[] getValue()
	{
		byte[] value = new byte[mDataLength];
		for (int i = 0; i < mDataLength; i++)
		{
			value[i] = (byte) mData.Get(i);
		}
		return value;
	}

	public Buffer getbufValue()
	{
		return mData;
	}

	public int getMaxDataLength()
	{
		return(KTAG_DATA_LIMIT);
	}

}
