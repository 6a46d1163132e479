/*
 * Static file helper that rewrites a text file in place after literal string substitutions.
 */
package org.mybatis.generator.zzx.createFile.initmvc;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {

	/**
	 * 将文件中每一处oldStrs[i]替换为newStrs[i]，再写回该文件
	 */
	public static void replaceFileText(String fileName, String[] oldStrs, String[] newStrs) throws IOException {
		File file = new File(fileName);
		String text = new String(Files.readAllBytes(file.toPath()));
		for (int i = 0; i < oldStrs.length; i++) {
			// The pairs apply in order, each one on the text the earlier pairs left.
			text = text.replace(oldStrs[i], newStrs[i]);
		}
		Files.write(file.toPath(), text.getBytes());
	}
}
