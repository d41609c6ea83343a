package daltator;

import java.time.LocalDate;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.paint.Color;

/**
 * Status values and the small checks and conversions the panels and forms share.
 */
public class Utils {
    public static final StringProperty GOOD = new SimpleStringProperty("GOOD");
    public static final StringProperty WARNING = new SimpleStringProperty("WARNING");
    public static final StringProperty ERROR = new SimpleStringProperty("ERROR");
    public static final StringProperty NONE = new SimpleStringProperty("NONE");

    /**
     * Reads back a colour stored as its Color.toString() text ("0xrrggbbaa").
     */
    public static Color StringToColor(String str) {
        return Color.web(str);
    }

    public static boolean IsInteger(String str) {
        return str.matches("\\d+");
    }

    /**
     * True for an IPv4 address such as 192.168.1.10.
     */
    public static boolean IPMacCheck(String str) {
        return str.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }

    public static String getCurDay() {
        return String.valueOf(LocalDate.now().getDayOfMonth());
    }

    public static int getDaysofMonth() {
        return LocalDate.now().lengthOfMonth();
    }
}
