package daltator;

/**
 * Settings from daltator/configure.properties; a system property of the same name takes
 * precedence.
 */
public class Configure {

    public static String getConfigureValue(String key) {
        return System.getProperty(key, ResourceManager.getManager("daltator.configure").getString(key));
    }
}
