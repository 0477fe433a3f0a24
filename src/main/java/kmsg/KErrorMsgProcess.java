/*
 * An error for a failure processing a message; it carries only its code.
 */
package kmsg;

public class KErrorMsgProcess extends KourierError
{
	public KErrorMsgProcess()
	{
		super(KourierErrorCode.KOURIER_ERROR_MSG_PROCESS);
	}
}
