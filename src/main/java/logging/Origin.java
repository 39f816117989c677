/*
 * Defines three event origins, each carrying a fixed text value that getValue returns.
 */
package logging;

public enum Origin {
    UNKNOWN(""), APP("app"), DEVELOPER("developer");
    private final String value;

    Origin(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
