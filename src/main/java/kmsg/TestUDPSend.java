package kmsg;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TestUDPSend {
	// Main
	public static void main(String[] args)
	{
		new RSM();
		
		// Create new kourier
		// - Kourier is initalized with GLAM dictionary for easy lookup
		GLAM glam = new GLAM();
		Kourier kourier = new Kourier(glam.DictDef);
		
		// Create KMsg for testing
		KMsg msg = new KMsg(GLAM.GLAM_MsgID.MSG_REQ.ordinal());
		
		// Add tags
		// - Add correct tag
                KTagFactory tf = new KTagFactory();
                msg.addTag(tf.createKTag(GLAM.GLAM_TagID.TAG_TRANS_END.ordinal(), 0L));

		
		// Add message to outgoing line
		System.out.print("\nAdding message to outgoing line...\n");
		KourierErrors err;
		int bufsize = msg.getMsgBytes();
                byte[] buffer = new byte[bufsize];
		err = kourier.sendMessage(msg);
		
		// Print errors
		if(err != null)
			printErrors(err);
		else
			System.out.println("\nDone");
		
		// Get bytes ready for sending
		System.out.println("");
		System.out.println("Getting outgoing bytes...");
		err = kourier.bytesOut(buffer, bufsize);
		
		// Print errors
		if(err != null)
			printErrors(err);
		else {
			if (bufsize > 0) {
				System.out.println(bufsize + " bytes going out:");
				
				// Print byte buffer
                                for (int i = 0; i < bufsize; i++) {
                                    System.out.print("," + (int) buffer[i]);
                                }
				System.out.println("");
			}
			else
				System.out.println("No bytes ready for sending.");
		}
		System.out.println("");
		while(true) {
                // Print byte buffer
                    for(int i = 0; i < bufsize; i++) {
                        System.out.print("," + buffer[i]);
                    }
                    System.out.println("");
                    send(buffer);
                    try {
                        Thread.sleep(5000); // Sleep for 5 seconds
                    } catch (InterruptedException ex) {
                        Logger.getLogger(TestUDPSend.class.getName()).log(Level.SEVERE, null, ex);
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
        
        public static void send(byte[] buf)
	{
            try {
                DatagramPacket packet;
                DatagramSocket clientSocket = new DatagramSocket();
                InetAddress IPAddress = InetAddress.getByName("");

                packet = new DatagramPacket(buf, buf.length, IPAddress, 7777);
                clientSocket.send(packet); 
                clientSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            } 
	}
        
}
