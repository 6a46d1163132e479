package org.mybatis.generator.gradle.plugin;

import org.gradle.api.Action;
import org.gradle.api.Plugin;
import org.gradle.api.Project;

/**
 * This class contains methods to:
 *
 * - try the load Java plugin and return it's class object
 * - apply and configure it to an instance of Project class
 */
interface PluginApplicationAction extends Action<Project> {

    /**
     * This method tries to load class for existing Java plugin.
     *
     * @return the plugin class
     */
    Class<? extends Plugin<? extends Project>> getPluginClass() throws ClassNotFoundException, NoClassDefFoundError;
}
