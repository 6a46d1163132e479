/*
 * Generates the source of a Spring REST controller for one entity from a MyBatis Generator
 * configuration file. The target package and target project of the first context's Java model
 * generator decide the controller's package, its class name and the folder under the working
 * directory that it is written to. If that controller file already exists, nothing is written.
 * Otherwise the whole class is written line by line with CRLF endings, and any exception is
 * printed rather than thrown, so the caller gets no failure signal.
 */
package org.mybatis.generator.zzx.createFile.initmvc;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.mybatis.generator.config.Configuration;
import org.mybatis.generator.config.Context;
import org.mybatis.generator.config.JavaModelGeneratorConfiguration;
import org.mybatis.generator.config.xml.ConfigurationParser;

public class FullCreateControllerFile {
	/**
	 * Parses the given config file, derives the names and paths, then writes the controller in a
	 * single pass; it returns normally whether the file was written, skipped or failed.
	 */
	public static void createControllerFile(File configFile) {
		// The output location is built by plain string concatenation onto the JVM working
		// directory, so the result depends on where the program is launched from.
		String path = System.getProperty("user.dir");
		System.out.println(path);
		// Fixed package used only for the generated imports of PageSupport, ResObj, CommonUtils
		// and Contant; those classes must exist there in the target project for the output to
		// compile.
		String basePackage = "org.mybatis.generator.zzx.createFile.initmvc";
		List<String> warnings = new ArrayList<String>();
		ConfigurationParser parser = new ConfigurationParser(warnings);

		try {
			Configuration config = parser.parseConfiguration(configFile);

			List<Context> list = config.getContexts();
			// Only the first context is used; a configuration with no contexts throws
			// IndexOutOfBoundsException, which the catch below prints.
			Context context = list.get(0);
			JavaModelGeneratorConfiguration javaJavaModelGeneratorConfiguration = context
					.getJavaModelGeneratorConfiguration();
			String targetPackage = javaJavaModelGeneratorConfiguration.getTargetPackage();
			// String.replace changes every occurrence of "model", not only the last segment; a
			// package without "model" stays unchanged and the controller is written into the model
			// package itself.
			targetPackage = targetPackage.replace("model", "controller");
			// The entity name is the package segment before the last one, capitalized
			String entityName = targetPackage.substring(0, targetPackage.lastIndexOf("."));
			// Example: "com.demo.user.controller" is cut to "com.demo.user" and then to "user".
			// With only one dot, as in "a.controller", lastIndexOf gives -1 and the whole "a" is
			// kept. With no dot at all, the substring on the line above throws.
			entityName = entityName.substring(entityName.lastIndexOf(".") + 1, entityName.length());
			// An empty segment, such as one from "com..controller", makes substring(0, 1) throw
			// and no file is written.
			entityName = entityName.substring(0, 1).toUpperCase() + entityName.substring(1);

			// Wraps the package path in separators on both ends, e.g. "/com/demo/user/controller/"
			// on a Unix-like system, so that the file name can be appended directly.
			String targetPackagePath = File.separator + targetPackage.replace(".", File.separator) + File.separator;

			String targetProject = javaJavaModelGeneratorConfiguration.getTargetProject();
			// Drops the first character of the target project, e.g. "./src/main/java" becomes
			// "/src/main/java", which then joins the working directory with a single separator.
			targetProject = targetProject.substring(1);
			// Example: "/home/app" + "/src/main/java" + "/com/demo/user/controller/" is the folder
			// that receives UserController.java.
			path = path + targetProject + targetPackagePath;
			File file = new File(path + entityName + "Controller.java");
			// An existing controller is never overwritten, and this returns silently without any
			// message.
			if (file.exists()) {
				return;
			}
			File fileDir = new File(path);
			if (!fileDir.exists()) {
				// Creates every missing parent folder; the boolean result is not checked, so a
				// failure only shows up when the file is created on the next step.
				fileDir.mkdirs();
			}
			file.createNewFile();
			FileOutputStream out = new FileOutputStream(file);
			// getBytes() with no argument encodes in the platform default charset, so how the
			// Chinese text in the generated source is stored depends on the machine running this
			// generator.
			out.write(("package " + targetPackage + ";\r\n").getBytes());
			out.write("import org.apache.commons.lang3.StringUtils;\r\n".getBytes());
			out.write("import org.slf4j.Logger;\r\n".getBytes());
			out.write("import org.slf4j.LoggerFactory;\r\n".getBytes());
			out.write("import org.springframework.web.bind.annotation.*;\r\n".getBytes());
			out.write(("import " + basePackage + ".page.PageSupport;\r\n").getBytes());
			out.write(("import " + basePackage + ".res.ResObj;\r\n").getBytes());
			// The model and service imports are found by replacing "controller" back with "model"
			// or "service" in the derived package, so the entity and its UserService-style class
			// must live in sibling packages.
			out.write(("import " + targetPackage.replace("controller", "model") + "." + entityName + ";\r\n")
					.getBytes());
			out.write(("import " + targetPackage.replace("controller", "service") + "." + entityName + "Service;\r\n")
					.getBytes());
			out.write(("import " + basePackage + ".utils.CommonUtils;\r\n").getBytes());
			out.write(("import " + basePackage + ".utils.Contant;\r\n").getBytes());
			out.write("import java.util.List;\r\n".getBytes());
			out.write("import javax.annotation.Resource;\r\n".getBytes());
			out.write("/**\r\n".getBytes());
			out.write(" * @des 例子\r\n".getBytes());
			out.write(" * @author generator\r\n".getBytes());
			out.write(" * @qq 000000000\r\n".getBytes());
			out.write(" * @notice 不可用于商用，后果自负\r\n".getBytes());
			out.write(" */\r\n".getBytes());
			out.write("@RestController\r\n".getBytes());
			out.write("@ResponseBody\r\n".getBytes());
			// The URL path is the entity name with a lower-case first letter, e.g. "user"; the
			// same lower-cased form names the injected service field, local variables and result
			// variables throughout the generated class.
			out.write(("@RequestMapping(value = \"" + entityName.substring(0, 1).toLowerCase()
					+ entityName.substring(1) + "\")\r\n").getBytes());
			out.write(("public class " + entityName + "Controller  {\r\n").getBytes());
			out.write("    private Logger logger = LoggerFactory.getLogger(getClass());\r\n".getBytes());
			out.write("    @Resource\r\n".getBytes());
			// Declares the service field, e.g. userService, which the @Resource annotation written
			// above it asks the container to inject.
			out.write(("    private " + entityName + "Service " + entityName.substring(0, 1).toLowerCase()
					+ entityName.substring(1) + "Service;\r\n").getBytes());
			// The generated insert endpoint returns code 800 with the saved record when create
			// reports more than zero rows, and code 900 otherwise or on any exception.
			out.write("    @RequestMapping(value = \"insert\", method = RequestMethod.POST)\r\n".getBytes());
			out.write(("    public ResObj insert(" + entityName + " record) {\r\n").getBytes());
			out.write("    \ttry{\r\n".getBytes());
			out.write(("    \t\tint num =  " + entityName.substring(0, 1).toLowerCase() + entityName.substring(1)
					+ "Service.create(record);\r\n").getBytes());
			out.write("    \t\tif(num>0){\r\n".getBytes());
			out.write(
					"    \t\t\treturn new ResObj(800,\"插入成功\",record,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t\t}else{\r\n".getBytes());
			out.write(
					"    \t\t\treturn new ResObj(900,\"插入失败\",null,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t\t}\r\n".getBytes());
			out.write("    \t}catch(Exception e){\r\n".getBytes());
			out.write("    \t\tlogger.error(\"数据插入出错误错误如下：{}\",e);\r\n".getBytes());
			out.write(
					"    \t\treturn new ResObj(900,\"程序出错请联系管理员\",null,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t}\r\n".getBytes());
			out.write("    }\r\n".getBytes());
			// The generated delete first loads the record by key and answers 900 if it is absent;
			// it then treats an affected-row count of exactly one as success and zero or more than
			// one as errors.
			out.write("    @RequestMapping(value = \"deleteByPrimaryKey\", method = RequestMethod.POST)\r\n".getBytes());
			out.write(("    public ResObj deleteByPrimaryKey(" + entityName + " record) {\r\n").getBytes());
			out.write("    \ttry{\r\n".getBytes());
			out.write(("    \t\t" + entityName + " " + entityName.substring(0, 1).toLowerCase() + entityName.substring(1)
					+ " = " + entityName.substring(0, 1).toLowerCase() + entityName.substring(1)
					+ "Service.selectByPrimaryKey(record);\r\n").getBytes());
			out.write(("    \t\tif(null==" + entityName.substring(0, 1).toLowerCase() + entityName.substring(1)
					+ "){\r\n").getBytes());
			out.write(
					"   \t\t\t\t return new ResObj(900,\"无对应数据\",null,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t\t}\r\n".getBytes());
			out.write(("    \t\tint num = " + entityName.substring(0, 1).toLowerCase() + entityName.substring(1)
					+ "Service.deleteByPrimaryKey(record);\r\n").getBytes());
			out.write("    \t\tif(num<1){\r\n".getBytes());
			out.write(
					"    \t\t\treturn new ResObj(900,\"无对应数据删除\",null,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t\t}else if(num>1){\r\n".getBytes());
			out.write(
					"    \t\t\treturn new ResObj(900,\"删除多条记录，请联系管理员\",null,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t\t}else{\r\n".getBytes());
			out.write(
					"    \t\t\treturn new ResObj(800,\"成功\",null,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t\t}\r\n".getBytes());
			out.write("    \t}catch(Exception e){\r\n".getBytes());
			out.write("    \t\tlogger.error(\"数据插入出错误错误如下：{}\",e);\r\n".getBytes());
			out.write(
					"    \t\treturn new ResObj(900,\"程序出错请联系管理员\",null,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t}\r\n".getBytes());
			out.write("    }\r\n".getBytes());
			// Unlike insert and delete, the generated select and update methods have no try/catch,
			// so service exceptions propagate out of the controller.
			out.write(
					"    @RequestMapping(value = \"selectByPrimaryKey\", method = RequestMethod.POST)\r\n".getBytes());
			out.write(("    public ResObj selectByPrimaryKey(" + entityName + " record) {\r\n").getBytes());
			out.write(("    \t" + entityName + " " + entityName.substring(0, 1).toLowerCase() + entityName.substring(1)
					+ " = " + entityName.substring(0, 1).toLowerCase() + entityName.substring(1)
					+ "Service.selectByPrimaryKey(record);\r\n").getBytes());
			out.write(("    \tif(null==" + entityName.substring(0, 1).toLowerCase() + entityName.substring(1)
					+ "){\r\n").getBytes());
			out.write(
					"    \t\treturn new ResObj(900,\"通过主键查询失败\",null,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t}\r\n".getBytes());
			out.write(("    \treturn new ResObj(800,\"成功\","
					+ entityName.substring(0, 1).toLowerCase() + entityName.substring(1)
					+ ",this.getClass().getName());\r\n").getBytes());
			out.write("    }\r\n".getBytes());
			// The update follows the same load-then-count pattern as delete: 900 when the key is
			// not found, 800 only when exactly one row changed.
			out.write(
					"    @RequestMapping(value = \"updateByPrimaryKeySelective\", method = RequestMethod.POST)\r\n"
							.getBytes());
			out.write(
					("    public ResObj updateByPrimaryKeySelective(" + entityName + " record) {\r\n").getBytes());
			out.write(("    \t\t" + entityName + " " + entityName.substring(0, 1).toLowerCase() + entityName.substring(1)
					+ " = " + entityName.substring(0, 1).toLowerCase() + entityName.substring(1)
					+ "Service.selectByPrimaryKey(record);\r\n").getBytes());
			out.write(("    \t\tif(null==" + entityName.substring(0, 1).toLowerCase() + entityName.substring(1)
					+ "){\r\n").getBytes());
			out.write(
					"   \t\t\t\t return new ResObj(900,\"无对应数据\",null,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t\t}\r\n".getBytes());
			out.write(("    \tint num = " + entityName.substring(0, 1).toLowerCase() + entityName.substring(1)
					+ "Service.updateByPrimaryKeySelective(record);\r\n").getBytes());
			out.write("    \tif(num<1){\r\n".getBytes());
			out.write(
					"    \t\treturn new ResObj(900,\"无对应数据修改\",null,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t}else if(num>1){\r\n".getBytes());
			out.write(
					"    \t\treturn new ResObj(900,\"修改多条记录，请联系管理员\",null,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t}else{\r\n".getBytes());
			out.write(
					"    \t\treturn new ResObj(800,\"修改成功\",null,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t}\r\n".getBytes());
			out.write("    }\r\n".getBytes());
			// The generated selectList passes the bound record straight to the service as its
			// filter and always answers 800.
			out.write("    @RequestMapping(value = \"selectList\", method = RequestMethod.POST)\r\n".getBytes());
			out.write(("    public ResObj selectList(" + entityName + " record) {\r\n").getBytes());
			out.write(("    \tList<" + entityName + "> " + entityName.substring(0, 1).toLowerCase()
					+ entityName.substring(1) + "List = " + entityName.substring(0, 1).toLowerCase()
					+ entityName.substring(1) + "Service.selectList(record);\r\n").getBytes());
			out.write(("    \treturn new ResObj(800,\"成功\","
					+ entityName.substring(0, 1).toLowerCase() + entityName.substring(1)
					+ "List,this.getClass().getName());\r\n").getBytes());
			out.write("    }\r\n".getBytes());
			// In the generated queryPage, pageNo is required and must pass CommonUtils.checkNum
			// before Integer.valueOf; a blank pageSize falls back to Contant.ten_str and is then
			// checked the same way.
			out.write("    @RequestMapping(value = \"queryPage\", method = RequestMethod.POST)\r\n".getBytes());
			out.write(("    public ResObj queryPage(" + entityName
					+ " record, String pageNo,String pageSize) {\r\n").getBytes());
			out.write("    \tif(StringUtils.isBlank(pageNo)){\r\n".getBytes());
			out.write(
					"    \t\treturn new ResObj(900,\"必传参数pageNo为空\",null,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t}\r\n".getBytes());
			out.write("    \tif(!CommonUtils.checkNum(pageNo)){\r\n".getBytes());
			out.write(
					"    \t\treturn new ResObj(900,\"必传参数pageNo类型不对\",null,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t}\r\n".getBytes());
			out.write("    \tint pageNoI = Integer.valueOf(pageNo);\r\n".getBytes());
			out.write("    \tif(StringUtils.isBlank(pageSize)){\r\n".getBytes());
			out.write("    \t\tpageSize = Contant.ten_str;\r\n".getBytes());
			out.write("    \t}\r\n".getBytes());
			out.write("    \tif(!CommonUtils.checkNum(pageSize)){\r\n".getBytes());
			out.write(
					"    \t\treturn new ResObj(900,\"必传参数pageSize类型不对\",null,this.getClass().getName());\r\n"
							.getBytes());
			out.write("    \t}\r\n".getBytes());
			out.write("    \tint pageSizeI = Integer.valueOf(pageSize);\r\n".getBytes());
			out.write(("   \t\tPageSupport<" + entityName + "> " + entityName.substring(0, 1).toLowerCase()
					+ entityName.substring(1) + "Page = " + entityName.substring(0, 1).toLowerCase()
					+ entityName.substring(1) + "Service.queryPage(record,pageNoI,pageSizeI);\r\n").getBytes());
			out.write(("    \treturn new ResObj(800,\"成功\","
					+ entityName.substring(0, 1).toLowerCase() + entityName.substring(1)
					+ "Page,this.getClass().getName());\r\n").getBytes());
			out.write("    }\r\n".getBytes());
			// Closes the generated class body; nothing else is written after it.
			out.write("} ".getBytes());
			// Reached only when every write succeeded.
			out.close();
		} catch (Exception e) {
			// Exceptions from parsing, path handling or writing end here; they are printed and the
			// method returns normally, leaving any partially written file in place.
			e.printStackTrace();
		}
	}

}
