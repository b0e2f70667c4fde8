/*
 * Decodes H.264 Annex B frames with a MediaCodec that renders to the given Surface. The decoder is
 * created on the first frame holding both an SPS and a PPS NAL unit, which become the csd-0 and
 * csd-1 codec config; earlier frames are dropped. Once the codec starts, a RenderThread built with
 * this object is started, and each later Decode call queues the whole frame into one input buffer.
 * Stop sets _stop, joins that thread, and only then stops and releases the codec.
 */
package com.tellanor.clientcore.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.tellanor.clientcore.util.MyLog;
import com.tellanor.clientcore.util.Util;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoDecode  {
	private Surface _Surface;

	private int _SrcW;
	private int _SrcH;
	/**
	 * _MediaCodec, _BufferInfo and _stop are package-private, so other classes in this package can
	 * reach them.
	 */
	MediaCodec _MediaCodec;
	private ByteBuffer[] _InputBuffers;
	MediaCodec.BufferInfo _BufferInfo;
	private Thread _Thread;
	boolean _stop;
	
	public VideoDecode( Surface surface, int srcWidth, int srcHeight){	
		_Surface = null;
		
		_SrcW = 0;
		_SrcH = 0;
		_MediaCodec = null;
		_InputBuffers = null;
		_BufferInfo = new MediaCodec.BufferInfo();
		_Thread = null;
		_stop = false;
		
		_Surface = surface;
		_SrcW = srcWidth;
		_SrcH = srcHeight;
	}
	
	/**
	 * Returns a copy of the first NAL unit of the given type, from its start code up to the next
	 * start code or the array end. The type is the low five bits of the byte after the start code;
	 * e.g. 00 00 00 01 67 gives 0x67 & 0x1f = 7, an SPS. A non-matching unit resumes the scan just
	 * past its start code.
	 */
	private byte[] getNAL_Frame( byte[] in, int type ) {
		int offset = getStartCodeIndex( 0, in );
		
		while ( offset != -1 ) {
			if ( (in[offset + 4] & 0x1f) != type )
				offset = getStartCodeIndex( offset + 4, in );
			else {
				int length = getStartCodeIndex( offset + 4, in );
				
				if ( length == -1 )
					length = in.length;
				length -= offset;
				byte[] nal = new byte[length];
				System.arraycopy(in, offset, nal, 0, nal.length);
				return nal;
			}
		}
		return  null;
	}

	private byte[] getPPS( byte[] in ) {
		return getNAL_Frame(in, 8);
	}
	
	private byte[] getSPS( byte[] in ) {
		return getNAL_Frame(in, 7);
	}

	/**
	 * Only the four-byte form 00 00 00 01 is matched; a three-byte 00 00 01 start code is not
	 * found.
	 */
	private int getStartCodeIndex( int offset, byte[] in ) {
		// a start code needs four bytes, so stop before reading past the end
		while ( offset + 3 < in.length  ) {
			if ( in[offset] == 0x00 &&
				 in[offset + 1] == 0x00 &&
				 in[offset + 2] == 0x00 &&
				 in[offset + 3] == 0x01) {
				return offset;
			}
			++offset;
		}
		return  -1;
	}

	public final void Decode(byte[] frame) {
        if (_MediaCodec == null) {
            // Until one frame carries both SPS and PPS, no decoder exists and the frame is not
            // queued.
            byte[] sps = getSPS( frame );
            byte[] pps = getPPS( frame );
            if ( sps != null && pps != null ) {

                try {
                    _MediaCodec = MediaCodec.createDecoderByType("video/avc");
                } catch (IOException e) {
                    MyLog.e("MediaCodec.createDecoderByType error[" + e.getLocalizedMessage() + "]");
                    e.printStackTrace();
                }

                if (_MediaCodec != null) {

                    MyLog.i("SPS:" + Util.ByteToHex(sps, sps.length, " "));
                    MyLog.i("PPS:" + Util.ByteToHex(pps, pps.length, " "));
                    MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", _SrcW, _SrcH);
                    // Input buffers must hold at least 1920 * 1080 = 2,073,600 bytes.
                    mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1920 * 1080);
                    mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
                    mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
                    _MediaCodec.configure(mediaFormat, _Surface, null, 0);
                    _MediaCodec.start();
                    // Up to API 20 (KITKAT_WATCH) the input buffer array is fetched once after
                    // start; later versions call getInputBuffer(index) per frame instead.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                        _InputBuffers = _MediaCodec.getInputBuffers();
                    } else {
                        MyLog.i("User 21 Version");
                    }

                    _Thread = new RenderThread(this);
                    _Thread.setName("Render Thread");
                    _Thread.start();

                    MyLog.i("Create MediaCodec As Receive SPS PPS");
                }
            } else {
                MyLog.i("MediaCodec == null");
            }
        }

		if ( _MediaCodec != null ) {
			// Waits up to 50,000 microseconds (50 ms) for a free input buffer; on timeout the
			// frame is dropped.
			int index = _MediaCodec.dequeueInputBuffer(50000);
			if (index >= 0) {
				ByteBuffer inputBuffer;
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH)
					inputBuffer = _InputBuffers[index];
				else
					inputBuffer = _MediaCodec.getInputBuffer(index);
				// clear sets position to zero and limit to capacity, so put writes the frame from
				// the start.
				inputBuffer.clear();
				inputBuffer.put(frame);
				// Presentation time and flags are zero for every frame.
				_MediaCodec.queueInputBuffer( index, 0, frame.length, 0, 0 );
			} else {
				MyLog.w("there is no valid input buffer, drop this video frame");
			}
		}
	}

	public final void Stop() {
		// The flag is set before the join, and the codec is released only after the thread ends or
		// the wait is interrupted.
		_stop = true;
		if ( _Thread != null && _Thread.isAlive() ) {
			try {
				MyLog.i("Begin Waiting Render Thread Finish");
				_Thread.join();
				MyLog.i("Render Thread Finished");
			} catch (InterruptedException e) {
				MyLog.e( "Render Thread InterruptedException[" + e.getLocalizedMessage() + "]"  );
				e.printStackTrace();
			}
		}
		_Thread = null;

		if ( _MediaCodec != null ) {
			_MediaCodec.stop();
			_MediaCodec.release();
			_MediaCodec = null;
		}
	}
}
