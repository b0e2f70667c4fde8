/*
 * Callback interface for typed messages; the only message type defined is IO_DISCONNECTED.
 */
package com.tellanor.clientcore;

public interface RtmpNotify {
	enum MSG_DATA_TYPE{IO_DISCONNECTED}
	public void OnPostMessage(MSG_DATA_TYPE type, Object data);
}
