/*
 * Links a measurement SDK to an AnalyticsConnector.Listener. The constructor stores both and
 * registers a MeasurementEventListener, which holds this bridge, with the SDK. The static
 * getListener gives code that holds a bridge the stored listener.
 */
package unnamed;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.Set;

public final class AnalyticsEventBridge implements EventNameRegistrar {

    private final AppMeasurementSdk measurementSdk;
    private final AnalyticsConnector.Listener listener;
    private final MeasurementEventListener eventListener;

    public AnalyticsEventBridge(AppMeasurementSdk measurementSdk, AnalyticsConnector.Listener listener) {
        this.listener = listener;
        this.measurementSdk = measurementSdk;
        this.eventListener = new MeasurementEventListener(this);
        this.measurementSdk.registerOnMeasurementEventListener(eventListener);
    }

    @Override
    public final void registerEventNames(Set<String> set) {
    }

    static AnalyticsConnector.Listener getListener(AnalyticsEventBridge bridge) {
        return bridge.listener;
    }
}
