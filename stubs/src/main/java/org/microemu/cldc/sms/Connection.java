/*
 * Stand-in for the phone's SMS: MicroEmulator opens "sms://<number>" through this class
 * (org.microemu.cldc.<protocol>.Connection). send prints "SMS to <address>: <text>".
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
    private String address;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        address = name;
        return this;
    }

    public Message newMessage(String type) {
        // Only text here; JSR-120 also makes binary messages.
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("Only text messages: " + type);
        }
        TextSms message = new TextSms();
        message.setAddress(address);
        return message;
    }

    public void send(Message msg) throws IOException {
        if (msg.getAddress() == null || msg.getAddress().length() <= "sms://".length()) {
            throw new IOException("No number to send to");
        }
        // Prints instead of sending, while JSR-120's send transmits the message.
        System.out.println("SMS to " + msg.getAddress() + ": " + ((TextMessage) msg).getPayloadText());
    }

    public void close() {
    }

    private static class TextSms implements TextMessage {
        private String address;
        private String text;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String data) {
            text = data;
        }
    }
}
