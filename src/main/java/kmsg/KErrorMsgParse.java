/*
 * An error for a message parsing failure; it carries only its code.
 */
package kmsg;

public class KErrorMsgParse extends KourierError
{
	public KErrorMsgParse()
	{
		super(KourierErrorCode.KOURIER_ERROR_MSG_PARSE);
	}
}
