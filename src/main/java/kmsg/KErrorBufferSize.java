/*
 * An error for a wrong buffer size, keeping the length involved.
 */
package kmsg;

public class KErrorBufferSize extends KourierError
{
	private final int mLen;

	public KErrorBufferSize(int len)
	{
		super(KourierErrorCode.KOURIER_ERROR_BUFFER_SIZE);
		mLen = len;
	}

	public int getLen()
	{
		return mLen;
	}
}
