/*
 * No setters: all four values are set in the constructor and only read afterwards.
 */
package org.mybatis.generator.zzx.createFile.initmvc.res;

/**
 * 接口返回对象：状态码、提示信息、数据和处理的类名
 */
public class ResObj {

	private int code;
	private String msg;
	private Object data;
	private String className;

	/**
	 * Any argument may be null, since nothing is checked here.
	 */
	public ResObj(int code, String msg, Object data, String className) {
		this.code = code;
		this.msg = msg;
		this.data = data;
		this.className = className;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Object getData() {
		return data;
	}

	public String getClassName() {
		return className;
	}
}
