/*
 * Serializes a list and sends it as one chat message to the collector account, over the connection
 * that DataGateway published.
 */
package daltator.smackOperating;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Base64;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jivesoftware.smack.chat2.ChatManager;
import org.jxmpp.jid.impl.JidCreate;

import daltator.AppGlobalString;

/**
 * Sends a list to the collector account over the gateway's connection. A message body is the
 * list, Java-serialized and Base64-encoded.
 */
public class SendDataGateway {

    public static void sendMessage(List list) {
        try {
            // The JID is smackServiceFrom plus the connection's domain, the same local part that
            // DataGateway accepts messages from. AppGlobalString.connection must be set first, and
            // any failure is logged and the message is lost.
            String collector = AppGlobalString.smackServiceFrom.getValue() + "@" + AppGlobalString.connection.getXMPPServiceDomain();
            ChatManager.getInstanceFor(AppGlobalString.connection).chatWith(JidCreate.entityBareFrom(collector)).send(encode(list));
        } catch (Exception e) {
            Logger.getLogger(SendDataGateway.class.getName()).log(Level.SEVERE, "发送消息异常：" + e.getMessage(), "");
        }
    }

    public static String encode(List list) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // Every element must be Serializable. The stream is closed before toByteArray so that
            // its buffered bytes are flushed.
            out.writeObject(list);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }
}
