/*
 * A tag with an id and a type but no value.
 */
package kmsg;

public class KTagNull extends KTag
{
	public KTagNull(short id)
	{
		super(id, KTagType.KT_NULL);
	}
}
