/*
 * An error for a tag that a message lacks; getId gives that tag's number.
 */
package kmsg;

import com.elranix.kmsg.kourier.ITag;

public class KErrorMissingTag extends KourierError
{
	private final ITag mTag;

	public KErrorMissingTag(ITag tag)
	{
		super(KourierErrorCode.KOURIER_ERROR_MISSING_TAG);
		mTag = tag;
	}

	public int getId()
	{
		return mTag.intValue();
	}
}
