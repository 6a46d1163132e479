package org.mybatis.generator.codegen.mybatis3.custom;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.mybatis.generator.api.IntrospectedTable;
import org.mybatis.generator.api.PluginAdapter;
import org.mybatis.generator.api.dom.java.FullyQualifiedJavaType;
import org.mybatis.generator.api.dom.java.Interface;
import org.mybatis.generator.api.dom.java.Method;
import org.mybatis.generator.api.dom.java.Parameter;
import org.mybatis.generator.api.dom.java.TopLevelClass;

/**
 * Keeps the methods and imports of an existing client interface that are not
 * marked as mbggenerated when the interface is generated again.
 */

public class MergeJavaMethodsPlugin extends PluginAdapter {

   @Override
    public boolean validate(List<String> warnings) {
        return true;
    }

    @Override
    public boolean clientGenerated(Interface interfaze, TopLevelClass topLevelClass, IntrospectedTable introspectedTable) {
     // This plugin adds the custom methods in a java to the respective interface class
      String fileName = interfaze.getType().toString();
      fileName = fileName.replace(".", File.separator);
      fileName = fileName + ".java";
      try {
         String targetProject = context.getJavaClientGeneratorConfiguration().getTargetProject();
         fileName = System.getProperty("user.dir") + File.separator + targetProject + File.separator + fileName;
         // Imports are added before the methods. A missing file is only reported, and generation
         // goes on with nothing merged.
         Set<FullyQualifiedJavaType> importedList = getJavaImportedTypes(fileName);
         interfaze.addImportedTypes(importedList);
         List<String> methodList = getCustomMethods(fileName);
         for (String method : methodList) {
            interfaze.addMethod(parseMethod(method));
         }
      } catch (FileNotFoundException e) {
         System.out.println(fileName + " file was not found ");
      } catch (IOException e) {
         e.printStackTrace();
      }
      
      return true;
    }

    // Method to recover the custom methods from the java Interface
  public static List<String> getCustomMethods(String fileName) throws IOException {
    // List to save the methods that would be saved to the generated interface class.
    List<String> methodList = new ArrayList<String>();
    File file = new File(fileName);
    FileReader fr = new FileReader(file);
    BufferedReader bufferedReader = new BufferedReader(fr);
    String customMethod = "";
    String eachLine = "";
    boolean isComment = false;
    // Jump lines to place where is declared the class.
    while ((eachLine = bufferedReader.readLine()) != null && !eachLine.contains("public interface")) {
    }
    while ((eachLine = bufferedReader.readLine()) != null) {
      // Check if a javadoc comment starts on this line
      if (eachLine.contains("/**")) {
        // A new javadoc discards any text gathered so far.
        isComment = true;
        customMethod = "";
      }
      // A generated method (MBG 1.3.7 writes @mbg.generated): skip it up to the end of its declaration.
      if (isComment && (eachLine.contains("@mbggenerated") || eachLine.contains("@mbg.generated"))) {
        customMethod = "";
        // A generated member is skipped up to the first line where only whitespace follows its
        // last ';'. If the file ends first, eachLine becomes null and reading stops.
        while (eachLine != null && !eachLine.substring(eachLine.lastIndexOf(";") + 1, eachLine.length()).trim().isEmpty()) {
          eachLine = bufferedReader.readLine();
        }
        isComment = false;
        continue;
      }
      // If the current line appear a comment end, then its assumed that the
      // methods
      // that comes are not custom methods.
      if (eachLine.contains("*/")) {
        isComment = false;
      }
      // If is a custom method.
      if (!isComment) {
        // Should be an empty line or an empty curly brace at the end.
        while (eachLine != null && !eachLine.trim().isEmpty()) {
          // Save the method.
          customMethod += eachLine + "\n";
          // Check for the semicolon to assume that it's a one line method,
          // otherwise should check for the end of the reference.
          if (eachLine.lastIndexOf(";") != -1 && eachLine.substring(eachLine.lastIndexOf(";") + 1, eachLine.length()).trim().isEmpty()) {
            break;
          }
          eachLine = bufferedReader.readLine();
        }
        // The interface's closing "}" and empty blocks are dropped.
        if (!customMethod.trim().isEmpty() && !customMethod.trim().equals("}")) {
          methodList.add(customMethod);
        }
        customMethod = "";
        continue;
      }
      // Save the comment lines.
      if (!eachLine.trim().isEmpty()) {
        customMethod += eachLine + "\n";
      }
    }
    bufferedReader.close();
    return methodList;
  }
    
