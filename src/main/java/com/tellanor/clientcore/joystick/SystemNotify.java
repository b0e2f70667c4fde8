/*
 * Singleton that registers a single JoystickDeviceListener with the system InputManager and later
 * unregisters it. The same listener instance serves both calls, so unregistering removes exactly
 * what was registered.
 */
package com.tellanor.clientcore.joystick;

import android.content.Context;
import android.hardware.input.InputManager;

public final class SystemNotify {
	public static final SystemNotify Instance() {
		return _SystemNotify;
	}

	public void RegisterReceiver(Context c) {
		((InputManager)c.getSystemService(Context.INPUT_SERVICE)).registerInputDeviceListener(_InputDeviceListener, null);
	}

	public void UnRegisterReceiver(Context c) {
		((InputManager)c.getSystemService(Context.INPUT_SERVICE)).unregisterInputDeviceListener(_InputDeviceListener);
	}

	private SystemNotify(){}

	private static final SystemNotify _SystemNotify = new SystemNotify();

	private InputManager.InputDeviceListener _InputDeviceListener = new JoystickDeviceListener(this);
}
