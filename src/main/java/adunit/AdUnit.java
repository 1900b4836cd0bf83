package adunit;

/**
 * The ad placement a load is for, handed back with its result.
 */
public enum AdUnit {
    APP_OPEN
}
