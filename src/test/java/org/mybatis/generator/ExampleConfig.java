package org.mybatis.generator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The example's generatorConfig.xml, copied so that its output lies under ./target/&lt;dir&gt;.
 */
public class ExampleConfig {

    /** Each pair of strings (old, new) in replacements is replaced in the copied config. */
    public static File copy(String dir, String... replacements) throws IOException {
        Path root = Paths.get("target", dir);
        if (Files.exists(root)) {
            try (Stream<Path> paths = Files.walk(root)) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(root.resolve("src/main/java"));
        Files.createDirectories(root.resolve("src/main/resources"));
        String xml = new String(Files.readAllBytes(Paths.get("example/generatorConfig.xml")), "UTF-8")
                .replace("./schema.sql", "./example/schema.sql")
                .replace("\"./src/main/", "\"./target/" + dir + "/src/main/");
        for (int i = 0; i < replacements.length; i += 2) {
            xml = xml.replace(replacements[i], replacements[i + 1]);
        }
        File config = root.resolve("generatorConfig.xml").toFile();
        Files.write(config.toPath(), xml.getBytes("UTF-8"));
        return config;
    }

    /** A generated file, by its path under target/&lt;dir&gt;/src/main. */
    public static String read(String dir, String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get("target", dir, "src/main", path)));
    }
}
