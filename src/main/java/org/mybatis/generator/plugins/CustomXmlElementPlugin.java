/*
 * MBG plugin that takes each generated SQL map document and hands its root element to a fresh
 * CustomAbstractXmlElementGenerator. The generator is bound to the current context and table and
 * appends its elements to that root.
 */
package org.mybatis.generator.plugins;

import java.util.List;

import org.mybatis.generator.api.IntrospectedTable;
import org.mybatis.generator.api.PluginAdapter;
import org.mybatis.generator.api.dom.xml.Document;
import org.mybatis.generator.plugins.generator.CustomAbstractXmlElementGenerator;

/**
 * Adds the elements of CustomAbstractXmlElementGenerator to each generated SQL map.
 */
public class CustomXmlElementPlugin extends PluginAdapter {

    @Override
    public boolean validate(List<String> warnings) {
        // It needs no properties, so it never reports a configuration problem.
        return true;
    }

    @Override
    public boolean sqlMapDocumentGenerated(Document document, IntrospectedTable introspectedTable) {
        CustomAbstractXmlElementGenerator generator = new CustomAbstractXmlElementGenerator();
        generator.setContext(context);
        generator.setIntrospectedTable(introspectedTable);
        generator.addElements(document.getRootElement());
        // Returning true keeps the document in MBG's output.
        return true;
    }
}
