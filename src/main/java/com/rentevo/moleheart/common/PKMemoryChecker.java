/*
 * Reads the MemTotal figure from the first line of /proc/meminfo and turns it from kilobytes into
 * whole megabytes, giving 0 when anything fails.
 */
package com.rentevo.moleheart.common;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Reads the device's total memory from /proc/meminfo.
 */
public class PKMemoryChecker {
	public static int getTotalMemoryForMB() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
			// The first line reads "MemTotal:  <kB> kB".
			String[] fields = reader.readLine().trim().split("\\s+");
			// Field 1 is the kilobyte count, and integer division rounds down, so 16384000 kB
			// gives 16000.
			return (int) (Long.parseLong(fields[1]) / 1024);
		} catch (Exception e) {
			// A missing or empty file (readLine gives null) or an unparsable number all end here.
			e.printStackTrace();
			return 0;
		}
	}
}
