package daltator;

import java.util.Hashtable;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * One cached instance per package name, so each bundle is loaded at most once.
 */
public class ResourceManager {
    private ResourceBundle bundle = null;

    /**
     * Loads the resource bundle with the given base name.
     */
    public ResourceManager(String packageName) {
        bundle = PropertyResourceBundle.getBundle(packageName);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    ////////////////////// manager class //////////////////////////////////
    // make sure load one copy of resource at the most
    private static Hashtable<String,ResourceManager> managers = new Hashtable<String, ResourceManager>();

    /**
     * Synchronized so two callers cannot both load and store a bundle for the same name. If
     * getBundle throws, nothing is cached and the next call tries again.
     */
    public static synchronized ResourceManager getManager(String packageName) {
        ResourceManager mgr = managers.get(packageName);
        if (mgr == null) {
            mgr = new ResourceManager(packageName);
            managers.put(packageName, mgr);
        }
        return mgr;
    }

    public static synchronized ResourceManager getManager(Class<?> cls) {
        return getManager(cls.getPackage().getName());
    }
}
