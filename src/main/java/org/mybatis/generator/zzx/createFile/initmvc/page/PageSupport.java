/*
 * Page extended with a typed list of the current page's rows.
 */
package org.mybatis.generator.zzx.createFile.initmvc.page;

import java.util.List;

import org.mybatis.generator.page.Page;

/**
 * 分页结果：Page的分页计算加上当前页的数据
 */
public class PageSupport<T> extends Page {

	private List<T> data;

	public PageSupport(int pageSize, int pageTotal, int currentPageNum) {
		// Reorders the arguments into Page's (page number, size, total) order, so PageSupport(10,
		// 45, 3) starts at index 20.
		super(currentPageNum, pageSize, pageTotal);
	}

	/**
	 * 当前页第一条记录的下标，即Page的begin
	 */
	public int getStartIndex() {
		return getBegin();
	}

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}
}
