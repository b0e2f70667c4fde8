/*
 * Tracks up to four input devices in fixed slots and matches events to slots by device id.
 * FindWithAutoAdd fills the first empty slot with a device built by the first prototype in
 * _AllJoysticks whose Fit accepts the event, and Remove releases and clears a slot. IsJoystick and
 * IsTuner classify events only by their source bits.
 */
package com.tellanor.clientcore.joystick;

import android.view.InputDevice;
import android.view.InputEvent;

import com.tellanor.clientcore.util.MyLog;

final public class Joystick {
	
	public static final IJoystick At(int index){
		return _Joysticks[index];
	}
	public static final int Find(int deviceId){
		for ( int i = 0; i < _Joysticks.length; ++i ){
			if ( _Joysticks[i] != null ) {
				if ( _Joysticks[i].Myself(deviceId) )
					return i;
			}
		}
		// -1 means no occupied slot claims this device id.
		return -1;
	}
	
	public static final int Find(InputEvent e){
		return Find(e.getDeviceId());
	}
	
	//查找失败，并且没有空余位置，当前无法添加设备  与   遥控器 ，则返回-1
	public static final int FindWithAutoAdd(InputEvent e){
		int EmptyIndex = -1;
		for ( int i = 0; i < _Joysticks.length; ++i ){
			if ( _Joysticks[i] != null ) {
				if ( _Joysticks[i].Myself(e.getDeviceId()) )
					return i;
			} else {
				if ( EmptyIndex == -1 )
					EmptyIndex = i;
			}
		}
		// Both failures return -1: with no free slot EmptyIndex is still -1, and with a free slot
		// but no fitting prototype -1 is returned explicitly.
		if ( EmptyIndex != -1 ){
			for ( IJoystick item : _AllJoysticks )
				if ( item.Fit(e) ){
					_Joysticks[EmptyIndex] = item.Create(e);
					MyLog.i("Joystick: Added, Index["+EmptyIndex+"], Name["+_Joysticks[EmptyIndex].Name()+"]");
					return EmptyIndex;
				}
			return -1;
		} else
			return EmptyIndex;
	}
	
	public static final boolean IsJoystick(InputEvent e){
		final int source = e.getSource();
		// A set D-pad bit excludes the event even when joystick or gamepad bits are present, so
		// such devices count only as tuners.
		return (((source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) ||
				((source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD)) &&
				((source & InputDevice.SOURCE_DPAD) != InputDevice.SOURCE_DPAD);
	}

	public static final boolean IsTuner(InputEvent e){
		final int source = e.getSource();
		return ((source & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD);
	}

	/**
	 * The slot must be occupied; Name is still read after Release and before the slot is cleared.
	 */
	public static final void Remove(int index){
		_Joysticks[index].Release();
		MyLog.i("Joystick: Removed, Index["+index+"], Name["+_Joysticks[index].Name()+"]");
		_Joysticks[index] = null;
	}

	private static final IJoystick[] _Joysticks = new IJoystick[4];

	private static final IJoystick[] _AllJoysticks = { 
        new GenericJoystick(),
    };
}
