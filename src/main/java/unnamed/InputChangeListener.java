package unnamed;

/** Told whether a form field holds text after each change. */
public interface InputChangeListener {
    void onInputChanged(boolean hasInput);
}
