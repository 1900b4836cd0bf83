// Stand-in for the ads analytics SDK (not served): it sends nothing. It keeps the lifetime value
// that the app reports and says that syncing is off, as no analytics back end is reached.
package analytics;

import android.app.Application;
import android.content.Context;

public final class AdsImpl {
    public Long reportedLtv;
    public boolean registered;

    public void reportLtv(long ltv) {
        reportedLtv = ltv;
    }

    public boolean isSyncEnabled() {
        return false;
    }

    public void sync(Context context) {
    }

    public void refreshConfig(Context context) {
    }

    public void syncUser(Context context) {
    }

    public void registerApp(Context context, Application application) {
        registered = true;
    }
}
