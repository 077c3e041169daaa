/*
 * Wraps an input stream and copies each byte read from it to a second output stream, flushing
 * after each read when autoFlush is set. Copying happens only while this class's own debug flag is
 * on; reads pass through unchanged either way.
 */
package com.bea.p13n.management.data.transport.internal;

import com.bea.p13n.util.debug.Debug;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TeeInputStream extends FilterInputStream
{
   static {
      debug = Debug.getInstance(TeeInputStream.class);
   }
	private static final Debug debug;
	
	private OutputStream mTeeOut;
	private boolean mAutoFlush;

	public TeeInputStream(InputStream source,
		OutputStream teeOut,
		boolean autoFlush)
	{
		super(source);
		// A null tee stream is rejected here instead of failing on the first read.
		if(teeOut == null)
			throw new NullPointerException("teeOut");
		mTeeOut = teeOut;
		mAutoFlush = autoFlush;
	}


	public int read() throws IOException
	{
		int b = super.read();
		if (debug.ON) {
			if(b != -1)
				mTeeOut.write(b);
			if(mAutoFlush)
				mTeeOut.flush();
		}
		return b;
	}	

	/**
	 * Only the bytes actually read are copied; if len is 8192 but 100 arrive, 100 are written. At
	 * end of stream nothing is written, but flushing still happens.
	 */
	public int read(byte[] b, int off, int len) throws IOException
	{
		int ret = super.read(b, off, len);
		if (debug.ON) {
			if(ret != -1)
				mTeeOut.write(b, off, ret);
			if(mAutoFlush)
				mTeeOut.flush();
		}
		return ret;
	}
}
