package com.criteo.publisher.model.nativeads;

/**
 * Stands in for the Criteo SDK's native ad assets. The stand-in has no ads, so none are built.
 */
public class NativeAssets {
}
