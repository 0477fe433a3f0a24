/*
 * An error for a tag of the wrong type, keeping the tag id.
 */
package kmsg;

public class KErrorTagType extends KourierError
{
	private final short mId;

	public KErrorTagType(short id)
	{
		super(KourierErrorCode.KOURIER_ERROR_TAG_TYPE);
		mId = id;
	}

	public short getId()
	{
		return mId;
	}
}
