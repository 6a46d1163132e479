/*
 * Gradle task that turns one MBG XML configuration into generated files. It first sends MBG's
 * logging through Gradle, then parses the file and runs the generator. Last, it writes every
 * collected warning to the task logger. configFile and verbose are its declared inputs.
 */
package org.mybatis.generator.gradle.tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.gradle.api.DefaultTask;
import org.gradle.api.tasks.Input;
import org.gradle.api.tasks.InputFile;
import org.gradle.api.tasks.TaskAction;
import org.mybatis.generator.api.MyBatisGenerator;
import org.mybatis.generator.config.Configuration;
import org.mybatis.generator.config.xml.ConfigurationParser;
import org.mybatis.generator.internal.DefaultShellCallback;
import org.mybatis.generator.logging.LogFactory;

/**
 * Runs MBG on the configured generatorConfig.xml, logging through Gradle.
 */
public class MybatisGeneratorTask extends DefaultTask {

    public static final String NAME = "mybatisGenerate";

    private File configFile;

    private boolean verbose;

    /**
     * Declared as an input file and not marked optional, so Gradle requires it to be set and to
     * exist before the action runs.
     */
    @InputFile
    public File getConfigFile() {
        return configFile;
    }

    public void setConfigFile(File configFile) {
        this.configFile = configFile;
    }

    @Input
    public boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    @TaskAction
    public void generate() throws Exception {
        // The factory is set before parsing, so the parser already logs through Gradle.
        LogFactory.setLogFactory(new GradleLogFactory(getProject()));
        List<String> warnings = new ArrayList<String>();
        Configuration config = new ConfigurationParser(warnings).parseConfiguration(configFile);
        // The true argument lets MBG overwrite files it generated before.
        new MyBatisGenerator(config, new DefaultShellCallback(true), warnings)
                .generate(new GradleProgressCallback(getLogger(), verbose));
        for (String warning : warnings) {
            getLogger().warn(warning);
        }
    }
}
