package com.zalvanex.ecatalogue_cbd.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommonFunc {
	/**
	 * Parse string to integer
	 * 
	 * @param value
	 *            String value
	 * @return Integer value
	 */
	public static int parseInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception ex) {
			// Null, empty, non-numeric or out-of-int-range input all come back as 0, which callers
			// cannot tell apart from a real "0".
			return 0;
		}
	}

	/**
	 * Move input stream data to output stream
	 * 
	 * @param in
	 *            InputStream
	 * @param out
	 *            OutputStream
	 * @throws IOException
	 */
	public static void copyFile(InputStream in, OutputStream out)
			throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		// Stops when read returns -1 at end of stream; both streams are closed here, so callers
		// must not reuse them afterwards.
		try {
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} finally {
			// Closed also when a read or write throws.
			in.close();
			out.close();
		}
	}
}
