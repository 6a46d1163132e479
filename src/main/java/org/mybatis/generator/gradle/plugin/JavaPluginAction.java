/*
 * Ties Gradle's Java plugin, loaded reflectively by its class name, to an action that creates the
 * mybatisGenerate task on the project; MybatisGeneratorPlugin runs that action once the Java
 * plugin is applied.
 */
package org.mybatis.generator.gradle.plugin;

import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.mybatis.generator.gradle.tasks.MybatisGeneratorTask;

/**
 * Registers the generation task once Gradle's Java plugin is applied.
 */
class JavaPluginAction implements PluginApplicationAction {

    @Override
    @SuppressWarnings("unchecked")
    public Class<? extends Plugin<? extends Project>> getPluginClass() throws ClassNotFoundException {
        // When the class cannot be loaded, a ClassNotFoundException goes to the caller, which then
        // skips this action.
        return (Class<? extends Plugin<? extends Project>>) Class.forName("org.gradle.api.plugins.JavaPlugin");
    }

    @Override
    public void execute(Project project) {
        project.getTasks().create(MybatisGeneratorTask.NAME, MybatisGeneratorTask.class);
    }
}
