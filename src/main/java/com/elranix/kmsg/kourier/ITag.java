package com.elranix.kmsg.kourier;

/**
 * A tag of a dictionary. The tag enums implement it; a tag's number is its ordinal.
 */
public interface ITag
{
	int intValue();

	int ordinal();
}
