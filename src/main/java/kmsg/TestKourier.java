package kmsg;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

public class TestKourier
{
	// Main
	public static void main(String[] args)
	{
		new RSM();
		
		// Create new kourier
		// - Kourier is initalized with GLAM dictionary for easy lookup
		GLAM glam = new GLAM();
		Kourier kourier = new Kourier(glam.DictDef);
		
		// Create KMsg for testing
		KMsg msg = new KMsg(GLAM.GLAM_MsgID.MSG_SET.ordinal());
		
		// Add a TAG_BIN_DATA tag
		KTagFactory tf = new KTagFactory();
		msg.addTag(tf.createKTag(GLAM.GLAM_TagID.TAG_BIN_DATA.ordinal(), new byte[] {}));
		
		// Add message to outgoing line and get its bytes
		kourier.sendMessage(msg);
		byte[] buffer = new byte[msg.getMsgBytes()];
		kourier.bytesOut(buffer, buffer.length);

		// Throw bytes on incoming line
		System.out.println("Adding bytes to incoming line...");
		KourierErrors err = kourier.bytesIn(buffer, buffer.length);

		// Print errors
		if(err != null)
			printErrors(err);
		else
			System.out.println("Done.");
		
		// Check for incoming message on line
		System.out.println("");
		System.out.println("Checking for new incoming messages...");
		KMsg m = kourier.getMessage();
		if(m != null) System.out.println("Message received.");
		else System.out.println("No messages");
		
		
		// Parse message and print contents
		System.out.println("");
		KourierMessage kmsg = new KourierMessage().parseKMsg(glam.DictDef, m);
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
			// Print ID
			System.out.println("" + tags.get(i).getTagID());
			
			// Print Data
			byte[] data = ((KTagBytes) tags.get(i)).getValue();
			for(int j = 0; j < data.length; j++)
				System.out.print("," + data[j]);
			
			System.out.println();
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
	
	// Print error list
	static int printErrors(KourierErrors errorlist)
	{
		// P-check
		if(errorlist == null)
			return -1;
		
		System.out.println("Errors found:\n");
		
		// For each error on the stack
		boolean b = true;
		int count = 0;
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
			switch(e.getCode())
			{
				case KOURIER_ERROR_NONE:
					// Error: No error
					System.out.println("\t" + count + ": No error.\n");
					break;
					
				case KOURIER_ERROR_UNKNOWN_MSGID:
					// Error: Unknown MsgID
					KErrorMsgID er_id = (KErrorMsgID) e;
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
		
		return count;
	}
	
	
	public static DatagramPacket send(byte[] buf)
	{
            try {
                DatagramPacket packet;
                DatagramSocket clientSocket = new DatagramSocket();
                InetAddress IPAddress = InetAddress.getByName("localhost");
                byte[] recBuf = new byte[1024];
                // Send Buffer
                packet = new DatagramPacket(buf, buf.length, IPAddress, 7766);
                clientSocket.send(packet);              
                // Receive Buffer
                packet = new DatagramPacket(recBuf, recBuf.length);
                clientSocket.receive(packet);
                
                clientSocket.close();
                
                return packet;
            } catch (Exception e) {
                e.printStackTrace();
            } 
            return null;
	}
}
