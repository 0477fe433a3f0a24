package kmsg;

/**
 * The number of tags read, less the number that the message header gives.
 */
public class KErrorTagCount extends KourierError
{
	private final int mDifference;

	public KErrorTagCount(int difference)
	{
		super(KourierErrorCode.KOURIER_ERROR_TAG_COUNT);
		mDifference = difference;
	}
}
