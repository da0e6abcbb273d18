/*
 * Tracks ambient light from the device's light sensor. The constructor looks up the sensor,
 * startListening and stopListening attach and detach this object as the listener, and each reading
 * is stored in lightLevel. Without a SensorManager or a light sensor, these calls log an error
 * instead of registering.
 */
package jalveno;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.evtavio.ks3common.logging.Logger;

public final class LightSensorHelper implements SensorEventListener {
    /**
     * Holds -1 until the first reading arrives, then the latest value in lux.
     */
    public float lightLevel = -1.0f;
    public Sensor lightSensor;
    public final SensorManager sensorManager;

    public LightSensorHelper(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        if (this.sensorManager != null) {
            // 5 is Sensor.TYPE_LIGHT
            this.lightSensor = this.sensorManager.getDefaultSensor(5);
            return;
        }
        Logger.INSTANCE.e("LightSensorHelper", "SensorManager is null, cannot access light sensor.");
    }

    public final void startListening() {
        if (this.lightSensor != null) {
            // A delay of 0 is SENSOR_DELAY_FASTEST, so events arrive as often as the sensor
            // delivers them.
            this.sensorManager.registerListener(this, this.lightSensor, 0);
            return;
        }
        Logger.INSTANCE.e("LightSensorHelper", "Light sensor not available on this device.");
    }

    public final void stopListening() {
        if (this.sensorManager != null) {
            // Removes this listener from every sensor it was registered with.
            this.sensorManager.unregisterListener(this);
        } else {
            Logger.INSTANCE.e("LightSensorHelper", "SensorManager is null, cannot unregister listener.");
        }
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == 5) {
            Logger.INSTANCE.d("LightSensorHelper", "Light sensor value changed: " + event.values[0]);
            // values[0] holds the illuminance; each new reading overwrites the last.
            this.lightLevel = event.values[0];
        }
    }
}
