package splashpresenter;

import app.privacy.AdsHost;
import config.AdsConfigHolder;
import splashflow.SplashView;

/**
 * Runs the splash task for its view. attached is true once the task has finished.
 */
public final class SplashPresenter {
    public final SplashView view;
    public final AdsHost host;
    public final AdsConfigHolder adsConfig;
    public boolean attached;
    public Object scope;

    public SplashPresenter(SplashView view, AdsHost host, AdsConfigHolder adsConfig) {
        this.view = view;
        this.host = host;
        this.adsConfig = adsConfig;
    }
}
