package kmsg;

/**
 * A node of KList: its data and the next node.
 */
public class KListNode
{
	private Object mData;
	private KListNode mNext = null;

	public KListNode(Object iData)
	{
		mData = iData;
	}

	public Object getData()
	{
		return mData;
	}

	public KListNode getNext()
	{
		return mNext;
	}

	public void setNext(KListNode iNext)
	{
		mNext = iNext;
	}
}
