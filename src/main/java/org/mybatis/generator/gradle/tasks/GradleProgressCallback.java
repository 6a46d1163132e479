/*
 * Reports generator progress through a Gradle logger, overriding only subtask starts and keeping
 * the inherited behaviour for every other callback.
 */
package org.mybatis.generator.gradle.tasks;

import org.gradle.api.logging.Logger;
import org.mybatis.generator.internal.NullProgressCallback;

public class GradleProgressCallback extends NullProgressCallback {

    private final Logger log;
    private final boolean verbose;

    public GradleProgressCallback(Logger log, boolean verbose) {
        this.log = log;
        this.verbose = verbose;
    }

    @Override
    public void startTask(String subTaskName) {
        // With verbose false, subtask names are dropped; otherwise each is logged at info level.
        if (verbose) {
            log.info(subTaskName);
        }
    }
}
