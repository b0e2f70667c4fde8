/*
 * Static helpers: hex formatting of bytes, clamped linear range mapping, a sleep that keeps the
 * interrupt status, and one native call from the ClientCore library, loaded when the class
 * initializes.
 */
package com.tellanor.clientcore.util;

public final class Util {
	static {
		System.loadLibrary("ClientCore");
	}

	public static String ByteToHex(byte[] b, int len, String split) {
		 char[] hexChar = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
		 StringBuffer sb = new StringBuffer(b.length * 2); 
		 for (int i = 0; i < len; i++) { 
			// 字节高4位
			 sb.append(hexChar[(b[i] >> 4) & 0x0F]);
			 // 字节低4位 
			 sb.append(hexChar[(b[i] & 0x0F)]);
			 // A separator follows every byte except the one at index b.length - 1; e.g. {0x1A,
			 // 0x2B}, len 2, " " gives "1A 2B".
			 if ( i < b.length - 1 )
			 	sb.append(split);
		 } 
		 return sb.toString(); 
	}
	
	/**
	 * Clamps in to [min, max], then maps it linearly; e.g. 5 in 0..10 to 100..200 gives 0.5 * 100
	 * + 100 = 150. When min equals max the result is NaN, from 0/0 in float.
	 */
	public final static float ProportionalZoom( float in, float min, float max, float minToZoom, float maxToZoom ) {
		in = in < min ? min : in;
		in = in > max ? max : in;

		return ( ( in - min ) / ( max - min ) * ( maxToZoom - minToZoom ) + minToZoom );
	}
	
	public static native int SetVideoWindow(int left, int top, int right, int bottom);
	
	public static final void sleep(int millis){
		// An interrupt ends the sleep early, is logged and stays set for the caller to see.
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			MyLog.e("Thread.sleep InterruptedException[" + e.getLocalizedMessage() + "]");
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}
}
