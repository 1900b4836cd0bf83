package com.criteo.publisher.model;

import com.criteo.publisher.model.nativeads.NativeAssets;

/**
 * Stands in for the Criteo SDK's bid response slot: the native assets it carries, if any.
 */
public class CdbResponseSlot {
    private final NativeAssets nativeAssets;

    public CdbResponseSlot(NativeAssets nativeAssets) {
        this.nativeAssets = nativeAssets;
    }

    public NativeAssets getNativeAssets() {
        return nativeAssets;
    }
}
