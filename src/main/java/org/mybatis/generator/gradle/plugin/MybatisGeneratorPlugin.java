package org.mybatis.generator.gradle.plugin;

import java.util.Arrays;
import java.util.List;

import org.gradle.api.Plugin;
import org.gradle.api.Project;

/**
 * Runs each PluginApplicationAction once the plugin it names is applied to the project; an action
 * whose plugin class cannot be loaded is skipped.
 */
public class MybatisGeneratorPlugin implements Plugin<Project> {

    @Override
    public void apply(final Project project) {
        List<PluginApplicationAction> actions = Arrays.<PluginApplicationAction>asList(new JavaPluginAction());
        for (final PluginApplicationAction action : actions) {
            try {
                project.getPlugins().withType(action.getPluginClass(), plugin -> action.execute(project));
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
                // the plugin is not on the classpath, so the action does not apply
            }
        }
    }
}
