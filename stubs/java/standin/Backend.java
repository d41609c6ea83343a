// Stand-in for the panel's back end: the monitored Oracle instance with its collector (Collector,
// over XMPP) and the OFBiz server (Dispatcher, over RMI), in one program.
package standin;

import java.io.File;
import java.net.URI;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import daltator.Configure;

/**
 * Starts the OFBiz part (RMI registry and dispatcher on RMI_URL) and the collector part (XMPP
 * account SMACK_FROM on SMACK_SERVER:SMACK_PORT). Both share the history rows.
 */
public class Backend {

    /**
     * History rows (databaseip, databasename, propertyname, panelnum, storagetime) in recorded
     * order: written by the collector, read by the dispatcher.
     */
    static final List<Map<String, Object>> HISTORY = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    // Held here so the registry and the exported dispatcher stay alive.
    private static Registry registry;
    private static Dispatcher dispatcher;
    private static Collector collector;

    public static void main(String[] args) throws Exception {
        start();
        // stubs/run waits for this line before starting the panel.
        System.out.println("backend stand-in ready");
        // The RMI and XMPP threads do the work; wait until the program is stopped.
        Thread.currentThread().join();
    }

    /**
     * Returns once the dispatcher is bound and the collector is logged in; later calls do nothing.
     */
    public static synchronized void start() throws Exception {
        if (dispatcher == null) {
            URI url = new URI(Configure.getConfigureValue("RMI_URL"));
            int port = url.getPort() == -1 ? Registry.REGISTRY_PORT : url.getPort();
            System.setProperty("java.rmi.server.hostname", url.getHost());
            Dispatcher exported = new Dispatcher();
            registry = LocateRegistry.createRegistry(port);
            registry.rebind(url.getPath().substring(1), exported);
            dispatcher = exported;
            System.out.println("OFBiz stand-in bound at " + url);
        }
        if (collector == null) {
            Collector loggedIn = new Collector(new File(System.getProperty("oracle.dir", "stubs/oracle")));
            loggedIn.login(Configure.getConfigureValue("SMACK_SERVER"),
                    Integer.parseInt(Configure.getConfigureValue("SMACK_PORT")),
                    Configure.getConfigureValue("SMACK_FROM"),
                    System.getProperty("collector.password", "collector"));
            collector = loggedIn;
            System.out.println("Collector stand-in logged in as " + Configure.getConfigureValue("SMACK_FROM"));
        }
    }
}
