/*
 * Checks that GeneratorSpringXML writes one Spring bean per table of a context. The configuration
 * is parsed from an inline string with two tables, and only its contexts are handed to the
 * generator. The written file is then read back with the JDK's DOM parser and checked bean by
 * bean.
 */
package org.mybatis.generator.springxml;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.mybatis.generator.config.Configuration;
import org.mybatis.generator.config.xml.ConfigurationParser;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GeneratorSpringXMLTest {

    /**
     * Context id db1, together with the client generator's package and targetProject, gives the
     * output file name, its folder and the bean values checked below.
     */
    private static final String CONFIG = "<!DOCTYPE generatorConfiguration PUBLIC"
            + " \"-//mybatis.org//DTD MyBatis Generator Configuration 1.0//EN\""
            + " \"http://mybatis.org/dtd/mybatis-generator-config_1_0.dtd\">"
            + "<generatorConfiguration><context id=\"db1\">"
            + "<jdbcConnection driverClass=\"org.h2.Driver\" connectionURL=\"jdbc:h2:mem:x\"/>"
            + "<javaModelGenerator targetPackage=\"com.demo.model\" targetProject=\"target\"/>"
            + "<javaClientGenerator type=\"XMLMAPPER\" targetPackage=\"com.demo.mapper\" targetProject=\"target/springxml\"/>"
            + "<table tableName=\"user_info\" domainObjectName=\"UserInfo\"/>"
            + "<table tableName=\"t_order\" domainObjectName=\"Order\"/>"
            + "</context></generatorConfiguration>";

    @Test
    public void writesOneBeanPerTable() throws Exception {
        // Creates the targetProject folder before generating.
        new File("target/springxml").mkdirs();
        Configuration config = new ConfigurationParser(new ArrayList<String>())
                .parseConfiguration(new ByteArrayInputStream(CONFIG.getBytes("UTF-8")));
        new GeneratorSpringXML(config.getContexts()).generator();

        NodeList beans = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("target/springxml/Mapper_db1.xml")).getElementsByTagName("bean");
        // Beans follow table order. UserInfo gives id userInfoMapper with the interface
        // com.demo.mapper.UserInfoMapper, and its second property refers to the context id.
        assertEquals(2, beans.getLength());
        Element bean = (Element) beans.item(0);
        assertEquals("userInfoMapper", bean.getAttribute("id"));
        Element mapperInterface = (Element) bean.getElementsByTagName("property").item(0);
        assertEquals("com.demo.mapper.UserInfoMapper", mapperInterface.getAttribute("value"));
        Element dataSource = (Element) bean.getElementsByTagName("property").item(1);
        assertEquals("db1", dataSource.getAttribute("ref"));
        // Order gives orderMapper: the domain name with a lower-case first letter, followed by
        // Mapper.
        assertEquals("orderMapper", ((Element) beans.item(1)).getAttribute("id"));
    }
}
