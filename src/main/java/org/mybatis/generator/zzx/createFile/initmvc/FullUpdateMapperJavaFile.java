/*
 * Rewrites the mapper interface generated for the entity of the first configuration context so it
 * matches the service that FullCreateServiceFile writes. createServiceFile takes the mapper
 * package and entity name from the model target package and inserts List and Param imports after
 * the first line. It then retypes the primary-key methods to take the entity and appends
 * selectList, countAll, selectPage and getMaxId in place of the closing brace. insertText does the
 * in-place insertion by shifting the file's tail inside a RandomAccessFile. Each call repeats the
 * insertion and appending, so one call per freshly generated mapper keeps the interface valid.
 */
package org.mybatis.generator.zzx.createFile.initmvc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.mybatis.generator.config.Configuration;
import org.mybatis.generator.config.Context;
import org.mybatis.generator.config.JavaModelGeneratorConfiguration;
import org.mybatis.generator.config.xml.ConfigurationParser;

public class FullUpdateMapperJavaFile {

    /**
     * Requires <Entity>Mapper.java to exist in the derived package; every Exception is caught and
     * printed.
     */
    public static void createServiceFile(File configFile) {
        // 得到当前项目绝对路径
        String path = System.getProperty("user.dir");
        System.out.println(path);
        List<String> warnings = new ArrayList<String>();
        ConfigurationParser cp = new ConfigurationParser(warnings);
        try {
            Configuration config = cp.parseConfiguration(configFile);
            List<Context> contextList = config.getContexts();
            Context context = contextList.get(0);
            
            // 获取实体类的位置
            JavaModelGeneratorConfiguration modelC = context.getJavaModelGeneratorConfiguration();
            String targetpakge = modelC.getTargetPackage();  // 获取生成实体类的包名
            // Every "model" becomes "mapper", e.g. com.demo.user.model gives com.demo.user.mapper,
            // and the entity name User is derived the same way as for the service.
            targetpakge = targetpakge.replace("model", "mapper");
			String entityStr=targetpakge.substring(0, targetpakge.lastIndexOf("."));
			entityStr=entityStr.substring(entityStr.lastIndexOf(".")+1, entityStr.length());
			entityStr=entityStr.substring(0,1).toUpperCase()+entityStr.substring(1);
            String targetpakgePath = File.separator + targetpakge.replace(".", File.separator) + File.separator;  // 获取生成Mapper类的包路径
            String targetproject = modelC.getTargetProject();
            targetproject = targetproject.substring(1);
            System.out.println(targetproject);
            path = path+ targetproject+ targetpakgePath;
            FileReader reader = new FileReader(path+entityStr+"Mapper.java");
	        BufferedReader br=new BufferedReader(reader);
	        // Only the first line, normally the package declaration, is read; its length plus one
	        // terminator byte is the insertion offset, counting one byte per character.
	        String oneLine = br.readLine();
	        br.close();
	        // 在第一行之后插入import语句
	        insertText(oneLine.length()+1, "\r\n"+
		        		"import java.util.List;\r\n"+
		        		"import org.apache.ibatis.annotations.Param;\r\n", path+entityStr+"Mapper.java", entityStr);
	        // 将String主键参数类型替换为实体类
	        String[] old_str={"PrimaryKey(String"};
	        // For entity User the replacement is "PrimaryKey(User", matching the service, which
	        // passes the entity to deleteByPrimaryKey and selectByPrimaryKey.
	        String[] new_str={"PrimaryKey("+entityStr};
	        FileUtils.replaceFileText(path+entityStr+"Mapper.java", old_str, new_str);
	        // 将Integer主键参数类型替换为实体类
	        String[] old_str1={"PrimaryKey(Integer"};
	        String[] new_str1={"PrimaryKey("+entityStr};
	        FileUtils.replaceFileText(path+entityStr+"Mapper.java", old_str1, new_str1);
	        RandomAccessFile file = new RandomAccessFile(path+entityStr+"Mapper.java", "rw");  
	        long len = file.length();  
            long start = file.getFilePointer();  
            // The pointer is 0 right after opening, so nextend is len - 1, the last byte; that
            // byte must be the interface's closing brace, since it is overwritten and a new brace
            // follows the appended methods.
            long nextend = start + len - 1;  
            // 覆盖文件最后一个字节，追加新方法后重新写入结尾
            file.seek(nextend);
            file.writeBytes("\r\n\r\n");
	        // writeBytes keeps only the low byte of each char, so these lines must stay ASCII;
	        // these methods back the service's selectList, queryPage and getNextId.
	        file.writeBytes("\tList<"+entityStr+"> selectList("+entityStr+" record);\r\n\r\n");
	        file.writeBytes("\tint countAll("+entityStr+" record);\r\n\r\n");
	        file.writeBytes("\tList<"+entityStr+"> selectPage(@Param(\"record\") "+entityStr+" record, @Param(\"pageNo\") Integer pageNum, @Param(\"pageSize\") Integer pageSize);\r\n\r\n");
	        file.writeBytes("\tString getMaxId(String code);\r\n\r\n");
	        file.writeBytes("}\r\n\r\n");
	        file.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
  //插入的方法  
    public static void insertText(long skip,String str,String fileName, String entityName) {  
        // skip is a byte offset; skip equal to the file length appends at the end, and the text is
        // encoded with the platform default charset.
        try {  
            // 创建随机访问文件操作对象  
            RandomAccessFile raf = new RandomAccessFile(fileName, "rw");  
            // 判断偏移字节数是否在该文件的字节数内  
            if (0 <= skip && skip <= raf.length()) {  
                byte[] b = str.getBytes();  
                raf.setLength(raf.length() + b.length);  
                // Walks from the new last index down to skip + b.length, moving each byte b.length
                // places toward the end; going backward means no byte is overwritten before it is
                // read. E.g. 3 bytes at skip 4 into a 10-byte file copy bytes 9..4 to 12..7, then
                // the text fills 4..6.
                for (long i = raf.length() - 1; i > (skip + b.length - 1); i--) {  
                    // 指针从文件末尾往前移b.length位  
                    raf.seek(i - b.length);  
                    // 读取这个位置的内容  
                    byte temp = raf.readByte();  
                    // 指针移动到之前的位置  
                    raf.seek(i);  
                    // 写入这个位置  
                    raf.writeByte(temp);  
                }  
                // 随机访问对象raf移动到skip  
                raf.seek(skip);  
                // 写入字符串  
                raf.write(b);  
                raf.close();  
            } else {  
                // An out-of-range offset only prints a message and leaves the file unchanged.
                System.out.println("跳过字节数无效");  
                return;  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
    }

	
}
