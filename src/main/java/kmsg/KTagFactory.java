/*
 * Builds KTag subclasses, with the overloads choosing the subclass from the Java type of the value
 * argument; the int and ITag forms narrow the ID to short and delegate to the short forms.
 * createKTag(KTag) makes a new tag of the same type and value as an existing one, and the buffer
 * and array overloads copy the given data into a new Buffer.
 */
package kmsg;

import com.elranix.kmsg.kourier.ITag;

import java.util.Arrays;

public class KTagFactory 
{
	/**
	 * Each case casts to the subclass matching the enum, so a tag whose mType disagrees with its
	 * class throws ClassCastException; a null argument gives null.
	 */
	public static KTag createKTag(final KTag ktag)
	{
		KTag my_ktag = null;
		
		if(ktag == null)
		{
			return my_ktag;
		}
		 else
		 {
		    switch(ktag.getTagType())
		    {
		        case KT_NULL:
		        	my_ktag = new KTagNull(ktag.getTagID());
		            break;
		        case KT_STRING:
		        	my_ktag = new KTagString(ktag.getTagID(), ((KTagString)ktag).getValue());
		            break;
		        case KT_UINT32:
		        	my_ktag = new KTagUInt32(ktag.getTagID(), ((KTagUInt32)ktag).getValue());
		            break;
		        case KT_UINT16:
		        	my_ktag = new KTagUInt16(ktag.getTagID(), ((KTagUInt16)ktag).getValue());
		            break;
		        case KT_UINT8:
		        	my_ktag = new KTagUInt8(ktag.getTagID(), ((KTagUInt8)ktag).getValue());
		            break;
		        case KT_BYTES:
		        	my_ktag = new KTagBytes(ktag.getTagID(), ((KTagBytes)ktag).getbufValue());
		            break;
		    }
		 }	
			
		return(my_ktag);
	}
	
	public static KTag createKTag(short id) 			
	{ 
		return new KTagNull(id); 
	}
	
	/**
	 * Casting to short keeps the low 16 bits, so an ID of 70000 becomes 4464.
	 */
	public static KTag createKTag(int id)             
	{ 
		return createKTag((short)id); 
	}
	
	/**
	 * ITag forms use the tag's intValue as the ID.
	 */
	public static KTag createKTag(ITag tag) 		
	{ 
		return createKTag(tag.intValue()); 
	}

	public static KTag createKTag(short id, String value) 
	{ 
		return new KTagString(id, value); 
	}
	
	public static KTag createKTag(int id, String value) 		
	{ 
		return createKTag((short)id , value); 
	}
	
	public static KTag createKTag(ITag tag, String value) 	
	{ 
		return createKTag(tag.intValue(), value); 
	}

	/**
	 * The overload depends on the static type of value: createKTag(5, 7) with an int literal makes
	 * a KTagUInt16, while 7L makes a KTagUInt32 and (short) 7 a KTagUInt8.
	 */
	public static KTag createKTag(short  id, long  value) 
	{ 
		return new KTagUInt32( id , value); 
	}
	
	public static KTag createKTag(int id, long value) 		
	{ 
		return createKTag((short)id , value); 
	}
	
	public static KTag createKTag(ITag tag, long value) 	
	{ 
		return createKTag(tag.intValue(), value); 
	}

	public static KTag createKTag(short id, int value) 
	{ 
		return new KTagUInt16(id, value); 
	}
	
	public static KTag createKTag(int id, int value) 		
	{ 
		return createKTag((short)id , value); 
	}
	
	public static KTag createKTag(ITag tag, int value) 	
	{ 
		return createKTag(tag.intValue(), value);
	}

	public static KTag createKTag(short id, short value) 
	{ 
		return new KTagUInt8(id, value); 
	}
	
	public static KTag createKTag(int id, short value) 		
	{ 
		return createKTag((short)id , value); 
	}
	
	public static KTag createKTag(ITag tag, short value) 	
	{ 
		return createKTag(tag.intValue(), value); 
	}

	/**
	 * Copies the first length entries into a new Buffer, so later changes to value do not reach
	 * the tag.
	 */
	public static KTag createKTag(short id, Buffer value, int length) 
	{ 
		final Buffer buff = new Buffer();
		for (int i = 0; i < length; i++)
		{
			buff.Add(value.Get(i));
		}
		return new KTagBytes(id, buff); 
	}
	
	public static KTag createKTag(int id, Buffer value, int length)	
	{ 
		return createKTag((short)id , value, length); 
	}

	public static KTag createKTag(short id, byte[] value, int length) 
	{ 
		// Arrays.copyOf pads with zeros when length exceeds value.length and throws
		// NegativeArraySizeException for a negative length.
		final Buffer buff = new Buffer(Arrays.copyOf(value, length)); 
		return new KTagBytes(id, buff); 
	}
	
	public static KTag createKTag(int id, byte[] value, int length) 	
	{ 
		return createKTag((short)id , value, length); 
	}
	
	public static KTag createKTag(int id, byte[] value) 				
	{ 
		return createKTag((short)id , value, value.length); 
	}
	
	public static KTag createKTag(ITag tag, byte[] value) 			
	{ 
		return createKTag(tag.intValue(), value, value.length); 
	}

}