    public static Method parseMethod(String methodString) {
       Method method = new Method();
       int start = 0;
       int end = methodString.length();
       
       if (methodString.contains("/**") && methodString.contains("*/")) {
          method.addJavaDocLine(methodString.substring(methodString.indexOf("/**"), methodString.lastIndexOf("*/")+2));
          start = methodString.indexOf("*/")+2;
       }
       
       // Annotations in front of the declaration are kept as annotations; each ends at the first
       // whitespace outside its parentheses.
       while (methodString.substring(start).trim().startsWith("@")) {
          int annotationStart = methodString.indexOf("@", start);
          int depth = 0;
          for (start = annotationStart; depth > 0 || !Character.isWhitespace(methodString.charAt(start)); start++) {
             depth += methodString.charAt(start) == '(' ? 1 : methodString.charAt(start) == ')' ? -1 : 0;
          }
          method.addAnnotation(methodString.substring(annotationStart, start));
       }
       
       if (methodString.contains("(")) {
          // The name is the text between the last space before the first "(" after the annotations and that "(".
          end = methodString.lastIndexOf(" ", methodString.indexOf("(", start));
          method.setName(methodString.substring(end+1, methodString.indexOf("(", start)));
       }
       String type = methodString.substring(start, end).trim();
       method.setReturnType(new FullyQualifiedJavaType(type));
       
       // The parameter text lies between the method's "(" and the last ")", so parentheses inside
       // parameter annotations stay in it.
       String paramString = methodString.substring(methodString.indexOf("(", start)+1, methodString.lastIndexOf(")")).trim();
       
       start = 0;
       int startClause = 0;
       // Each pass consumes one parameter up to the next comma, until the remaining text is empty.
       while(!paramString.substring(start).isEmpty()) {
          String paramName = null;
          String paramType = null;
          String paramAnnotation = null;
          if (topLevelComma(paramString) != -1) {
             end = topLevelComma(paramString);
             startClause = end+1;
          } else {
             end = paramString.length();
             startClause = end;
          }
          // Spaces around the commas of a generic type are dropped, so the type stays one word.
          String param = paramString.substring(start, end).trim().replaceAll("\\s*,\\s*", ",");             
          end = param.length();
          // The last word is the name and the word before it the type. Anything left in front is
          // kept whole as the annotation.
          paramName = param.substring(param.lastIndexOf(" "), end).trim();
          param = param.substring(start, param.lastIndexOf(" ")).trim();
          end = param.length();
          if (param.contains(" ")) {
             paramType = param.substring(param.lastIndexOf(" "), end).trim();
             param = param.substring(start, param.lastIndexOf(" ")).trim();
             end = param.length();
             paramAnnotation = param;
          } else {
             paramType = param;
          }

          Parameter parameter = null;
          if (paramAnnotation != null) {
             parameter = new Parameter(new FullyQualifiedJavaType(paramType), paramName, paramAnnotation);
          } else {
             parameter = new Parameter(new FullyQualifiedJavaType(paramType), paramName);
          }
          method.addParameter(parameter);
          paramString = paramString.substring(startClause).trim();
       }
       
       return method;
    }
    
    // Index of the first comma outside "<>" and "()", or -1; a comma inside a generic type or an
    // annotation does not end a parameter.
    private static int topLevelComma(String paramString) {
       int depth = 0;
       for (int i = 0; i < paramString.length(); i++) {
          char c = paramString.charAt(i);
          depth += c == '<' || c == '(' ? 1 : c == '>' || c == ')' ? -1 : 0;
          if (c == ',' && depth == 0) {
             return i;
          }
       }
       return -1;
    }
  
    /**
     * Collects every line starting with "import" before the "public interface" line. The type is the
     * text between "import" and the first ';'.
     */
    public static Set<FullyQualifiedJavaType> getJavaImportedTypes(String fileName) throws IOException {
       // Set of the types imported by the java file.
       Set<FullyQualifiedJavaType> importList = new HashSet<FullyQualifiedJavaType>();
       File file = new File(fileName);
       FileReader fr = new FileReader(file);
       BufferedReader bufferedReader = new BufferedReader(fr);
       String imported = "";
       String eachLine = "";
       // Read the lines up to the interface declaration, collecting the imports;
       // no import is expected after the declaration.
       while ((eachLine = bufferedReader.readLine()) != null && !eachLine.contains("public interface")) {
         if (eachLine.trim().startsWith("import ")) {
          imported = eachLine.substring(eachLine.indexOf("import") + 6, eachLine.indexOf(";")).trim();
          importList.add(new FullyQualifiedJavaType(imported));
         }
       }
       bufferedReader.close();
       return importList;
    }
}
