package com.elranix.kmsg.kourier;

import java.util.ArrayList;

/**
 * A meta tag, which opens an object in a message, and the tags that the object must hold.
 */
public class KourierMetaDef
{
	private final int mTagId;
	private final int mRequiredCount;
	private final ArrayList<ITag> mRequiredTags;

	public KourierMetaDef(int tagId, int requiredCount, ArrayList<ITag> requiredTags)
	{
		mTagId = tagId;
		mRequiredCount = requiredCount;
		mRequiredTags = requiredTags;
	}

	public int getTagId()
	{
		return mTagId;
	}
}
