package com.criteo.publisher;

import com.criteo.publisher.model.CdbResponseSlot;

/**
 * Stands in for the Criteo SDK's internal bid listener (the SDK is not on Maven Central): told the
 * bid's slot, or that there was no bid.
 */
public interface a_2 {
    void p(CdbResponseSlot slot);

    void q();
}
