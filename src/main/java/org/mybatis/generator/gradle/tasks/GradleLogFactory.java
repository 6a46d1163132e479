/*
 * Supplies generator logging through the Gradle project's logger, creating one log wrapper up
 * front and returning that same instance for every requested class.
 */
package org.mybatis.generator.gradle.tasks;

import org.gradle.api.Project;
import org.mybatis.generator.logging.AbstractLogFactory;
import org.mybatis.generator.logging.Log;

public class GradleLogFactory implements AbstractLogFactory {

    private GradleLogImpl log;

    public GradleLogFactory(Project project) {
        this.log = new GradleLogImpl(project.getLogger());
    }

    @Override
    public Log getLog(Class<?> targetClass) {
        return log;
    }
}
