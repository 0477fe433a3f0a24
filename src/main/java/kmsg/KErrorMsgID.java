/*
 * An error for an unknown message id, keeping the id that was read.
 */
package kmsg;

public class KErrorMsgID extends KourierError
{
	private final short mId;

	public KErrorMsgID(short id)
	{
		super(KourierErrorCode.KOURIER_ERROR_UNKNOWN_MSGID);
		mId = id;
	}

	public short getId()
	{
		return mId;
	}
}
