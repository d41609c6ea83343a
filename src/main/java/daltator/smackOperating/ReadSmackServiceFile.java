/*
 * Copies the XMPP settings from Configure into the shared AppGlobalString properties, from which
 * SendDataGateway reads smackServiceFrom.
 */
package daltator.smackOperating;

import daltator.AppGlobalString;
import daltator.Configure;

/**
 * Loads the XMPP settings (server, port, collector account, the panel's accounts and passwords).
 */
public class ReadSmackServiceFile {

    public static void getRemoteIniFile() {
        AppGlobalString.smackServiceName.setValue(Configure.getConfigureValue("SMACK_SERVER"));
        AppGlobalString.smackServicePort.setValue(Configure.getConfigureValue("SMACK_PORT"));
        AppGlobalString.smackServiceFrom.setValue(Configure.getConfigureValue("SMACK_FROM"));
        // Comma-separated lists become arrays, e.g. "a,b" gives {"a", "b"}.
        AppGlobalString.smackServiceUser.setValue(Configure.getConfigureValue("SMACK_USER").split(","));
        AppGlobalString.smackServicePassWord.setValue(Configure.getConfigureValue("SMACK_PASSWORD").split(","));
    }
}
