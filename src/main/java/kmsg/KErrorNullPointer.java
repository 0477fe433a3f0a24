/*
 * An error code for a null pointer, with no further data.
 */
package kmsg;

public class KErrorNullPointer extends KourierError
{
	public KErrorNullPointer()
	{
		super(KourierErrorCode.KOURIER_ERROR_NULL_POINTER);
	}
}
