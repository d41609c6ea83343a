/*
 * Runs one XMPP client on its own thread. It logs in, publishes the connection for
 * SendDataGateway, and queues the batches the collector account sends. The chat listener fills the
 * bounded queue while run's loop drains it, one batch per delay ms, handing each to the JavaFX
 * thread for display. Any exception during connect or in the loop is logged and ends the gateway.
 */
package daltator.smackOperating;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import daltator.AppGlobalString;
import daltator.RefreshPaneData;

/**
 * One XMPP account's data gateway: logs in, takes the batches the collector account sends
 * ([values Map, all tablespace names String[], "database/server"]), keeps at most buffer
 * undelivered ones (the oldest is dropped) and hands one on every delay ms.
 */
public class DataGateway implements Runnable {

    private String server;
    private int port;
    private String user;
    private String pwd;
    private String from;
    private int delay;
    private ArrayBlockingQueue<List> batches;

    public DataGateway(String server, int port, String user, String pwd, String from, int buffer, int delay) {
        this.server = server;
        this.port = port;
        this.user = user;
        this.pwd = pwd;
        this.from = from;
        this.delay = delay;
        // buffer must be at least 1, since ArrayBlockingQueue rejects a smaller capacity.
        this.batches = new ArrayBlockingQueue<List>(buffer);
    }

    @Override
    public void run() {
        try {
            XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(server).setHost(server).setPort(port)
                    .setUsernameAndPassword(user, pwd)
                    .setSecurityMode(SecurityMode.disabled).build());
            connection.connect().login();
            // Set only after login succeeds.
            AppGlobalString.connection = connection;
            ChatManager.getInstanceFor(connection).addIncomingListener((sender, message, chat) -> {
                // Only the local part is compared, so messages from the collector account on any
                // domain or resource pass, and all other messages are ignored.
                if (sender.getLocalpart().toString().equals(from)) {
                    try {
                        List batch = decode(message.getBody());
                        synchronized (batches) {
                            // Drops the oldest batch until the new one fits. With buffer 3 and
                            // five batches arriving between polls, the last three stay. The lock
                            // keeps two arriving messages from interleaving this loop.
                            while (!batches.offer(batch)) {
                                batches.poll();
                            }
                        }
                    } catch (Exception e) {
                        // A body that fails to decode is logged and dropped, and the listener
                        // stays registered.
                        Logger.getLogger(DataGateway.class.getName()).log(Level.SEVERE, "接收消息异常：" + e.getMessage(), "");
                    }
                }
            });
            while (true) {
                List batch = batches.poll();
                if (batch != null) {
                    handOn(batch);
                }
                // Sleeps after every poll, empty or not, so a backlog is delivered one batch per
                // delay ms.
                Thread.sleep(delay);
            }
        } catch (Exception e) {
            Logger.getLogger(DataGateway.class.getName()).log(Level.SEVERE, "数据网关异常：" + e.getMessage(), "");
        }
    }

    /**
     * Only batches of a database on the live-connections bar are shown. The first one of a
     * requested connection makes it the current one before it is shown.
     */
    private void handOn(List batch) {
        // Element 2 is "database/server". The part before the first slash is the database name
        // that is checked against liveConnMap.
        String service = batch.get(2).toString();
        // The check and the panel update run on the JavaFX thread, where the scene lives.
        Platform.runLater(() -> {
            if (AppGlobalString.liveConnMap.containsKey(service.split("/")[0])) {
                if (!service.equals(AppGlobalString.currentConnectMap.get("service"))) {
                    AppGlobalString.currentConnectMap.put("service", service);
                    AppGlobalString.connFlag.setValue("connect");
                }
                new RefreshPaneData().loadClassFun(Arrays.asList("daltator.Main", "refreshPanelData", batch));
            }
        });
    }

    public static List decode(String body) throws IOException, ClassNotFoundException {
        // Reverses SendDataGateway.encode: Base64 text becomes bytes, which are read as one
        // serialized List. Invalid Base64 throws IllegalArgumentException, which the listener
        // catches along with the rest.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(body)))) {
            return (List) in.readObject();
        }
    }
}
