package unnamed;

/** One row of the wheel picker: the text it shows. */
public class WheelData {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
