// Stand-in for the consent form's service (a consent-management platform, not served): it shows no
// form; when the user's answer is reported to it, it tells its listener whether GDPR applies and
// whether consent was granted.
package consentform;

public final class ConsentFormService {
    public interface Listener {
        void onAnswer(boolean gdprApplies, boolean granted);
    }

    private static Listener listener;

    private ConsentFormService() {
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    public static void report(boolean gdprApplies, boolean granted) {
        Listener l = listener;
        if (l != null) {
            l.onAnswer(gdprApplies, granted);
        }
    }
}
