/*
 * Stand-in for JSR-120's MessageConnection (the phone's SMS), which no registry serves.
 * org.microemu.cldc.sms.Connection opens it for "sms://" and prints what it would send.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
