/*
 * Forwards every MBG log call unchanged to the Gradle Logger given to the constructor, with error,
 * debug and warn going to the Gradle levels of the same name.
 */
package org.mybatis.generator.gradle.tasks;

import org.gradle.api.logging.Logger;
import org.mybatis.generator.logging.Log;

/**
 * MBG's Log written to the Gradle logger it is given.
 */
public class GradleLogImpl implements Log {

    private final Logger log;

    public GradleLogImpl(Logger log) {
        this.log = log;
    }

    @Override
    public boolean isDebugEnabled() {
        // The Gradle log level, not MBG, decides whether debug output is on.
        return log.isDebugEnabled();
    }

    @Override
    public void error(String s, Throwable e) {
        log.error(s, e);
    }

    @Override
    public void error(String s) {
        log.error(s);
    }

    @Override
    public void debug(String s) {
        log.debug(s);
    }

    @Override
    public void warn(String s) {
        log.warn(s);
    }
}
