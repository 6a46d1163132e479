/*
 * Applies the plugin to an in-memory Gradle project and checks that the task appears only after
 * the Java plugin is applied. It then runs the task on the example config. Last, it checks that
 * the model, the mapper interface and the mapper XML were written.
 */
package org.mybatis.generator.gradle.plugin;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.gradle.api.Project;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.Test;
import org.mybatis.generator.ExampleConfig;
import org.mybatis.generator.gradle.tasks.MybatisGeneratorTask;

public class MybatisGeneratorPluginTest {

    @Test
    public void javaPluginBringsTheTaskThatRunsMbg() throws Exception {
        Project project = ProjectBuilder.builder().build();
        // The plugin is applied by its id before java, so no task exists yet.
        project.getPluginManager().apply("mybatis-generator");
        assertNull(project.getTasks().findByName(MybatisGeneratorTask.NAME));
        project.getPluginManager().apply("java");

        MybatisGeneratorTask task = (MybatisGeneratorTask) project.getTasks().getByName(MybatisGeneratorTask.NAME);
        task.setConfigFile(ExampleConfig.copy("gradle"));
        // Calls the action directly instead of executing the task through Gradle.
        task.generate();
        assertTrue(ExampleConfig.read("gradle", "java/com/demo/user/model/User.java").contains("public class User"));
        assertTrue(ExampleConfig.read("gradle", "java/com/demo/user/mapper/UserMapper.java").contains("interface UserMapper"));
        assertTrue(ExampleConfig.read("gradle", "resources/com/demo/user/mapper/UserMapper.xml").contains("<mapper"));
    }
}
