/*
 * A tag holding an unsigned 16-bit value, kept in a Buffer; getValue gives 0 when no data is set.
 */
package kmsg;

public class KTagUInt16 extends KTag
{
	public KTagUInt16(short id, int value)
	{
		super(id, KTagType.KT_UINT16);
		setData(new Buffer(value));
	}

	public int getValue()
	{
		if (mData == null)
			return 0;
		else 
			return(mData.getDataUint16());		
	}

	public int getMaxDataLength()
	{
		return(2);
	}

}
