/*
 * Detects shakes from accelerometer readings and reports them to an OnShakeListener.
 * registerSensorListener subscribes at game rate, and onSensorChanged takes the magnitude of each
 * reading. A reading above the threshold counts as a shake only if more than the interval has
 * passed since the last one; it then optionally vibrates for 300 ms and calls the listener. The
 * registered flag turns repeated register or unregister calls into no-ops.
 */
package galsalia.tv.cdtv2.framework;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.os.Vibrator;

/**
 * 功能简述：摇一摇检测，加速度超过阈值即为一次摇动，两次摇动至少间隔一段时间
 */
public class ShakeTools implements SensorEventListener {
	/**
	 * The magnitude includes gravity, so a phone at rest reads about 9.8 and this threshold is
	 * about 1.7 g.
	 */
	private static final float	SHAKE_THRESHOLD	= 17f;	// 加速度阈值 (m/s²)
	private static final long	SHAKE_INTERVAL	= 1000;	// 两次摇动的最短间隔 (ms)
	private Context				context;
	private SensorManager		sensorManager;
	private OnShakeListener		listener;
	/**
	 * Vibration defaults to on; setVibrator(false) keeps only the listener call.
	 */
	private boolean				vibrator		= true;
	private boolean				registered		= false;
	private long				lastShake		= 0;

	public interface OnShakeListener {
		void OnShake();
	}

	public ShakeTools(Context context) {
		this.context = context;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void registerSensorListener() {
		// registered becomes true only when a sensor exists and registration succeeds, so a device
		// without an accelerometer never reports shakes.
		if (!registered && sensorManager != null) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			registered = sensor != null
					&& sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void unregisterSensorListener() {
		if (registered) {
			sensorManager.unregisterListener(this);
			registered = false;
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	public void setVibrator(boolean vibrator) {
		this.vibrator = vibrator;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// For example, (0, 9.8, 12) gives sqrt(240.04) ≈ 15.5, which is not a shake, while (10,
		// 9.8, 10) gives sqrt(296.04) ≈ 17.2, which is.
		double a = Math.sqrt(x * x + y * y + z * z);
		// elapsedRealtime only moves forward, so changing the wall clock cannot shorten or stretch
		// the interval.
		long now = SystemClock.elapsedRealtime();
		// More than 1000 ms must pass: after a shake at 5000, readings are ignored until 6001.
		if (a > SHAKE_THRESHOLD && now - lastShake > SHAKE_INTERVAL) {
			// lastShake is updated before the vibration and the listener run, so every reading in
			// the next 1000 ms is ignored.
			lastShake = now;
			if (vibrator) {
				Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				if (v != null) {
					v.vibrate(300);
				}
			}
			if (listener != null) {
				listener.OnShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
