/*
 * Generates a Spring service class for the entity of the first context in a MyBatis Generator
 * configuration. createServiceFile parses the configuration and takes the entity name and service
 * package from the model target package. It builds the mapper XML and service output paths under
 * the working directory and scans that entity's mapper XML for the primary key property. Then,
 * only if the service file is absent, it writes the Java source line by line. The generated class
 * delegates to the entity's mapper, including selectList, countAll, selectPage and getMaxId, which
 * FullUpdateMapperJavaFile appends to the mapper interface.
 */
package org.mybatis.generator.zzx.createFile.initmvc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mybatis.generator.config.Configuration;
import org.mybatis.generator.config.Context;
import org.mybatis.generator.config.JavaModelGeneratorConfiguration;
import org.mybatis.generator.config.SqlMapGeneratorConfiguration;
import org.mybatis.generator.config.xml.ConfigurationParser;

public class FullCreateServiceFile {

    /**
     * The one catch block below catches and prints every Exception, from parsing through writing,
     * so callers get neither an exception nor a result to check.
     */
    public static void createServiceFile(File configFile) {
        // 得到当前项目绝对路径
        String path = System.getProperty("user.dir");
        // Fixed package used for the PageSupport, CommonUtils, Contant and DateUtils imports in
        // the generated service, whatever the configuration says.
        String basePackage="org.mybatis.generator.zzx.createFile.initmvc";
        String xmlpath=path;
        System.out.println(path);
        List<String> warnings = new ArrayList<String>();
        ConfigurationParser cp = new ConfigurationParser(warnings);
        try {
            Configuration config = cp.parseConfiguration(configFile);
            List<Context> contextList = config.getContexts();
            // Only the first context is read; an empty context list throws, and the catch prints
            // it.
            Context context = contextList.get(0);
            SqlMapGeneratorConfiguration sqlMapGenerator = context.getSqlMapGeneratorConfiguration();
            String xmlpakge = sqlMapGenerator.getTargetPackage();
            // Dots become separators, with a separator added at both ends, so "com.demo.mapper"
            // gives "/com/demo/mapper/" on Linux.
            String targetpakgePath_xml = File.separator + xmlpakge.replace(".", File.separator) + File.separator;  // 获取生成Mapper xml的包名
            String targetproject_xml = sqlMapGenerator.getTargetProject();
            // Drops the first character of the target project, so "./src/main/resources" becomes
            // "/src/main/resources", which is appended straight to the working directory.
            targetproject_xml = targetproject_xml.substring(1);
            System.out.println(targetproject_xml);
            // E.g. working directory /work/app, project "./src/main/resources" and package
            // com.demo.mapper give /work/app/src/main/resources/com/demo/mapper/.
            xmlpath = xmlpath+ targetproject_xml+ targetpakgePath_xml;
            
            // 获取实体类的位置
            JavaModelGeneratorConfiguration modelC = context.getJavaModelGeneratorConfiguration();
            String targetpakge = modelC.getTargetPackage();  // 获取生成实体类的包名
            // Every occurrence of "model" is replaced, so "com.demo.user.model" becomes
            // "com.demo.user.service".
            targetpakge = targetpakge.replace("model", "service");
			// The entity name is the second-to-last package segment, capitalised:
			// "com.demo.user.service" gives "com.demo.user", then "user", then "User". A package
			// with no dot makes lastIndexOf return -1 and substring throw.
			String entityStr=targetpakge.substring(0, targetpakge.lastIndexOf("."));
			entityStr=entityStr.substring(entityStr.lastIndexOf(".")+1, entityStr.length());
			entityStr=entityStr.substring(0,1).toUpperCase()+entityStr.substring(1);
            String targetpakgePath = File.separator + targetpakge.replace(".", File.separator) + File.separator;  // 获取生成Service类的包路径
            String targetproject = modelC.getTargetProject();
            targetproject = targetproject.substring(1);
            System.out.println(targetproject);
            // The service directory sits under the model generator's target project, not the XML
            // one.
            path = path+ targetproject+ targetpakgePath;
            // Reads the mapper XML named after the entity, e.g. UserMapper.xml; if it is missing,
            // this throws and nothing is written.
            FileReader reader = new FileReader(xmlpath+entityStr+"Mapper.xml");
	        BufferedReader br=new BufferedReader(reader);
	        String oneLine = null;
	        Map<String,String> tableP=new HashMap<String,String>();
	        // The primary key property stays "id" when the XML has no <id column=" line.
	        String keyId="id";
	        while((oneLine = br.readLine())!=null){
	        	// For a line like <result column="user_name" property="userName" .../>, the key
	        	// becomes user_name and the value userName; property is searched only after the
	        	// column value's closing quote, on the same line.
	        	if(oneLine.contains("column=\"")){
	        		String key=oneLine.substring(oneLine.indexOf("column=\"")+8, oneLine.length());
	        		String val=key.substring(key.indexOf("\""), key.length());
	        		key=key.substring(0, key.indexOf("\""));
	        		val=val.substring(val.indexOf("property=\"")+10, val.length());
	        		val=val.substring(0, val.indexOf("\""));
	        		tableP.put(key, val);
				}
	        	// An <id> line also passes the check above, so it is both mapped and taken as
	        	// keyId; a later <id> line overrides an earlier one.
	        	if(oneLine.contains("<id column=\"")){
	        		String key=oneLine.substring(oneLine.indexOf("column=\"")+8, oneLine.length());
	        		String val=key.substring(key.indexOf("\""), key.length());
	        		val=val.substring(val.indexOf("property=\"")+10, val.length());
	        		val=val.substring(0, val.indexOf("\""));
	        		keyId=val;
				}
	        }
	        br.close();
            // Writes only when the service file does not exist yet, so an existing service is left
            // untouched.
            File file = new File(path+entityStr+"Service.java");
            if(!file.exists()){
            	File fileDir = new File(path);
                if(!fileDir.exists()){
                	// mkdirs also creates missing parent directories.
                	fileDir.mkdirs();  // 创建目录
                }
                // 创建文件
                file.createNewFile();
                // String.getBytes uses the platform default charset, which sets how the Chinese
                // header text is encoded; every generated line ends in CRLF.
                FileOutputStream out = new FileOutputStream(file);
                out.write(("package "+targetpakge+";\r\n\r\n").getBytes());
                out.write(("import "+basePackage+".page.PageSupport;\r\n").getBytes());
                // Mapper and model imports come from swapping every "service" in the package, e.g.
                // com.demo.user.mapper.UserMapper and com.demo.user.model.User.
                out.write(("import "+targetpakge.replace("service", "mapper")+"."+entityStr+"Mapper;\r\n").getBytes());
                out.write(("import "+targetpakge.replace("service", "model")+"."+entityStr+";\r\n").getBytes());
                out.write(("import "+basePackage+".utils.CommonUtils;\r\n").getBytes());
                out.write(("import "+basePackage+".utils.Contant;\r\n").getBytes());
                out.write(("import "+basePackage+".utils.DateUtils;\r\n").getBytes());
                out.write(("import java.util.ArrayList;\r\n").getBytes());
                out.write(("import java.util.List;\r\n").getBytes());
                out.write(("import org.apache.commons.lang3.StringUtils;\r\n").getBytes());
                out.write(("import org.springframework.beans.factory.annotation.Autowired;\r\n").getBytes());
                out.write(("import org.springframework.stereotype.Service;\r\n").getBytes());
                out.write(("/**\r\n").getBytes());
                out.write((" * @des 例子\r\n").getBytes());
                out.write((" * @author Example Author\r\n").getBytes());
                out.write((" * @qq 000000000\r\n").getBytes());
                out.write((" * @notice 不可用于商用，后果自负\r\n").getBytes());
                out.write((" */\r\n").getBytes());
                out.write(("@Service\r\n").getBytes());
                out.write(("public class "+entityStr+"Service  {\r\n").getBytes());
                out.write(("    @Autowired\r\n").getBytes());
                // The injected field name is the entity name with a lower-case first letter, e.g.
                // userMapper, and every generated method body below calls through it.
                out.write(("    "+entityStr+"Mapper "+entityStr.substring(0,1).toLowerCase()+entityStr.substring(1)+"Mapper;\r\n").getBytes());
                out.write(("    public int create("+entityStr+" record){\r\n").getBytes());
                out.write(("    \t//String code = \"A\"+DateUtils.getToDay();\r\n").getBytes());
                out.write(("    \t//String recordId = getNextId(code);\r\n").getBytes());
                // The id setter is written commented out, named from keyId, e.g. keyId userId
                // gives setUserId; the generated create only calls insertSelective.
                out.write(("    \t//record.set"+keyId.substring(0,1).toUpperCase()+keyId.substring(1)+"(recordId);\r\n").getBytes());
                out.write(("    \treturn "+entityStr.substring(0,1).toLowerCase()+entityStr.substring(1)+"Mapper.insertSelective(record);\r\n").getBytes());
                out.write(("    } \r\n").getBytes());
                // deleteByPrimaryKey and selectByPrimaryKey take the entity as key, matching the
                // mapper signatures that FullUpdateMapperJavaFile retypes.
                out.write(("    public int deleteByPrimaryKey("+entityStr+" key){\r\n").getBytes());
                out.write(("    \treturn "+entityStr.substring(0,1).toLowerCase()+entityStr.substring(1)+"Mapper.deleteByPrimaryKey(key); \r\n").getBytes());
                out.write(("    } \r\n").getBytes());
                out.write(("    public "+entityStr+" selectByPrimaryKey("+entityStr+" key){\r\n").getBytes());
                out.write(("    \treturn "+entityStr.substring(0,1).toLowerCase()+entityStr.substring(1)+"Mapper.selectByPrimaryKey(key);\r\n").getBytes());
                out.write(("    }\r\n").getBytes());
                out.write(("    public int updateByPrimaryKeySelective("+entityStr+" record){\r\n").getBytes());
                out.write(("    \treturn "+entityStr.substring(0,1).toLowerCase()+entityStr.substring(1)+"Mapper.updateByPrimaryKeySelective(record);\r\n").getBytes());
                out.write(("    }\r\n").getBytes());
                out.write(("    public List<"+entityStr+"> selectList("+entityStr+" record){\r\n").getBytes());
                out.write(("    \treturn "+entityStr.substring(0,1).toLowerCase()+entityStr.substring(1)+"Mapper.selectList(record);\r\n").getBytes());
                out.write(("    }\r\n").getBytes());
                // Generated queryPage counts matching rows with countAll, builds a PageSupport
                // from pageSize, count and pageNo, then fetches the rows from page.getStartIndex()
                // with page.getPageSize().
                out.write(("    public PageSupport<"+entityStr+"> queryPage("+entityStr+" record, int pageNo,int pageSize){\r\n").getBytes());
                out.write(("    \tint count = "+entityStr.substring(0,1).toLowerCase()+entityStr.substring(1)+"Mapper.countAll(record);\r\n").getBytes());
                out.write(("    \tPageSupport<"+entityStr+"> page = new PageSupport<"+entityStr+">(pageSize,count, pageNo);\r\n").getBytes());
                out.write(("    \tList<"+entityStr+"> "+entityStr.substring(0,1).toLowerCase()+entityStr.substring(1)+"List = new ArrayList<"+entityStr+">();\r\n").getBytes());
                out.write(("    \t"+entityStr.substring(0,1).toLowerCase()+entityStr.substring(1)+"List = "+entityStr.substring(0,1).toLowerCase()+entityStr.substring(1)+"Mapper.selectPage(record, page.getStartIndex(), page.getPageSize());\r\n").getBytes());
                out.write(("    \tpage.setData("+entityStr.substring(0,1).toLowerCase()+entityStr.substring(1)+"List);\r\n").getBytes());
                out.write(("    \treturn page;\r\n").getBytes());
                out.write(("    }\r\n").getBytes());
                out.write(("    public String getNextId(String code){\r\n").getBytes());
                out.write(("    \tString oldObtainId = "+entityStr.substring(0,1).toLowerCase()+entityStr.substring(1)+"Mapper.getMaxId(code);\r\n").getBytes());
                out.write(("    \tint serialNumber = 0;\r\n").getBytes());
                out.write(("    \tString serialNumberStr = \"\";\r\n").getBytes());
                out.write(("    \tif(StringUtils.isBlank(oldObtainId)||(\"null\".equals(oldObtainId))){\r\n").getBytes());
                out.write(("    \t\treturn code + Contant.digit_start_six;\r\n").getBytes());
                out.write(("    \t}else{\r\n").getBytes());
                // The generated getNextId takes the last Contant.SIX characters of the stored maximum
                // id as the previous serial, so "...000012" yields 13, padded to Contant.SIX. A blank
                // or literal "null" maximum starts at Contant.digit_start_six.
                out.write(("    \t\tint previousSerialNumber = Integer.valueOf(oldObtainId.substring(oldObtainId.length()-Contant.SIX, oldObtainId.length()));\r\n").getBytes());
                out.write(("    \t\tserialNumber = previousSerialNumber + 1;\r\n").getBytes());
                out.write(("    \t\tserialNumberStr = CommonUtils.numToLenStr(serialNumber,Contant.SIX);\r\n").getBytes());
                out.write(("    \t\treturn code + serialNumberStr;\r\n").getBytes());
                out.write(("    \t}\r\n").getBytes());
                out.write(("    }\r\n").getBytes());
                // The closing brace ends the class with no trailing newline.
                out.write("} ".getBytes());
                out.close(); 
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
