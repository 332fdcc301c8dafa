package unnamed;

/** The screens' display style: light (dark text on a light status bar) or the default. */
public enum DisplayStyle {
    LIGHT(0), DEFAULT(1);

    /** The style the app's screens take. */
    public static DisplayStyle current = LIGHT;

    private final int value;

    DisplayStyle(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
