/*
 * Command-line entry point that runs MBG over the configuration file given as args[0] and prints
 * MBG's warnings. It then writes a Spring XML from the parsed contexts and runs the Mapper
 * patching, Service and Controller steps on that same file.
 */
package org.mybatis.generator.zzx.createFile.initmvc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.mybatis.generator.api.MyBatisGenerator;
import org.mybatis.generator.config.Configuration;
import org.mybatis.generator.config.xml.ConfigurationParser;
import org.mybatis.generator.internal.DefaultShellCallback;
import org.mybatis.generator.springxml.GeneratorSpringXML;

/**
 * 启动类：按 args[0] 的 generatorConfig.xml 运行MBG，再生成Spring XML、修改Mapper、生成Service和Controller
 */
public class FullGenerator {

	public static void main(String[] args) throws Exception {
		File configFile = new File(args[0]);
		List<String> warnings = new ArrayList<String>();
		Configuration config = new ConfigurationParser(warnings).parseConfiguration(configFile);
		// With a null progress callback, MBG runs without progress reports.
		new MyBatisGenerator(config, new DefaultShellCallback(true), warnings).generate(null);
		for (String warning : warnings) {
			System.out.println(warning);
		}
		new GeneratorSpringXML(config.getContexts()).generator();
		// These steps receive the config file, not the parsed Configuration, and run only after
		// MBG has written its files.
		FullUpdateMapperJavaFile.createServiceFile(configFile);
		FullUpdateMapperXMLFile.createServiceFile(configFile);
		FullCreateServiceFile.createServiceFile(configFile);
		FullCreateControllerFile.createControllerFile(configFile);
	}
}
