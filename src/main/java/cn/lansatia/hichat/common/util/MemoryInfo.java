/*
 * Reads the device's total RAM in bytes from the first line of /proc/meminfo, falling back to 1
 * GiB when the file can't be read.
 */
package cn.lansatia.hichat.common.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryInfo {

	/** First line of this file holds MemTotal in kB */
	private static final String PROCFILE = "/proc/meminfo";

	public static long getTotalMemory(Context context) {
		long memSize;
		try {
			FileReader memfileReader = new FileReader(PROCFILE);
			BufferedReader bufferedReader = new BufferedReader(memfileReader,
					8192);
			String str = bufferedReader.readLine();
			String[] arrayOfString = str.split("\\s+");
			// For a line "MemTotal: 2048000 kB" the split puts the number at index 1, so 2048000 ×
			// 1024 = 2097152000 bytes.
			memSize = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
			bufferedReader.close();

		} catch (IOException e) {
			memSize = 1024 * 1024 * 1024;
		}
		return memSize;
	}
}
