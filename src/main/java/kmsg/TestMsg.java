/*
 * Builds a KMsg with ID 56, fills it with tags of several value types made by KTagFactory, and
 * prints each one. It then packs the message into a Buffer, sends those bytes to localhost port
 * 8766 and waits for one reply datagram. The reply is copied into a Buffer, rebuilt as a KMsg with
 * KMsg.parseMsg, and its tags are printed again. display_tag reads each tag's mType to choose
 * which tag class to cast to before reading its value.
 */
package kmsg;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class TestMsg
{
	public static void main(String[] args)
	{
		// Instantiate KMsg
		KMsg msg = new KMsg(56);
		
		// Create Buffer
		Buffer buffer = new Buffer();
		
		// Add tag
		// - Add empty tag
		short count = msg.addTag(null);
		
		// Create KTagFactory to generate new tags for testing
		KTagFactory factory = new KTagFactory();
		// The count printed here is the value addTag returned for the null argument.
		System.out.println("Starting with " + count + " tags.\n");
		
		// Generate and add new tags
		// - Add empty tag
		count = msg.addTag(factory.createKTag(3));
		
		// - Add string tag
		count = msg.addTag(factory.createKTag(4, "Hello!"));
		
		// - Add 32-bit UINT tag
		long tempvalue = 320000;
		// The Java type of the value argument (long here, int and short below) picks the
		// createKTag overload, so changing a variable's type changes which kind of tag is built.
		count = msg.addTag(factory.createKTag(5, tempvalue));
		
		// - Add 16-bit UINT tag
		int tempvalue1 = 1600;
		count = msg.addTag(factory.createKTag(6, tempvalue1));
		
		// - Add 8-bit UINT tag
		short tempvalue2 = 80;
		count = msg.addTag(factory.createKTag(7, tempvalue2));
		
		// - Add bytes tag
		Buffer data = new Buffer();
		data.Add('b');
		data.Add('y');
		data.Add('t');
		data.Add('e');
		data.Add('s');
		data.Add(0);
		// The five characters are followed by a zero, and the length passed to createKTag is read
		// back from the buffer.
		count = msg.addTag(factory.createKTag(8, data, data.Length()));
		
		System.out.println("Added " + count + " tags.\n");
		
		// Display message contents
		KTag tag = msg.gotoFirst();
		// The tag from gotoFirst only opens the loop. Each pass fetches with getTag and shows
		// non-null results, so the loop ends at the first null from getTag.
		while(tag != null) {
			tag = msg.getTag();			
			if(tag != null)
				display_tag(tag);
		}
		
		// Get size of message
		int tagBytes = msg.getTagBytes();
                System.out.println("Total: " + tagBytes + " bytes." );
		// Get the bytes for sending
		int bytes;
		// The value getMsg returns is used as the byte count for both the hex dump and the copy
		// into buf.
		bytes = msg.getMsg(buffer);
		System.out.println("Message with ID " + msg.getMsgID() + " containing " + msg.getTagCount() + " tags:");
		System.out.print("Packaged:\n\tBytes: " + bytes + "\n\tContents:");
		byte[] buf = new byte[bytes]; 
		for(int i = 0; i < bytes; i++) {
                // Masking with 0xFF keeps each value in 0–255, so every byte prints as exactly two
                // hex digits.
                System.out.print(" "+ String.format("%02X", buffer.Get(i) & 0xFF));
                // DatagramPacket needs a byte[], so the Buffer contents are copied out byte by
                // byte.
                buf[i] = (byte) buffer.Get(i);
		}
                System.out.println("");
		
		// send blocks until a reply arrives and returns null after any exception, which ends main
		// here.
		DatagramPacket p = send(buf);
		if(p == null)
			return;
                System.out.print("\tContents:");
                for(int i = 0; i < p.getLength(); i++) {
                    System.out.print(" " + String.format("%02X", p.getData()[i]));	
                }
                System.out.println(""); 
                Buffer smsg = new Buffer();

                // parseMsg takes a Buffer, so only the first getLength() bytes of the reply array
                // are copied in.
                for(int a = 0; a < p.getLength(); a++)
                    smsg.Add(p.getData()[a]);                

		
                // Instantiate KMsg
                msg = KMsg.parseMsg(smsg);
                // msg now holds the message parsed from the reply, so the ID, the count and the
                // tags shown below describe the reply.
                System.out.println("Message ID: " + msg.getMsgID() + " Tags: " + msg.getTagCount());
		
		// Display message contents
		tag = msg.gotoFirst();
		while(tag != null) {
			tag = msg.getTag();			
			if(tag != null)
				display_tag(tag);
		}
        }
	
	static void display_tag(KTag tag)
	{
		// Display tag contents
		Buffer data = new Buffer();
		// The length getTag returns decides how many bytes of the Buffer are printed.
		int len = tag.getTag(data, 1024);
		System.out.println("Tag Info:");
		System.out.println("\tTag ID: " + tag.getTagID());
		System.out.println("\tData Length: " + tag.getDataLength());
		System.out.print("\tPacket: ");
		for(int i = 0; i < len; i++)
                    System.out.print(" " + String.format("%02X", data.Get(i) & 0xFF));
                    // There are no braces on the for loop, so this println runs once after all the
                    // bytes, despite its indentation.
                    System.out.println("");
		System.out.print("\tType: ");
		// Each case casts to the class that matches mType. A tag whose mType disagrees with its
		// class would throw ClassCastException.
		switch(tag.mType)
		{
		case KT_NULL:
			System.out.println("KT_NULL");
			System.out.println("\tValue: n/a");
			break;
		case KT_UINT8:
			System.out.println("KT_UINT8");
			short value8 = ((KTagUInt8)tag).getValue();
			System.out.println("\tValue:" + value8);
			break;
		case KT_UINT16:
			System.out.println("KT_UINT16");
			int value16 = ((KTagUInt16)tag).getValue();
			System.out.println("\tValue:" + value16);
			break;
		case KT_UINT32:
			System.out.println("KT_UINT32");
			long value32 = ((KTagUInt32)tag).getValue();
			System.out.println("\tValue:" + value32);
			break;
		case KT_STRING:
			System.out.println("KT_STRING");
			String valueString = ((KTagString)tag).getValue();
			System.out.println("\tValue:" + valueString);
			break;
		case KT_BYTES:
			System.out.println("KT_BYTES");
			byte[] valueBytes = ((KTagBytes)tag).getValue();
			System.out.print("\tValue:");
			for(int j = 0; j < valueBytes.length; j++)
				System.out.print(String.format("%02X",valueBytes[j]) + " ");
			System.out.println("");
			break;
		}
			
	}
        
        public static DatagramPacket send(byte[] buf)
	{
            // try-with-resources closes the socket on both a normal return and an exception.
            try (DatagramSocket clientSocket = new DatagramSocket()) {
                DatagramPacket packet;
                InetAddress IPAddress = InetAddress.getByName("localhost");
                byte[] recBuf = new byte[1024];
                // Send Buffer
                packet = new DatagramPacket(buf, buf.length, IPAddress, 8766);
                clientSocket.send(packet);              
                // Receive Buffer
                packet = new DatagramPacket(recBuf, recBuf.length);
                // No timeout is set, so receive waits forever for a reply. A datagram longer than
                // 1024 bytes is cut off at the array length.
                clientSocket.receive(packet);
                
                // getLength() of the returned packet gives the reply size. Bytes past it in the
                // 1024-byte array are not part of the reply.
                return packet;
            } catch (Exception e) {
                e.printStackTrace();
            } 
            return null;
	}
}
