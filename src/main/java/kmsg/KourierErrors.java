package kmsg;

/**
 * Errors in the order they were added; pullError takes the oldest.
 */
public class KourierErrors
{
	KList mErrors = new KList();

	public void addError(KourierError error)
	{
		mErrors.add(error);
	}

	public KourierError pullError()
	{
		return (KourierError) mErrors.pull();
	}

	public int size()
	{
		return mErrors.size();
	}
}
