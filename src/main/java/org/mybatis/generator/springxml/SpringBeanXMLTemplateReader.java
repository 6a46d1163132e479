/*
 * Splits one fixed classpath template into the three text sections that GeneratorSpringXML
 * assembles. A single pass over the lines works as a small state machine: the marker lines
 * "@beans", "@bean" and "@endbeans" choose which section the following lines go to, and "@end"
 * stops collecting. The marker lines themselves are never stored.
 */
package org.mybatis.generator.springxml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SpringBeanXMLTemplateReader {
	 
	static String pkgPath = "org/mybatis/generator/springxml/";
	private StringBuilder beans = new StringBuilder();
	private StringBuilder bean = new StringBuilder();
	private StringBuilder endbeans = new StringBuilder();

	public static SpringBeanXMLTemplateReader buildSpringXML() throws IOException {
		SpringBeanXMLTemplateReader result = new SpringBeanXMLTemplateReader();
		// The template must be on the classpath under this package path; if it is absent, the
		// stream is null and the InputStreamReader constructor throws NullPointerException.
		InputStream inputStream = SpringBeanXMLTemplateReader.class.getClassLoader().getResourceAsStream(pkgPath + "Mapper_bguserdb.template");
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

		String line = null;
		// 0 drops lines, which covers text before the first marker or after "@end"; 1 collects the
		// header, 2 the per-table bean, and 3 the closing text.
		int status = 0;
		while ((line = reader.readLine()) != null) {
			if ("@beans".equals(line.trim())) {
				status = 1;
				continue;
			} else if ("@bean".equals(line.trim())) {
				status = 2;
				continue;
			} else if ("@endbeans".equals(line.trim())) {
				status = 3;
				continue;
			} else if ("@end".equals(line.trim())) {
				status = 0;
				continue;
			}

			switch (status) {
				case 1: {
					// Markers are matched on trimmed text, but stored lines keep their indentation
					// and are re-ended with CRLF.
					result.beans.append(line).append("\r\n");
					break;
				}
				case 2: {
					result.bean.append(line).append("\r\n");
					break;
				}
				case 3: {
					result.endbeans.append(line).append("\r\n");
					break;
				}
			}
		}
		reader.close();
		return result;
	}

	/**
	 * Returns the live builder, so appending to it, as main does, changes the stored section.
	 */
	public StringBuilder getBeans() {
		return beans;
	}

	public void setBeans(StringBuilder beans) {
		this.beans = beans;
	}

	public StringBuilder getBean() {
		return bean;
	}

	public void setBean(StringBuilder bean) {
		this.bean = bean;
	}

	public StringBuilder getEndbeans() {
		return endbeans;
	}

	public void setEndbeans(StringBuilder endbeans) {
		this.endbeans = endbeans;
	}

	public static void main(String[] args) {
		try {
			SpringBeanXMLTemplateReader result = buildSpringXML();
			System.out.println(result.getBeans().append(result.getBean()).append(result.getEndbeans()));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
