package com.elranix.kmsg.kourier;

import kmsg.KTag;

/**
 * Pairs a tag with the wire type that its values take.
 */
public class KourierTagDef
{
	private final ITag mTag;
	private final KTag.KTagType mType;

	public KourierTagDef(ITag tag, KTag.KTagType type)
	{
		mTag = tag;
		mType = type;
	}

	public int getTagId()
	{
		return mTag.intValue();
	}
}
