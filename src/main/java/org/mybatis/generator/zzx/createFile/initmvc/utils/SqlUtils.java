/*
 * Converts between booleans and int flags: only Contant.ONE is true, and false becomes
 * Contant.ZERO.
 */
package org.mybatis.generator.zzx.createFile.initmvc.utils;

public class SqlUtils {
	
	public static boolean toBoolean(int intBoolean) {
		if (intBoolean == Contant.ONE)
			return true;
		return false;
	}
	
	public static int toInt(boolean booleanValue) {
		return booleanValue ? Contant.ONE : Contant.ZERO;
	}
}
