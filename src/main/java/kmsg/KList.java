/*
 * A singly linked FIFO queue with a read cursor. add appends at the tail, pull removes the head
 * and moves the cursor to the new head, and step and get walk the cursor without removing
 * anything. When pull empties the list it also clears mEnd, so the next add starts a fresh chain.
 */
package kmsg;

public class KList
{
	
	KListNode mStart = null;
	KListNode mCurrent = null;
	KListNode mEnd = null;
	
	int mNodeCount = 0;
	
	public void add(Object iNewData) {
		KListNode lNewNode = new KListNode(iNewData);
		if (mEnd == null) {
			mEnd = lNewNode;
			mStart = lNewNode;
			mCurrent = lNewNode;	
		} else {
			mEnd.setNext(lNewNode);
		}
		mEnd = lNewNode;
		mNodeCount++;
	}
	
	/**
	 * Returns false and leaves the cursor null once it moves past the last node; get() then yields
	 * null until reset().
	 */
	public boolean step(){
		boolean lRet = false;
		if (mCurrent != null) {
			mCurrent = mCurrent.getNext();
			if (mCurrent != null) {
				lRet = true;
			}
		}
		return lRet;
	}
	
	public Object get() {
		Object lRet = null;
		if (mCurrent != null) {
			lRet = mCurrent.getData();
		}
		return lRet;
	}
	
	public Object getfirst() {
		Object lRet = null;
		if(mStart != null) {
			lRet = mStart.getData();
		}
		return lRet;
	}
	
	public Object pull() {
		Object lRet = null;
		if(mStart != null) {
			lRet = mStart.getData();
			if(mEnd == mStart) 
			{
				mEnd = null;
			}
			mStart = mStart.getNext();
			mCurrent = mStart;
			mNodeCount--;
		}
		return lRet;
	}
	
	public void reset() {
		mCurrent = mStart;
	}
	
	public boolean empty() {
		boolean lRet  = true;
		
		if(mStart != null) {
			lRet = false;
		}
		
		return lRet;
	}
	
	int size()
	{
		return mNodeCount;  
	}
	
}
