/*
 * Holds only fixed public static values for shared use: a key string for the current user, the
 * numbers zero to ten as ints and as decimal strings, single-letter codes and zero-padded starting
 * codes. No method or state exists, so callers read the constants directly and nothing depends on
 * call order. The class is never instantiated by the shown code.
 */
package org.mybatis.generator.zzx.createFile.initmvc.utils;

/**
 * Shared constants for the initmvc code.
 */
public class Contant {
	/**
	 * 当前用户
	 */
	public static final String CURRENT_USER = "user";
	
	/**
	 * Same value as TEN_STR.
	 */
	public static final String ten_str = "10";
	
	/**
	 * Int values climb by one from ZERO up to TEN, and each pairs with a string constant of the
	 * same number, e.g. THREE is 3 and THREE_STR is "3".
	 */
	public static final int ZERO =  0;
	public static final int ONE =  1;
	public static final int TWO = 2;
	public static final int THREE = 3;
	/**
	 * FULL holds 4.
	 */
	public static final int FULL = 4;
	public static final int FIVE = 5;
	public static final int SIX = 6;
	/**
	 * SENVE holds 7, as does SENVE_STR below.
	 */
	public static final int SENVE = 7;
	public static final int EIGHT = 8;
	public static final int NINE = 9;
	public static final int TEN = 10;
	
	/**
	 * Decimal strings of the ints above. The string for four is named FOUR_STR, while its int
	 * partner is FULL.
	 */
	public static final String ZERO_STR =  "0";
	public static final String ONE_STR =  "1";
	public static final String TWO_STR =  "2";
	public static final String THREE_STR =  "3";
	public static final String FOUR_STR =  "4";
	public static final String FIVE_STR =  "5";
	public static final String SIX_STR =  "6";
	public static final String SENVE_STR =  "7";
	public static final String EIGHT_STR =  "8";
	public static final String NINE_STR =  "9";
	/**
	 * TEN_STR is the only two-character digit string here, so code that assumes one character per
	 * digit must treat it apart.
	 */
	public static final String TEN_STR =  "10";
	
	/**
	 * Single uppercase letters A to Z, one per constant.
	 */
	public static final String CODE_A =  "A";
	public static final String CODE_B =  "B";
	public static final String CODE_C =  "C";
	public static final String CODE_D =  "D";
	public static final String CODE_E =  "E";
	public static final String CODE_F =  "F";
	public static final String CODE_G =  "G";
	public static final String CODE_H =  "H";
	public static final String CODE_I =  "I";
	public static final String CODE_J =  "J";
	public static final String CODE_K =  "K";
	public static final String CODE_L =  "L";
	public static final String CODE_M =  "M";
	public static final String CODE_N =  "N";
	public static final String CODE_O =  "O";
	public static final String CODE_P =  "P";
	public static final String CODE_Q =  "Q";
	public static final String CODE_R =  "R";
	public static final String CODE_S =  "S";
	public static final String CODE_T =  "T";
	public static final String CODE_U =  "U";
	public static final String CODE_V =  "V";
	public static final String CODE_W =  "W";
	public static final String CODE_X =  "X";
	public static final String CODE_Y =  "Y";
	public static final String CODE_Z =  "Z";
	
	/**
	 * Zero-padded starting codes of width 2, 3, 5 and 6 digits. Each ends in 1.
	 */
	public static final String digit_start_two =  "01";
	public static final String digit_start_three =  "001";
	public static final String digit_start_five =  "00001";
	public static final String digit_start_six =  "000001";
}
