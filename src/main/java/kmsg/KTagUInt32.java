/*
 * Holds a 32-bit unsigned value passed as a long; getValue returns 0 when no data buffer exists.
 */
package kmsg;

public class KTagUInt32 extends KTag
{
	public KTagUInt32(short id, long value)
	{
		super(id, KTagType.KT_UINT32);
		setData(new Buffer(Long.valueOf(value)));
	}

	public long getValue()
	{
		if (mData == null)
			return 0;
		else 
			return(mData.getDataUint32());		
	}

	public int getMaxDataLength()
	{
		return(4);
	}

}
