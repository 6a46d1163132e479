/*
 * Global on/off switches, each on by default, that the XML element generator reads to decide which
 * extra mapper statements it emits.
 */
package org.mybatis.generator.plugins.configuration;

/**
 * 配置类
 */
public class CustomTableConfig {
    public static boolean enableSelectSelective = true;
    public static boolean enableSelectCountSelective = true;
    public static boolean enableSelectCountByMap = true;
    public static boolean enableUpdateByVersion = true;
    public static boolean enableSelectForUpdate = true;
}
