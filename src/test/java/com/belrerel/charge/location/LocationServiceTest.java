/*
 * Checks that LocationService turns only successful fixes from its location listener into
 * LocationInfo values on its LiveData. A failed fix sent before a good one must not reach the
 * observer. The service is the process-wide instance, and the observer is never removed.
 */
package com.belrerel.charge.location;

import static org.junit.Assert.assertEquals;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void fixReachesObservers() {
        final List<LocationInfo> seen = new ArrayList<>();
        LocationService service = LocationService.getInstance();
        // observeForever has no lifecycle owner, so the observer is active at once and receives
        // every value set from then on.
        service.getLocationLiveData().observeForever(new Observer<LocationInfo>() {
            @Override
            public void onChanged(@Nullable LocationInfo info) {
                seen.add(info);
            }
        });

        // the device's SDK answers through the listener: a failure, then a fix
        AMapLocation failed = new AMapLocation("");
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        service.onLocationChanged(failed);
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        fix.setAdCode("110105");
        fix.setDistrict("朝阳区");
        service.onLocationChanged(fix);
        // Runs posted work, so a value the callback posted to the LiveData is delivered before the
        // asserts.
        ShadowLooper.idleMainLooper();

        // One value, not two: the failed fix added nothing.
        assertEquals(1, seen.size());
        assertEquals("110105", seen.get(0).getAdCode());
        // The fix's district comes back as the address.
        assertEquals("朝阳区", seen.get(0).getAddress());
        assertEquals("110105", service.getLocationLiveData().getValue().getAdCode());
    }
}
