package unnamed;

/** Moments at which the app may ask the user something (e.g. to rate it). */
public enum PromptScene {
    PaySuccess
}
