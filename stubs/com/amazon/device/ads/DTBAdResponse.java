// A stand-in for the Amazon APS SDK: called members only. A bid for the requested slots. No bid
// server is asked, so the bid carries no impression URL.
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DTBAdResponse {
    private final List<DTBAdSize> sizes;

    DTBAdResponse(List<DTBAdSize> sizes) {
        this.sizes = Collections.unmodifiableList(new ArrayList<>(sizes));
    }

    public List<DTBAdSize> getDTBAds() {
        return sizes;
    }

    public String getImpressionUrl() {
        return null;
    }

    @Override
    public String toString() {
        return "DTBAdResponse" + sizes;
    }
}
