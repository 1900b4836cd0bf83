package consentinfo;

/**
 * The user's answer to the consent form.
 */
public final class ConsentInfo {
    private final boolean granted;

    public ConsentInfo(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
