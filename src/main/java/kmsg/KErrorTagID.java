/*
 * An error for an unknown tag id, keeping the id that was read.
 */
package kmsg;

public class KErrorTagID extends KourierError
{
	private final short mId;

	public KErrorTagID(short id)
	{
		super(KourierErrorCode.KOURIER_ERROR_UNKNOWN_TAGID);
		mId = id;
	}

	public short getId()
	{
		return mId;
	}
}
