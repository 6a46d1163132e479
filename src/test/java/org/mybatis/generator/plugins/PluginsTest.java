/*
 * Integration tests for the example's MBG plugins that read the generated Java and XML as text.
 * MBG runs once for the class into target/plugins. Tests that need another setup regenerate into
 * their own directory from an edited copy of the config, so they leave the shared output
 * untouched. The checks cover the group-by field, the batch insert, the custom SQL elements and
 * their switches, and how hand edits are merged on regeneration.
 */
package org.mybatis.generator.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mybatis.generator.ExampleConfig;
import org.mybatis.generator.api.MyBatisGenerator;
import org.mybatis.generator.config.Configuration;
import org.mybatis.generator.config.xml.ConfigurationParser;
import org.mybatis.generator.internal.DefaultShellCallback;
import org.mybatis.generator.plugins.configuration.CustomTableConfig;

/**
 * MBG over the example's schema with the example's plugins.
 */
public class PluginsTest {

    /**
     * Paths are relative to target/<dir>/src/main, as ExampleConfig.read expects.
     */
    private static final String MAPPER = "java/com/demo/user/mapper/UserMapper.java";
    private static final String XML = "resources/com/demo/user/mapper/UserMapper.xml";

    /**
     * Warnings are gathered but never checked, and the true callback allows existing output to be
     * replaced.
     */
    private static void generate(File config) throws Exception {
        List<String> warnings = new ArrayList<String>();
        Configuration configuration = new ConfigurationParser(warnings).parseConfiguration(config);
        new MyBatisGenerator(configuration, new DefaultShellCallback(true), warnings).generate(null);
    }

