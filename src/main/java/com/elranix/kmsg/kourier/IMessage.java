package com.elranix.kmsg.kourier;

/**
 * A message id of a dictionary. The message enums implement it.
 */
public interface IMessage
{
}
