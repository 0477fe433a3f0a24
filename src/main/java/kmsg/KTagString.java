/*
 * Holds a zero-terminated string: text of 1024 or more characters is cut to 1024 with the last one
 * set to zero, and getValue returns an empty string when decoding fails.
 */
package kmsg;

public class KTagString extends KTag
{	
	public KTagString(short id, String value)
	{
		super(id, KTagType.KT_STRING);

		if(value.length() >= KTAG_DATA_LIMIT) 
		{
			char[] output = value.toCharArray();
			output[KTAG_DATA_LIMIT - 1] = 0;
			value = new String(output, 0, KTAG_DATA_LIMIT);
		}
		setStringData(new Buffer(value));
	}

	public String getValue()
	{
		try
		{
			return(mData.getDataStr());
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public int getMaxDataLength()
	{
		return(KTAG_DATA_LIMIT);
	}

}
