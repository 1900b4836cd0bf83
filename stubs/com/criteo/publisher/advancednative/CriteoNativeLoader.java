package com.criteo.publisher.advancednative;

import com.criteo.publisher.model.nativeads.NativeAssets;

/**
 * Stands in for the Criteo SDK's native ad loader: keeps the assets a bid handed it (none, as the
 * stand-in serves no ad).
 */
public class CriteoNativeLoader {
    public NativeAssets assets;
    public boolean handled;

    public void handleNativeAssets(NativeAssets assets) {
        this.assets = assets;
        this.handled = true;
    }
}
