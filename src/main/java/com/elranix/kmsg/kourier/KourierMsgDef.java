package com.elranix.kmsg.kourier;

import java.util.ArrayList;

/**
 * A message id and the tags that a message of that id must hold.
 */
public class KourierMsgDef
{
	private final int mMessageId;
	private final int mRequiredCount;
	private final ArrayList<ITag> mRequiredTags;

	public KourierMsgDef(int messageId, int requiredCount, ArrayList<ITag> requiredTags)
	{
		mMessageId = messageId;
		mRequiredCount = requiredCount;
		mRequiredTags = requiredTags;
	}

	public int getMessageId()
	{
		return mMessageId;
	}

	public int getRequiredCount()
	{
		return mRequiredCount;
	}

	public ArrayList<ITag> getMessageTags()
	{
		return mRequiredTags;
	}
}
