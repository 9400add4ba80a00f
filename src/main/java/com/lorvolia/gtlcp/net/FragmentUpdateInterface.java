/*
 * Hook that passes a map coordinate to the implementer's update method.
 */
package com.lorvolia.gtlcp.net;

import com.amap.api.maps.model.LatLng;

public interface FragmentUpdateInterface {
    void update(LatLng latLng);
}
