package ads;

/**
 * The remote settings once fetched.
 */
public final class RemoteConfigHolder {
    public RemoteConfigValues values;
}