    private static int count(String text, String part) {
        // Splitting with limit -1 keeps trailing empty pieces, so a match at the very end still
        // counts, and Pattern.quote makes part literal. For example, count("a;b;", ";") splits
        // into a, b and an empty string, which gives 3 - 1 = 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @BeforeClass
    public static void generateOnce() throws Exception {
        // Runs once before all tests, and every test that reads target/plugins relies on it.
        generate(ExampleConfig.copy("plugins"));
    }

    @Test
    public void groupByClauseIsAddedAndResetInClear() throws Exception {
        String example = ExampleConfig.read("plugins", "java/com/demo/user/model/UserExample.java");
        assertTrue(example.contains("private String groupByClause;"));
        assertTrue(example.contains("public void setGroupByClause(String groupByClause)"));
        assertTrue(example.contains("public String getGroupByClause()"));
        String clear = example.substring(example.indexOf("public void clear()"));
        // Cuts at the first closing brace after clear(), which works only while the body of clear
        // has no nested block.
        clear = clear.substring(0, clear.indexOf("}"));
        assertTrue(clear, clear.contains("groupByClause = null;"));
    }

    @Test
    public void insertListLeavesOutTheGeneratedKey() throws Exception {
        assertTrue(ExampleConfig.read("plugins", MAPPER)
                .contains("void insertList(@Param(\"recordList\") List<User> values);"));
        String xml = ExampleConfig.read("plugins", XML);
        // With a generated identity key, the id column is left out of the batch insert and read
        // back through keyProperty.
        assertTrue(xml.contains("INSERT INTO t_user (name, age, version, create_time) VALUES"));
        assertTrue(xml.contains("#{parm.name}, #{parm.age}, #{parm.version}, #{parm.createTime}"));
        assertTrue(xml.contains("<insert id=\"insertList\" keyProperty=\"id\" parameterType=\"java.util.List\" useGeneratedKeys=\"true\">"));

        // without a generated key every column is inserted and no key is read back
        generate(ExampleConfig.copy("plugins-nokey", "<generatedKey column=\"id\" sqlStatement=\"MySql\" identity=\"true\"/>", ""));
        // The copy above removed the generatedKey element, so id is inserted and useGeneratedKeys
        // is absent.
        xml = ExampleConfig.read("plugins-nokey", XML);
        assertTrue(xml.contains("<insert id=\"insertList\" parameterType=\"java.util.List\">"));
        assertTrue(xml.contains("INSERT INTO t_user (id, name, age, version, create_time) VALUES"));
    }

    @Test
    public void customElementsFollowColumnsAndFlags() throws Exception {
        String xml = ExampleConfig.read("plugins", XML);
        for (String id : new String[] { "Base_Column_List", "base_where", "selectByPrimaryKeyForUpdate",
                "updateByPrimaryKeyAndVersionSelective", "selectSelective", "selectCountSelective", "selectByMap",
                "selectCountByMap" }) {
            assertTrue(id, xml.contains("id=\"" + id + "\""));
        }
        assertTrue(xml.contains("version = version + 1"));
        assertTrue(xml.contains("create_time &gt;= #{startTime}"));
        assertTrue(xml.contains("for update"));

        // This static switch is shared by every generation in the JVM. The finally block restores
        // it even if generate throws, so later tests get selects for update again.
        CustomTableConfig.enableSelectForUpdate = false;
        try {
            generate(ExampleConfig.copy("plugins-off"));
        } finally {
            CustomTableConfig.enableSelectForUpdate = true;
        }
        xml = ExampleConfig.read("plugins-off", XML);
        // Only the for-update select disappears; the other custom selects stay.
        assertFalse(xml.contains("selectByPrimaryKeyForUpdate"));
        assertTrue(xml.contains("id=\"selectSelective\""));

        // a table alias stands in the from clause as well as in the where clause
        generate(ExampleConfig.copy("plugins-alias", "domainObjectName=\"User\"", "domainObjectName=\"User\" alias=\"u\""));
        xml = ExampleConfig.read("plugins-alias", XML);
        // Matches the generated line break and four-space indent exactly.
        assertTrue(xml, xml.contains("from t_user u\n    where u.id = #{id,jdbcType=INTEGER} for update"));
    }

    @Test
    public void handWrittenMethodsAndImportsSurviveRegeneration() throws Exception {
        // Uses its own directory so that the hand edits below do not leak into other tests.
        File config = ExampleConfig.copy("plugins-merge");
        generate(config);
        // Adds the imports that the hand-written methods need next to the generated List import.
        String mapper = ExampleConfig.read("plugins-merge", MAPPER)
                .replace("import java.util.List;", "import java.util.List;\nimport java.util.Map;\nimport org.apache.ibatis.annotations.Select;");
        // Inserts three hand-written methods before the interface's final closing brace, one of
        // them annotated.
        mapper = mapper.substring(0, mapper.lastIndexOf("}"))
                + "    List<User> selectByName(@Param(\"name\") String name);\n\n"
                + "    @Select(\"select count(*) from t_user\")\n    long countAllUsers();\n\n"
                + "    List<User> selectByFields(Map<String, Object> fields, int limit);\n}";
        Files.write(Paths.get("target/plugins-merge/src/main", MAPPER), mapper.getBytes());
        // Second run, over the edited files.
        generate(config);

        mapper = ExampleConfig.read("plugins-merge", MAPPER);
        assertTrue(mapper.contains("import java.util.Map;"));
        // A count of exactly one shows that each hand-written method survived without being
        // doubled. It also shows that generated methods and XML elements were not added a second
        // time.
        assertEquals(1, count(mapper, "List<User> selectByName(@Param(\"name\") String name);"));
        assertEquals(1, count(mapper, "    @Select(\"select count(*) from t_user\")\n    long countAllUsers();"));
        assertEquals(1, count(mapper, "List<User> selectByFields(Map<String, Object> fields, int limit);"));
        assertEquals(1, count(mapper, "long countByExample(UserExample example);"));
        assertEquals(1, count(mapper, "void insertList("));
        String xml = ExampleConfig.read("plugins-merge", XML);
        assertEquals(1, count(xml, "<sql id=\"base_where\""));
        assertEquals(1, count(xml, "id=\"selectByMap\""));
    }
}
