/*
 * Command-line tool that connects to the URL given as the first argument and prints each response
 * header as "key: value". With -body it also copies the response body to standard output, and
 * -verbose adds progress lines.
 */
package com.soldarex.commerce.util;

import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;

public class ShowHTTPHeaders {
	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			usage(System.err);
			System.exit(1);
		}

		boolean showBody = false;
		boolean verbose  = false;


		// Options start at index 1 because index 0 is the URL. Matching uses startsWith, so
		// "-bodyx" also counts. Any argument starting with "-h" prints usage to standard output
		// and exits with status 0.
		for (int i=1; i<args.length; i++) {
			if (args[i].startsWith("-body")) {
				showBody = true;
			} else if (args[i].startsWith("-verbose")) {
				verbose = true;
			} else if (args[i].startsWith("-h")) {
				usage(System.out);
				System.exit(0);
			}
		}


		if (verbose) System.out.println("Converting to URL...");

		URL url = new URL(args[0]);

		if (verbose) System.out.println("Opening: " + url.toString());

		URLConnection con = url.openConnection();
		con.connect();

		String key;
		String val;


		if (verbose) System.out.println("Headers");
		if (verbose) System.out.println("----------------------------------------");

		// Index 0 is skipped because getHeaderFieldKey(0) is commonly null for the HTTP status
		// line. The loop stops at the first null key, and 100000 only caps it.
		for (int i=1; i<100000; i++) {
			key = con.getHeaderFieldKey(i);
			if (key==null)
				break;
			val = con.getHeaderField(i);

			System.out.println(key + ": " + val);
		} // done showing headers

		if (showBody) {
			System.out.println();

			if (verbose) System.out.println("Opening input stream...");

			InputStream in = con.getInputStream();

			if (verbose) System.out.println("Body");
			if (verbose) System.out.println("----------------------------------------");

			byte[] buf = new byte[1024];
			int len    = -1;

			// read returns -1 at end of stream, which ends the loop. Each chunk of up to 1024
			// bytes is written as raw bytes without character decoding.
			while ((len=in.read(buf))>=0) {
				System.out.write(buf,0,len);
			}

			in.close();
		}

	}


	public static void usage(PrintStream out) {
		out.println("Usage: java HTTPHeaders <url> [-body] [-verbose]");
	}
}
