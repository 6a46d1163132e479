/*
 * Appends four select statements (selectList, countAll, selectPage, getMaxId) to a mapper XML the
 * generator has already written, then fills in their placeholders. It parses the generator config
 * and takes the first context and first table. It derives the entity name from the model package
 * and builds the file path from the working directory, the targetProject and the sqlMap package.
 * It overwrites the file's last ten bytes with the new statements and a closing tag, then rereads
 * the file to collect column/property pairs and the id column. Finally it builds where-clause
 * blocks and rewrites the placeholder tokens and PrimaryKey parameter types in four passes over
 * the file.
 */
package org.mybatis.generator.zzx.createFile.initmvc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mybatis.generator.config.Configuration;
import org.mybatis.generator.config.Context;
import org.mybatis.generator.config.JavaModelGeneratorConfiguration;
import org.mybatis.generator.config.SqlMapGeneratorConfiguration;
import org.mybatis.generator.config.TableConfiguration;
import org.mybatis.generator.config.xml.ConfigurationParser;

public class FullUpdateMapperXMLFile {

	public static void createServiceFile(File configFile) {
		// The base is the JVM working directory, so the result depends on where the program is
		// started.
		String xmlpath = System.getProperty("user.dir");
		System.out.println(xmlpath);
		List<String> warnings = new ArrayList<String>();
		ConfigurationParser configurationParser = new ConfigurationParser(
				warnings);
		Configuration config;
		try {
			config = configurationParser.parseConfiguration(configFile);

			List<Context> contextList = config.getContexts();
			// Only the first context and its first table are used; an empty list throws, and the
			// catch below only prints it.
			Context context = contextList.get(0);
			SqlMapGeneratorConfiguration sqlMapGenerator = context
					.getSqlMapGeneratorConfiguration();
			
			JavaModelGeneratorConfiguration modelGenerator = context
					.getJavaModelGeneratorConfiguration();
			// 获取表配置
			TableConfiguration tableConfig = context.getTableConfigurations()
					.get(0);
			
			String targetPackage = modelGenerator.getTargetPackage();// 获取model的包名字
			String modelPackage = modelGenerator.getTargetPackage();
			// 获取xml的包信息
			String xmlPackage = sqlMapGenerator.getTargetPackage();
			// 获取model
			String entityStr = targetPackage.substring(0,
					targetPackage.lastIndexOf("."));
			// With model package com.foo.user.model, the step above gives com.foo.user, this gives
			// user, and the next line makes User, so the file is UserMapper.xml; a package with
			// fewer than two dots throws here.
			entityStr = entityStr
					.substring(entityStr.lastIndexOf(".") + 1, entityStr.length());
			entityStr = entityStr.substring(0, 1).toUpperCase()
					+ entityStr.substring(1);
			// Turns the package into folders, e.g. "com.foo.mapper" becomes "/com/foo/mapper/" on
			// Linux.
			String xmlPackagePath = File.separator + xmlPackage.replace(".", File.separator)
					+ File.separator;
			// xml文件路径
			String targetProject = sqlMapGenerator.getTargetProject();
			// Drops the first character, so a value such as ./src/main/resources becomes
			// /src/main/resources, which is appended straight to the working directory.
			targetProject = targetProject.substring(1);
			System.out.println(targetProject);
			xmlpath += targetProject + xmlPackagePath;

			RandomAccessFile mapperFile = new RandomAccessFile(xmlpath
					+ entityStr + "Mapper.xml", "rw");
			// 检索文件长度
			long fileLength = mapperFile.length();
			// 获取该文件当前文件指针
			long filePointer = mapperFile.getFilePointer();
			// The pointer is 0 on a freshly opened file, so this is ten bytes before the end; for
			// a new or empty file the position is negative and seek throws.
			long endPosition = filePointer + fileLength - 10;
			// 将文件指针移动到文件末尾前10个字节处，覆盖原有的结尾
			mapperFile.seek(endPosition);

			mapperFile.writeBytes("\r\n\r\n");
			mapperFile
					.writeBytes("\t<select id=\"selectList\" resultMap=\"BaseResultMap\" parameterType=\""
							+ modelPackage + "." + entityStr + "\" >\r\n");
			mapperFile.writeBytes("\t\tselect\r\n");
			mapperFile
					.writeBytes("\t\t\t<include refid=\"Base_Column_List\" />\r\n");
			mapperFile.writeBytes("\t\tfrom " + tableConfig.getTableName()
					+ "\r\n");
			mapperFile.writeBytes("\t\t<where>\r\n");
			// Placeholder token, swapped later for the if block that tests the parameter object's
			// own properties.
			mapperFile.writeBytes("ifStrifStrifStrifStrNotRecord");
			mapperFile.writeBytes("\t\t</where>\r\n");
			mapperFile.writeBytes("\t</select>\r\n");

			mapperFile
					.writeBytes("\t<select id=\"countAll\" resultType=\"int\" parameterType=\""
							+ modelPackage + "." + entityStr + "\" >\r\n");
			// key_id_key_id is a placeholder, replaced later by the id column read back from the
			// file.
			mapperFile.writeBytes("\t\tselect count(key_id_key_id) from "
					+ tableConfig.getTableName() + " \r\n");
			mapperFile.writeBytes("\t\t<where>\r\n");
			mapperFile.writeBytes("ifStrifStrifStrifStrNotRecord");
			mapperFile.writeBytes("\t\t</where>\r\n");
			mapperFile.writeBytes("\t</select>\r\n");

			mapperFile
					.writeBytes("\t<select id=\"selectPage\" resultMap=\"BaseResultMap\"  >\r\n");
			mapperFile.writeBytes("\t\tselect \r\n");
			mapperFile
					.writeBytes("\t\t\t<include refid=\"Base_Column_List\" />\r\n");
			mapperFile.writeBytes("\t\tfrom " + tableConfig.getTableName()
					+ " \r\n");
			mapperFile.writeBytes("\t\t<where>\r\n");
			// Placeholder for the variant whose tests go through the record property of the
			// parameter.
			mapperFile.writeBytes("ifStrifStrifStrifStrRecord");
			mapperFile.writeBytes("\t\t\tlimit #{pageNo}, #{pageSize}\r\n");
			mapperFile.writeBytes("\t\t</where>\r\n");
			mapperFile.writeBytes("\t</select>\r\n");

			mapperFile
					.writeBytes("\t<select id=\"getMaxId\" resultType=\"java.lang.String\"  parameterType=\"java.lang.String\" >\r\n");
			mapperFile
					.writeBytes("\t\tselect max(key_id_key_id) from "
							+ tableConfig.getTableName()
							+ " where key_id_key_id like concat(#{code},'%') \r\n");
			mapperFile.writeBytes("\t</select>\r\n");

			mapperFile.writeBytes("</mapper>\r\n");

			// Closed before reading so the reader sees every byte written above.
			mapperFile.close();

			// 读入mapperXML检索所有 column property属性
			FileReader reader = new FileReader(xmlpath + entityStr
					+ "Mapper.xml");
			BufferedReader bReader = new BufferedReader(reader);
			String oneLine = null;
			// columnProperties属性 key:column value:property
			Map<String, String> columnProperties = new HashMap<String, String>();
			String keyId = "id";
			while ((oneLine = bReader.readLine()) != null) {
				String key = "";
				String val = "";
				// For a line like <result column="user_name" property="userName" ... /> this
				// stores user_name to userName; <id> lines also match, so the key column is
				// included.
				if (oneLine.contains("column=\"")) {
					key = oneLine.substring(
							oneLine.indexOf("column=\"") + 8, oneLine.length());
					val = key.substring(key.indexOf("\""), key.length());
					key = key.substring(0, key.indexOf("\""));
					val = val.substring(val.indexOf("property=\"") + 10,
							val.length());
					val = val.substring(0, val.indexOf("\""));

					columnProperties.put(key, val);
				}
				// The last <id> line wins; if none is found the key stays "id".
				if (oneLine.contains("<id column=\"")) {
					key = oneLine.substring(
							oneLine.indexOf("column=\"") + 8, oneLine.length());
					key = key.substring(0, key.indexOf("\""));
					keyId = key;
				}
			}

			// 构建两个xml if块语句 一个用来检索非record字段的if判断 一个用来检索record对象中字段的if判断

			String ifStrNotRecord = "\t\t\t1=1 \r\n";
			String ifStrRecord = "\t\t\t1=1 \r\n";
			// HashMap order is unspecified, so the order of the if blocks can differ between runs;
			// "1=1" keeps the clause valid when no test passes.
			for (String key : columnProperties.keySet()) {
				// 拼接record if 判断语句
				ifStrRecord += "\t\t\t<if test=\"record."
						+ columnProperties.get(key) + " != null\" >" + "\r\n";
				ifStrRecord += "\t\t\t\tand " + key + " = #{record."
						+ columnProperties.get(key) + "}\r\n";
				ifStrRecord += "\t\t\t</if>" + "\r\n";
				// 拼接非record if 判断语句
				ifStrNotRecord += "\t\t\t<if test=\""
						+ columnProperties.get(key) + " != null\" >" + "\r\n";
				ifStrNotRecord += "\t\t\t\tand " + key + " = #{"
						+ columnProperties.get(key) + "}\r\n";
				ifStrNotRecord += "\t\t\t</if>" + "\r\n";
			}

			reader.close();
			// 拼接替换新的IF判断语句
			String[] oldStrs = { "ifStrifStrifStrifStrNotRecord", "ifStrifStrifStrifStrRecord" };
			String[] newStrs = { ifStrNotRecord, ifStrRecord };
			FileUtils.replaceFileText(xmlpath + entityStr + "Mapper.xml",
					oldStrs, newStrs);

			// 替换countAll和getMaxId的key
			String[] oldKeyStrs = { "key_id_key_id" };
			String[] newKeyStrs = { keyId };
			FileUtils.replaceFileText(xmlpath + entityStr + "Mapper.xml",
					oldKeyStrs, newKeyStrs);
			
			// 将本应该的int类型参数更改为entityStr类型
			String[] oldIntegerStrs = { "PrimaryKey\" parameterType=\"java.lang.Integer\"" };
			// Statements whose id ends in PrimaryKey then take the model class instead of the key
			// type.
			String[] newIntegerStrs = { "PrimaryKey\" parameterType=\""+modelPackage + "."+ entityStr +"\"" };
			FileUtils.replaceFileText(xmlpath + entityStr + "Mapper.xml",
					oldIntegerStrs, newIntegerStrs);
			
			// 将本应该的String类型参数更改为entityStr类型
			String[] oldStringStrs = { "PrimaryKey\" parameterType=\"java.lang.String\"" };
			String[] newStringStrs = { "PrimaryKey\" parameterType=\""+modelPackage + "."+ entityStr +"\"" };
			FileUtils.replaceFileText(xmlpath + entityStr + "Mapper.xml",
					oldStringStrs, newStringStrs);

		} catch (Exception e) {
			// Any failure is only printed, and the mapper may be left partly rewritten.
			e.printStackTrace();
		}
	}

}
