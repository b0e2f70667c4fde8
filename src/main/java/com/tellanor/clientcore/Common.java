/*
 * Four single-value enums that name the render, video decode, audio decode and audio output
 * choices for a device reset.
 */
package com.tellanor.clientcore;

/** RtmpConnect.ResetDevice 的设备类型 */
public final class Common {
	public enum VideoRenderType { SURFACE }

	public enum VideoDecodeType { HARDWARE }

	public enum AudioDecodeType { AAC }

	public enum AudioPlayType { AUDIO_TRACK }
}
