/*
 * Keeps connection profiles in an ini file and mirrors them in AppGlobalString.connectServiceMap,
 * keyed "database/serverName". Every change reads the whole file with read(), edits the section
 * maps in memory and writes the whole file back with write(), so sections keep their file order. A
 * failed write leaves connectServiceMap unchanged. readProfile rebuilds the map from the file,
 * while saveProfile and updateProfile refresh only the entry they touched, through putProfile.
 */
package daltator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The connection profiles: an ini file (the PROFILE_FILE setting) with one section a profile,
 * named by its "database/serverName" key. Passwords are stored encoded with DataBase.jiam(…, 3).
 * The booleans say whether the file was written.
 */
public class IniFile {

    /**
     * The path is looked up again on each call, so a PROFILE_FILE system property set later takes
     * effect at the next read or write.
     */
    private static File file() {
        return new File(Configure.getConfigureValue("PROFILE_FILE"));
    }

    /**
     * Sections in file order, each with its key=value lines; a missing file has none.
     */
    private static Map<String, Map<String, String>> read() {
        Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();
        if (!file().exists()) {
            return sections;
        }
        try (BufferedReader in = Files.newBufferedReader(file().toPath(), StandardCharsets.UTF_8)) {
            Map<String, String> section = null;
            String line;
            while ((line = in.readLine()) != null) {
                // Lines before the first header, lines without '=' and lines starting with '=' are
                // skipped. Only the first '=' splits, so "pass=a=b" gives key "pass" and value
                // "a=b".
                int split = line.indexOf('=');
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = new LinkedHashMap<String, String>();
                    // A repeated section name replaces the earlier section's values but keeps its
                    // first position.
                    sections.put(line.substring(1, line.length() - 1), section);
                } else if (section != null && split > 0) {
                    section.put(line.substring(0, split), line.substring(split + 1));
                }
            }
        } catch (IOException ex) {
            // On a read error the sections read so far are still returned.
            Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, "读取配置文件异常：" + ex.getMessage(), "");
        }
        return sections;
    }

    private static boolean write(Map<String, Map<String, String>> sections) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
            // Each section is written as "[name]" followed by its "key=value" lines, which read()
            // parses back to the same maps.
            sb.append('[').append(section.getKey()).append("]\n");
            for (Map.Entry<String, String> entry : section.getValue().entrySet()) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
            }
        }
        try {
            Files.writeString(file().toPath(), sb, StandardCharsets.UTF_8);
            return true;
        } catch (IOException ex) {
            Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, "写配置文件异常：" + ex.getMessage(), "");
            return false;
        }
    }

    /**
     * Puts one section into connectServiceMap, with "zh" ("N" when absent) and "startTxt" (the
     * section's name).
     */
    private static void putProfile(String section, Map<String, String> values) {
        // Works on a copy, so adding "zh" and "startTxt" leaves the caller's map without them.
        HashMap<String, Object> profile = new HashMap<String, Object>(values);
        profile.putIfAbsent("zh", "N");
        profile.put("startTxt", section);
        // startTxt keeps the file section's name, which updateProfile uses to find the section
        // again.
        AppGlobalString.connectServiceMap.put(values.get("database") + "/" + values.get("serverName"), profile);
    }

    public static void readProfile() {
        // Cleared first so that profiles gone from the file also leave the map.
        AppGlobalString.connectServiceMap.clear();
        for (Map.Entry<String, Map<String, String>> section : read().entrySet()) {
            putProfile(section.getKey(), section.getValue());
        }
    }

    public static List<String> getConnectService() {
        // Distinct keys in natural string order, e.g. "ORCL/b" comes before "TEST/a".
        return new ArrayList<String>(new TreeSet<String>(AppGlobalString.connectServiceMap.keySet()));
    }

    /**
     * Writes a new profile (serverName, database, port, user, password) and adds it to
     * connectServiceMap at once.
     */
    public static boolean saveProfile(HashMap<String, Object> profile) {
        Map<String, Map<String, String>> sections = read();
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Object> entry : profile.entrySet()) {
            // Every value must be non-null, since toString is called on each.
            values.put(entry.getKey(), entry.getValue().toString());
        }
        String section = values.get("database") + "/" + values.get("serverName");
        // A section with the same "database/serverName" name is replaced, not duplicated.
        sections.put(section, values);
        if (!write(sections)) {
            return false;
        }
        putProfile(section, values);
        return true;
    }

    /**
     * pass arrives plain and is stored encoded, as saveProfile's.
     */
    public static boolean updateProfile(String key, String port, String user, String pass) {
        Map<String, Map<String, String>> sections = read();
        // key must already be in connectServiceMap, and that entry's startTxt names the file
        // section to edit.
        String section = ((Map) AppGlobalString.connectServiceMap.get(key)).get("startTxt").toString();
        Map<String, String> values = sections.get(section);
        if (values == null) {
            return false;
        }
        values.put("port", port);
        values.put("user", user);
        values.put("password", DataBase.jiam(pass, 3));
        if (!write(sections)) {
            return false;
        }
        putProfile(section, values);
        return true;
    }

    public static boolean deleteProfile(String section) {
        Map<String, Map<String, String>> sections = read();
        // A missing section returns false without writing. Only the file changes, so
        // connectServiceMap keeps the entry until readProfile runs.
        return sections.remove(section) != null && write(sections);
    }

    public static boolean setProfileString(String section, String key, String value) {
        Map<String, Map<String, String>> sections = read();
        Map<String, String> values = sections.get(section);
        if (values == null) {
            return false;
        }
        values.put(key, value);
        return write(sections);
    }

    /**
     * Replaces the section's key1..n entries with the given names.
     */
    public static boolean setProfileTablespace(String section, String key, String[] names) {
        Map<String, Map<String, String>> sections = read();
        Map<String, String> values = sections.get(section);
        if (values == null) {
            return false;
        }
        // Drops every key that begins with the prefix, numbered or not, and then writes the new
        // ones numbered from 1. For example, key "tablespace" with {"USERS", "EXAMPLE"} leaves
        // tablespace1=USERS and tablespace2=EXAMPLE, even if tablespace3 existed before.
        values.keySet().removeIf(name -> name.startsWith(key));
        for (int i = 0; i < names.length; i++) {
            values.put(key + (i + 1), names[i]);
        }
        return write(sections);
    }
}
