package unnamed;

/**
 * The listener kinds that FinalActivity binds (1 click, 2 long click, 3 item click, 4 item long
 * click), counted from 0 as its switch reads them.
 */
public final class EventType {

    private EventType() {
    }

    public static int ordinal(int type) {
        return type - 1;
    }
}
