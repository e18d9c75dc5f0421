package com.dravelin.CTID.utilty;

/**
 * Receives the readings of ShakeDetector.
 */
public interface ShakeListener {
    /**
     * The phone's forward tilt in degrees, one value per reading.
     */
    void onMagnitudeChanged(double magnitude);

    /**
     * The acceleration along the phone's long (Y) axis in m/s²; about 9.8 when held upright.
     */
    void onYAxisChanged(float yAcceleration);
}
