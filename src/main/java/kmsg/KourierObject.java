package kmsg;

import java.util.ArrayList;

/**
 * A meta tag and the tags that follow it in a message.
 */
public class KourierObject
{
	KTag mMetaTag;
	ArrayList<KTag> mTags = new ArrayList<KTag>();

	public KourierObject(KTag metaTag)
	{
		mMetaTag = metaTag;
	}

	public short getID()
	{
		return mMetaTag.getTagID();
	}

	public void addTag(KTag tag)
	{
		mTags.add(tag);
	}

	public ArrayList<KTag> getTags()
	{
		return mTags;
	}
}
