package unnamed;

/** A section heading in the checkout's typed list. */
public class SectionItem {
    public final String title;

    public SectionItem(String title) {
        this.title = title;
    }
}
