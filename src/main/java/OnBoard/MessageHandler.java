package OnBoard;

import java.util.Vector;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class MessageHandler {
    /**
     * Each sendTextAlert replaces this shared field; its sending thread keeps its own connection.
     */
    public MessageConnection clientConn;
        
    public String numberUsed = "0";
    
    public void sendManyTextAlerts(String message, Vector numbers)
    {
        // Each element's toString() is used as the number. The sends each start their own thread
        // and aren't waited for, so they may run at the same time.
        for (int i=0; i<numbers.size(); i++)
        {
            sendTextAlert(message, numbers.elementAt(i).toString());
        }
    
    }
    
    /**
     * The connection URL and the message address both use number exactly as passed. An empty
     * number makes charAt throw; the catch prints an error and returns early.
     */
    public void sendTextAlert(String message, final String number)
    {
        final String messageToSend = message;
        
        try {
            String mobileNumber = number;
            String parsedMobileNumber;
            if (mobileNumber.charAt(0) == '+')
                parsedMobileNumber = mobileNumber;
            else
                parsedMobileNumber = "+44" + mobileNumber.substring(1);

            clientConn = (MessageConnection) Connector.open("sms://" + number + "");
            
        } catch (Exception ex) {
            System.out.println("Client connection could not be obtained");
            ex.printStackTrace();
            return;
        }
        // The thread must use this final local: by the time it runs, a later call from
        // sendManyTextAlerts may already have replaced clientConn.
        final MessageConnection conn = clientConn;
        
        try 
        {
            // Sending happens on a separate thread so the caller is not held up; send errors are
            // only printed. The connection is closed once the message has gone.
            Thread t = new Thread() {
                public void run() {
                try{
                     String mobileNumber = number;
                     String parsedMobileNumber;
                     if (mobileNumber.charAt(0) == '+')
                         parsedMobileNumber = mobileNumber;
                     else
                     parsedMobileNumber = "+44" + mobileNumber.substring(1);

                    TextMessage tmsg = (TextMessage) conn.newMessage ("text");
                                     // The message address repeats the URL the connection was
                                     // opened with.
                                     tmsg.setAddress ("sms://" + number + "");
                    tmsg.setPayloadText (messageToSend);
                    conn.send (tmsg);
                } catch (Exception ex) {ex.printStackTrace();}
                finally {
                    try { conn.close(); } catch (Exception ex) {}
                }
            };
            };
            t.start();
                
        } catch (Exception ex) {
        }
        
        
    }


   
}
