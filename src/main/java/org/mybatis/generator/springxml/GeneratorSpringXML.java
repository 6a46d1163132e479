/*
 * Builds one Spring bean XML file for each MyBatis generator context from a three-part template: a
 * header, one filled-in bean section per table, then a closing section. The template is read once
 * and shared by all contexts. Each context id fills the datasource placeholder and names the
 * output file. The context's Java client target package and project set the mapper interface names
 * and the output directory.
 */
package org.mybatis.generator.springxml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.mybatis.generator.config.Context;
import org.mybatis.generator.config.TableConfiguration;

public class GeneratorSpringXML {
	
	private List<Context> contexts;
	
	public GeneratorSpringXML(List<Context> contexts) {
		super();
		this.contexts = contexts;
	}

	public void generator() throws IOException {
	
		SpringBeanXMLTemplateReader templateReader = SpringBeanXMLTemplateReader.buildSpringXML();
	
		for (int i = 0; i < contexts.size(); i++) {
			Context context = contexts.get(i);
			String dataSource = context.getId();
			String targetPackage= context.getJavaClientGeneratorConfiguration().getTargetPackage();
			String targetProject= context.getJavaClientGeneratorConfiguration().getTargetProject();
			
			List<TableConfiguration>  tableConfigurations = context.getTableConfigurations();
			// Copies the header into a new builder so that appending beans never changes the
			// shared template section that later contexts reuse.
			StringBuilder fileContent = new StringBuilder(templateReader.getBeans());
			for (int j = 0; j < tableConfigurations.size(); j++) {
				TableConfiguration tableConfiguration = tableConfigurations.get(j);
				String domainObjectName = tableConfiguration.getDomainObjectName();
				String beanName = toJavaBeanName(domainObjectName);
				
				// For example, the domain object name "UserInfo" gives the bean id
				// "userInfoMapper" and the interface "<targetPackage>.UserInfoMapper".
				beanName = beanName + "Mapper";	

				// Works on a string snapshot of the bean section, so the template is never
				// changed; each replace replaces every occurrence of its placeholder.
				String beanText = templateReader.getBean().toString();
				beanText = beanText.replace("#{id}", beanName);
				beanText = beanText.replace("#{springInterface}", "com.metersbonwe.spring.mapper.MapperFactoryBeanInvocation");
				beanText = beanText.replace("#{interface}", targetPackage + "." + domainObjectName + "Mapper");
				beanText = beanText.replace("#{datasource}", dataSource);
				
				fileContent.append(beanText);
			}
			fileContent.append(templateReader.getEndbeans());

			// The context id names the file, e.g. "db1" gives "<targetProject>/Mapper_db1.xml"; an
			// existing file is overwritten.
			String fileName = targetProject + File.separator + "Mapper_" + dataSource + ".xml";
			writerFile(fileName, fileContent.toString());
		}
	}
	
	/**
	 * Creates or overwrites the file in the platform default charset, and close runs even when the
	 * write throws.
	 */
	private void writerFile(String fileName, String content) throws IOException{
		BufferedWriter bw = new BufferedWriter(new FileWriter(fileName));
		try {
			bw.write(content);
			bw.flush();
		} finally {
			bw.close();
		}
	}
	
	/**
	 * Lowercases only the first character, so "XxxXx" becomes "xxxXx"; an empty name throws
	 * StringIndexOutOfBoundsException.
	 */
	private static  String toJavaBeanName(String objName) {
		char lowerFirst = Character.toLowerCase(objName.charAt(0));
		return objName.replaceFirst(String.valueOf(objName.charAt(0)), String.valueOf(lowerFirst));
	}

	public List<Context> getContexts() {
		return contexts;
	}

	public void setContexts(List<Context> contexts) {
		this.contexts = contexts;
	}

	public static void main(String[] args) {
		String name = GeneratorSpringXML.toJavaBeanName("XxxXx");
		System.out.println(name);
	}}
