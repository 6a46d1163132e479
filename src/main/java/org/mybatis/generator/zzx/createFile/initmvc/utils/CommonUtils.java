/*
 * Static helpers that test for all-digit text and zero-pad integers.
 */
package org.mybatis.generator.zzx.createFile.initmvc.utils;

public class CommonUtils {

	/**
	 * 是否为非空的纯数字字符串
	 */
	public static boolean checkNum(String str) {
		return str != null && str.matches("\\d+");
	}

	/**
	 * 数字左补0到len位，如 numToLenStr(13, Contant.SIX) 得到 "000013"
	 */
	public static String numToLenStr(int num, int len) {
		// A number already wider than len is printed in full.
		return String.format("%0" + len + "d", num);
	}
}
