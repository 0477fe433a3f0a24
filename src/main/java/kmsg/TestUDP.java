/*
 * Listens for UDP datagrams on port 7777 forever and feeds each one into a Kourier built with the
 * GLAM dictionary. After each datagram it asks for one finished message, parses it with
 * KourierMessage against the same dictionary, and prints the message ID name, its tags through
 * display_tag and each object's tag IDs. Errors returned by bytesIn are drained and printed by
 * printErrors. The same Kourier instance takes every datagram, so any state it keeps carries over
 * from one datagram to the next. Any exception ends the loop.
 */
package kmsg;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.ArrayList;

public class TestUDP {
    
    DatagramSocket clientSocket;
    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // thread() runs on the calling thread, so main never returns while the loop runs.
        thread();
    }

    
    /**
     * Any exception, from the socket or from parsing, leaves the while loop through the outer
     * catch, which stops the listener.
     */
    public static void thread()
	{
    	try
    	{
    		// Create new kourier
    		// - Kourier is initalized with GLAM dictionary for easy lookup
    		GLAM glam = new GLAM();
    		Kourier kourier = new Kourier(glam.DictDef);
    		
    		// One receive array serves every datagram. Its bytes are copied into a new array
    		// before they are handed to Kourier.
    		byte[] buf = new byte[1024];
                DatagramSocket serverSocket = new DatagramSocket(7777);
                while(true) {
                // Receive message
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    // receive blocks until a datagram arrives and sets the packet length to the
                    // bytes received, at most 1024.
                    serverSocket.receive(packet);

                    // The raw bytes are also printed as text in the platform default charset,
                    // which is only readable for text payloads.
                    System.out.println(new String(packet.getData(), 0, packet.getLength()));
                    // The copy is sized to the datagram, so bytesIn gets no leftover bytes from an
                    // earlier, longer datagram.
                    byte[] bytes = new byte[packet.getLength()];
                    for(int a = 0; a < packet.getLength(); a++) {
                        bytes[a] = packet.getData()[a];
                        System.out.print(" "+ String.format("%02X",packet.getData()[a] & 0xFF));
                    }
                    System.out.println("");     
                    // An empty datagram skips bytesIn but still goes on to check for a waiting
                    // message.
                    if(packet.getLength() > 0)
                    {
                            // Throw bytes on incoming line
                            System.out.println("Adding bytes to incoming line...");
                            // A null result is read as no errors. A non-null list is drained and
                            // printed.
                            KourierErrors err = kourier.bytesIn(bytes, packet.getLength());

                            // Print errors
                            if(err != null)
                                    printErrors(err);
                            else
                                    System.out.println("Done.");
                    }

                    // Check for incoming message on line
                    System.out.println("");
                    System.out.println("Checking for new incoming messages...");
                    // getMessage is called once per received datagram, so at most one message is
                    // parsed each pass.
                    KMsg m = kourier.getMessage();
                    if(m != null) System.out.println("Message received.");
                    else {
                        System.out.println("No messages");
                        // continue goes back to receive, so parseKMsg below is never given a null
                        // message.
                        continue;
                    }

                    
                    // Parse message and print contents
                    System.out.println("");
                    // Parsing uses the same dictionary the Kourier was built with, so message and
                    // tag IDs are read the same way in both steps.
                    KourierMessage kmsg = new KourierMessage().parseKMsg(glam.DictDef, m);
                    // The message ID is used as an index into GLAM_MsgID.values(). An ID outside
                    // that range throws, and the outer catch then ends the listener.
                    System.out.println("" + GLAM.GLAM_MsgID.values()[kmsg.getID()]);
                    System.out.println("Message contains " + kmsg.getTagCount() + " tags and " + kmsg.getObjectCount() + " objects.");

                    // Unpack tag list
                    ArrayList<KTag> tags = kmsg.getTags();

                    // Unpack object list
                    ArrayList<KourierObject> objects = kmsg.getObjects();

                    // Print message info
                    System.out.println("MessageID: " + kmsg.getID());

                    // Print tag info
                    for(int i = 0; i < tags.size(); i++)
                    {
                        // Top-level tags get the full display. Object tags below print only their
                        // IDs.
                        display_tag(tags.get(i));
                    }		

                    // Print object buffer
                    for(int i = 0; i < objects.size(); i++)
                    {
                        // Print info
                        System.out.println("\tObjectID: " + objects.get(i).getID());

                        // Unpack tag list
                        ArrayList<KTag> otags = objects.get(i).getTags();

                        // Print object info
                        for(int j = 0; j < otags.size(); j++)
                        {
                            System.out.println("" + otags.get(j).getTagID());
                        }
                    }
                }
                 
            } catch (Exception e) {
                e.printStackTrace();
            } 
	}
	/**
	 * Unlike TestMsg, this version serializes the tag into a plain byte array, using the getTag
	 * overload that takes byte[] and a 1024-byte limit.
	 */
	static void display_tag(KTag tag)
	{
		// Display tag contents
		byte[] data = new byte[1024];
		int len = tag.getTag(data, 1024);
		System.out.println("Tag Info:");
		System.out.println("\tTag ID: " + tag.getTagID());
		System.out.println("\tData Length: " + tag.getDataLength());
		System.out.print("\tPacket: ");
		for(int i = 0; i < len; i++)
                    System.out.print(" " + String.format("%02X", data[i]));
                    // This println runs once after the loop, because the for loop has no braces.
                    System.out.println("");
		System.out.print("\tType: ");
		// mType picks the class to cast to. A mismatch between mType and the tag's class throws
		// ClassCastException.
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
        
        // Print error list
	static int printErrors(KourierErrors errorlist)
	{
		// P-check
		if(errorlist == null)
			return -1;
		
		// Reached only with a non-null list, since null returns -1 first.
		System.out.println("Errors found:\n");
		
		// For each error on the stack
		boolean b = true;
		int count = 0;
		// pullError is called until it returns null. count counts every error pulled, so the
		// returned value is the number handled.
		while(b)
		{
			// Pull error from error list
			KourierError e = errorlist.pullError();
			
			// Check for end
			if(e == null) {
				b = false;
				continue;
			}
			
			// Print error code
			count++;
			// count is increased before the switch, so an error code with no matching case is
			// still counted but prints no line.
			switch(e.getCode())
			{
				case KOURIER_ERROR_NONE:
					// Error: No error
					System.out.println("\t" + count + ": No error.\n");
					break;
					
				case KOURIER_ERROR_UNKNOWN_MSGID:
					// Error: Unknown MsgID
					KErrorMsgID er_id = (KErrorMsgID) e;
					// This cast assumes that an error with this code is always a KErrorMsgID. The
					// cases below make the same assumption for their own classes.
					System.out.println("\t" + count + ": Unknown message id: " + er_id.getId());	
					break;
					
				case KOURIER_ERROR_UNKNOWN_TAGID:
					// Error: Unknown TagID
					KErrorTagID er_td = (KErrorTagID) e;
					System.out.println("\t" + count + ": Unknown tag id: " + er_td.getId());	
					break;
					
				case KOURIER_ERROR_MISSING_TAG:
					// Error: Missing tag
					KErrorMissingTag er_mt = (KErrorMissingTag) e;
					System.out.println("\t" + count + ": Missing tag. Tag id: " + er_mt.getId());	
					break;
					
				case KOURIER_ERROR_TAG_TYPE:
					// Error: Tag type error
					KErrorTagType er_tt = (KErrorTagType) e;
					System.out.println("\t" + count + ": Tag type mismatch. Tag id: " + er_tt.getId());	
					break;
					
				case KOURIER_ERROR_BUFFER_SIZE:
					// Error: Buffer size error
					KErrorBufferSize er_si = (KErrorBufferSize) e;
					// getLen gives the expected size carried by a buffer-size error.
					System.out.println("\t" + count + ": Buffer size error. Expected " + er_si.getLen());	
					break;
					
				case KOURIER_ERROR_MSG_PROCESS:
					// Error: Error while filling message buffer
					System.out.println("\t" + count + ": Error while filling message buffer.");	
					break;
					
				case KOURIER_ERROR_MSG_PARSE:
					// Error: Message parsing error
					System.out.println("\t" + count + ": Message parsing error.");	
					break;
					
				case KOURIER_ERROR_TAG_PROCESS:
					// Error: Error while filling tag buffer
					System.out.println("\t" + count + ": Error while filling tag buffer.");	
					break;
					
				case KOURIER_ERROR_TAG_PARSE:
					// Error: Tag parsing error
					System.out.println("\t" + count + ": Tag parsing error.");	
					break;
					
				case KOURIER_ERROR_NULL_POINTER:
					// Error: Null pointer error
					System.out.println("\t" + count + ": Null pointer error.");	
					break;
			}
		}
		
		System.out.println("(" + count + " errors processed.)");
		
		// The result is 0 when the list held no errors and -1 only for a null list.
		return count;
	}
}
