/*
 * Declares native methods backed by the ClientCore library, which is loaded once when the class
 * initializes; Start takes a Description holding only a url, an RtmpNotify callback and a timeout,
 * and ResetDevice is overloaded by device kind.
 */
package com.tellanor.clientcore;

import android.view.Surface;

public final class RtmpConnect {
	static{
		System.loadLibrary("ClientCore");
	}
	
	public static final class Description {
		public String url = null;
		
		@Override
		public String toString(){
			return "Description [url=" + url + "]";
		}
	}
	
	public native int Start(Description desc, RtmpNotify notify, int timeout);
	
	public native int ResetDevice(Common.VideoRenderType type, Surface surface, int srcw, int srch);

	public native int ResetDevice(Common.VideoDecodeType type, int srcmaxw, String codec);

	public native int ResetDevice(Common.AudioDecodeType type);

	public native int ResetDevice(Common.AudioPlayType type);
	
	public native void Stop();
}
