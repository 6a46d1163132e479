/*
 * End-to-end tests of FullGenerator.main on copies of the example config. The first test checks
 * the MBG output, the Spring XML, the patched Mapper interface and XML, and the new Service and
 * Controller. It then checks that rerunning the Service and Controller steps keeps existing files.
 * The second test renames the key column in both the schema and the config, and checks that the
 * appended selects follow the new name.
 */
package org.mybatis.generator.zzx.createFile.initmvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.mybatis.generator.ExampleConfig;

public class FullGeneratorTest {

    /**
     * Uses each expected fragment as the failure message, so a failed check names the fragment
     * that was not found.
     */
    private static void assertContains(String text, String... parts) {
        for (String part : parts) {
            assertTrue(part, text.contains(part));
        }
    }

    @Test
    public void mainWritesAndPatchesEveryFile() throws Exception {
        File config = ExampleConfig.copy("full");
        FullGenerator.main(new String[] { config.getPath() });

        assertContains(ExampleConfig.read("full", "java/com/demo/user/model/User.java"), "public class User");
        assertContains(ExampleConfig.read("full", "java/com/demo/user/model/UserExample.java"), "groupByClause");
        // The Spring XML lands directly under the copy's src/main/java.
        assertTrue(new File("target/full/src/main/java/Mapper_demo.xml").isFile());
        // The patched interface takes the User model for key lookups and gains list, count, paged
        // and max-id methods.
        assertContains(ExampleConfig.read("full", "java/com/demo/user/mapper/UserMapper.java"),
                "import java.util.List;", "import org.apache.ibatis.annotations.Param;",
                "deleteByPrimaryKey(User id)", "selectByPrimaryKey(User id)",
                "List<User> selectList(User record);", "int countAll(User record);",
                "List<User> selectPage(@Param(\"record\") User record, @Param(\"pageNo\") Integer pageNum",
                "String getMaxId(String code);");

        String xml = ExampleConfig.read("full", "resources/com/demo/user/mapper/UserMapper.xml");
        assertContains(xml, "<select id=\"selectList\"", "<select id=\"countAll\"", "<select id=\"selectPage\"",
                "<if test=\"name != null\" >", "and create_time = #{createTime}",
                "<if test=\"record.age != null\" >", "and age = #{record.age}",
                "select max(id) from t_user where id like",
                "<delete id=\"deleteByPrimaryKey\" parameterType=\"com.demo.user.model.User\"");
        // Rejects text that appears doubled back to back in the patched XML.
        assertFalse(xml.contains("ifStrifStr") || xml.contains("key_id_key_id"));
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Turns off fetching of the external DTD named in the mapper's DOCTYPE. The parse then
        // checks only that the file is well-formed XML and needs no network.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        factory.newDocumentBuilder().parse(new File("target/full/src/main/resources/com/demo/user/mapper/UserMapper.xml"));

        // The Service lands in a service package beside mapper and model, imports both, and uses
        // PageSupport.
        assertContains(ExampleConfig.read("full", "java/com/demo/user/service/UserService.java"),
                "package com.demo.user.service;", "import com.demo.user.mapper.UserMapper;",
                "import com.demo.user.model.User;", "import org.mybatis.generator.zzx.createFile.initmvc.page.PageSupport;",
                "public class UserService", "oldObtainId.substring(oldObtainId.length()-Contant.SIX,");
        assertContains(ExampleConfig.read("full", "java/com/demo/user/controller/UserController.java"),
                "package com.demo.user.controller;", "import com.demo.user.service.UserService;",
                "import org.mybatis.generator.zzx.createFile.initmvc.res.ResObj;", "public class UserController");

        // an existing Service or Controller is left as it is
        for (String name : new String[] { "service/UserService.java", "controller/UserController.java" }) {
            // Overwrites both generated files with a marker before calling the two steps again.
            Files.write(Paths.get("target/full/src/main/java/com/demo/user", name), "// mine".getBytes());
        }
        FullCreateServiceFile.createServiceFile(config);
        FullCreateControllerFile.createControllerFile(config);
        // The marker surviving shows that the steps skip files that already exist.
        assertEquals("// mine", ExampleConfig.read("full", "java/com/demo/user/service/UserService.java"));
        assertEquals("// mine", ExampleConfig.read("full", "java/com/demo/user/controller/UserController.java"));
    }

    @Test
    public void appendedSelectsUseTheTablesKeyColumn() throws Exception {
        // The pairs apply after copy has turned ./schema.sql into ./example/schema.sql. The first
        // pair points the config at an edited schema, and the second renames the key column.
        File config = ExampleConfig.copy("full-key", "./example/schema.sql", "./target/full-key/schema.sql",
                "column=\"id\"", "column=\"user_id\"");
        // The schema is written after copy, because copy deletes and recreates target/full-key.
        Files.write(Paths.get("target/full-key/schema.sql"), new String(Files.readAllBytes(Paths.get("example/schema.sql")), "UTF-8")
                .replace("  id INT", "  user_id INT").getBytes("UTF-8"));
        FullGenerator.main(new String[] { config.getPath() });
        // count and max now name user_id, taken from the configured key column instead of a fixed
        // id.
        assertContains(ExampleConfig.read("full-key", "resources/com/demo/user/mapper/UserMapper.xml"),
                "select count(user_id) from t_user", "select max(user_id) from t_user where user_id like");
    }
}
