// Stand-in for the Oracle instance's collector: answers the panel's connect requests over XMPP
// with batches read from <oracle.dir>/<database>.properties.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.EntityBareJid;

import daltator.smackOperating.DataGateway;
import daltator.smackOperating.SendDataGateway;

/**
 * A connect request is [server, database, port, user, password, String[] tablespaces]. The
 * requester then gets a batch [values Map, all tablespace names String[], "database/server"] at
 * once and every 3 seconds; a new request replaces the requester's previous stream.
 */
class Collector {

    private static final Logger LOG = Logger.getLogger(Collector.class.getName());
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int SLOTS = 3;
    private static final long PERIOD_SECONDS = 3;

    private final File dir;
    // Each requester's running stream; used on the scheduler thread only.
    private final Map<EntityBareJid, ScheduledFuture<?>> streams = new HashMap<>();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "collector-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private XMPPTCPConnection connection;

    Collector(File dir) {
        this.dir = dir;
    }

    void login(String server, int port, String user, String password) throws Exception {
        connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(server).setHost(server).setPort(port)
                .setUsernameAndPassword(user, password)
                .setSecurityMode(SecurityMode.disabled).build());
        connection.connect().login();
        // Requests run on the scheduler's one thread, between rounds, so no round of a replaced
        // stream can still be under way when a request has been handled.
        ChatManager.getInstanceFor(connection).addIncomingListener((sender, message, chat) ->
                scheduler.execute(() -> request(sender, message.getBody(), chat)));
    }

    private void request(EntityBareJid sender, String body, Chat chat) {
        String server;
        String database;
        String[] wanted;
        try {
            List request = DataGateway.decode(body);
            server = request.get(0).toString();
            database = request.get(1).toString();
            wanted = (String[]) request.get(5);
        } catch (Exception e) {
            LOG.log(Level.WARNING, "Not a connect request from " + sender + ": " + e);
            return;
        }
        ScheduledFuture<?> previous = streams.remove(sender);
        if (previous != null) {
            previous.cancel(false);
        }
        File file = new File(dir, database + ".properties");
        if (!file.isFile()) {
            LOG.log(Level.WARNING, "No instance file " + file + " for database " + database + " requested by " + sender);
            return;
        }
        LOG.log(Level.INFO, sender + " monitors " + database + "/" + server);
        streams.put(sender, scheduler.scheduleWithFixedDelay(() -> sendBatch(chat, server, database, wanted, file),
                0, PERIOD_SECONDS, TimeUnit.SECONDS));
    }

    private void sendBatch(Chat chat, String server, String database, String[] wanted, File file) {
        try {
            Properties instance = new Properties();
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                instance.load(in);
            }
            List<String> names = new ArrayList<>();
            for (String name : instance.getProperty("tablespaces", "").split(",")) {
                if (!name.isBlank()) {
                    names.add(name.trim());
                }
            }

            HashMap<String, String> values = new HashMap<>();
            for (String key : instance.stringPropertyNames()) {
                if (!key.equals("tablespaces") && !key.endsWith(".total") && !key.endsWith(".free")) {
                    values.put(key, instance.getProperty(key).trim());
                }
            }

            // The requested tablespaces the instance has, or its first three when none are requested.
            List<String> chosen = new ArrayList<>();
            boolean requested = false;
            for (String name : wanted) {
                if (!name.isBlank()) {
                    requested = true;
                    if (names.contains(name.trim()) && !chosen.contains(name.trim())) {
                        chosen.add(name.trim());
                    }
                }
            }
            if (!requested) {
                chosen.addAll(names.subList(0, Math.min(SLOTS, names.size())));
            }
            for (int i = 1; i <= Math.min(SLOTS, chosen.size()); i++) {
                String name = chosen.get(i - 1);
                String total = instance.getProperty(name + ".total", "n/a").trim();
                String free = instance.getProperty(name + ".free", "n/a").trim();
                values.put("tablespace_name" + i, name);
                values.put("tablespace_total" + i, total);
                values.put("tablespace_free" + i, free);
                values.put("tablespace_used_percent" + i, usedPercent(total, free));
            }

            List<Object> batch = new ArrayList<>();
            batch.add(values);
            batch.add(names.toArray(new String[0]));
            batch.add(database + "/" + server);
            chat.send(SendDataGateway.encode(batch));
            record(server, database, values);
        } catch (Exception e) {
            LOG.log(Level.WARNING, "Batch of " + database + " to " + chat.getXmppAddressOfChatPartner() + " not sent: " + e);
        }
    }

    private static void record(String server, String database, Map<String, String> values) {
        String now = LocalDateTime.now().format(TIME);
        for (Map.Entry<String, String> entry : values.entrySet()) {
            Map<String, Object> row = new HashMap<>();
            row.put("databaseip", server);
            row.put("databasename", database);
            row.put("propertyname", entry.getKey());
            row.put("panelnum", entry.getValue());
            row.put("storagetime", now);
            Backend.HISTORY.add(row);
        }
    }

    /**
     * (total - free) / total as a fraction, e.g. "0.85"; "n/a" when a size cannot be read.
     */
    private static String usedPercent(String total, String free) {
        try {
            double t = megabytes(total);
            double f = megabytes(free);
            return String.format(Locale.ROOT, "%.2f", (t - f) / t);
        } catch (Exception e) {
            return "n/a";
        }
    }

    /**
     * A size such as "800 MB" or "1.5 GB" in megabytes: the number, then a two-letter unit.
     */
    private static double megabytes(String size) {
        double number = Double.parseDouble(size.substring(0, size.length() - 2).trim());
        String unit = size.substring(size.length() - 2).toUpperCase(Locale.ROOT);
        switch (unit) {
            case "KB":
                return number / 1024;
            case "MB":
                return number;
            case "GB":
                return number * 1024;
            case "TB":
                return number * 1024 * 1024;
            default:
                throw new IllegalArgumentException("unknown unit in " + size);
        }
    }
}
