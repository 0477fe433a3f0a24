/*
 * Holds one dictionary's id, version, counts and definition lists, all fixed when it is built; the
 * getters hand back the counts and lists as stored.
 */
package com.elranix.kmsg.kourier;

import java.util.Arrays;
import java.util.List;

/**
 * A dictionary: its messages, tags and meta tags, with their counts.
 */
public class KourierDictDef
{
	private final short mId;
	private final short mVersion;
	private final int mMessageCount;
	private final int mTagCount;
	private final int mMetaCount;
	private final List<KourierMsgDef> mMessageDefinitions;
	private final List<KourierTagDef> mTagDefinitions;
	private final List<KourierMetaDef> mMetaDefinitions;

	public KourierDictDef(short id, short version, int messageCount, int tagCount, int metaCount,
			KourierMsgDef[] messageDefinitions, KourierTagDef[] tagDefinitions, KourierMetaDef[] metaDefinitions)
	{
		mId = id;
		mVersion = version;
		// The counts are kept as given and are not checked against the lengths of the arrays.
		mMessageCount = messageCount;
		mTagCount = tagCount;
		mMetaCount = metaCount;
		// Arrays.asList wraps each array without copying it, so changes to the array show through,
		// and add or remove throws UnsupportedOperationException.
		mMessageDefinitions = Arrays.asList(messageDefinitions);
		mTagDefinitions = Arrays.asList(tagDefinitions);
		mMetaDefinitions = Arrays.asList(metaDefinitions);
	}

	public int getMessageCount()
	{
		return mMessageCount;
	}

	public int getTagCount()
	{
		return mTagCount;
	}

	public int getMetaCount()
	{
		return mMetaCount;
	}

	public List<KourierMsgDef> getMessageDefinitions()
	{
		return mMessageDefinitions;
	}

	public List<KourierTagDef> getTagDefinitions()
	{
		return mTagDefinitions;
	}

	public List<KourierMetaDef> getMetaDefinitions()
	{
		return mMetaDefinitions;
	}
}
