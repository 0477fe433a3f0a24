/*
 * A tag holding an unsigned 8-bit value, kept in a Buffer; getValue gives 0 when no data is set.
 */
package kmsg;

public class KTagUInt8 extends KTag
{
	public KTagUInt8(short id, short value)
	{
		super(id, KTagType.KT_UINT8);
		setData(new Buffer(value));
	}

	public short getValue()
	{
		if (mData == null)
			return 0;
		else 
			return(mData.getDataUint8());		
	}

	public int getMaxDataLength()
	{
		return(1);
	}

}
