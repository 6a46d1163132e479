/*
 * Adds to each generated example class a private String groupByClause field with a public setter
 * and getter, each first passed to the context's comment generator. It then appends a line to any
 * parameterless clear() already in the class so that clear() also resets the field.
 */
package org.mybatis.generator.codegen.mybatis3.custom;

import java.util.Iterator;
import java.util.List;

import org.mybatis.generator.api.CommentGenerator;
import org.mybatis.generator.api.IntrospectedTable;
import org.mybatis.generator.api.PluginAdapter;
import org.mybatis.generator.api.dom.java.Field;
import org.mybatis.generator.api.dom.java.FullyQualifiedJavaType;
import org.mybatis.generator.api.dom.java.JavaVisibility;
import org.mybatis.generator.api.dom.java.Method;
import org.mybatis.generator.api.dom.java.Parameter;
import org.mybatis.generator.api.dom.java.TopLevelClass;

/**
 * Adds a groupByClause property to the generated example classes and resets it in clear().
 */
public class GroupByClausePlugin extends PluginAdapter {

    /**
     * Always returns true, so the plugin runs with no properties set.
     */
    public boolean validate(List<String> warnings) {
        return true;
    }

    @Override
    public boolean modelExampleClassGenerated(TopLevelClass topLevelClass,
            IntrospectedTable introspectedTable) {
        CommentGenerator commentGenerator = context.getCommentGenerator();
        Field field = new Field();
        field.setName("groupByClause");
        field.setVisibility(JavaVisibility.PRIVATE);
        field.setType(FullyQualifiedJavaType.getStringInstance());
        commentGenerator.addFieldComment(field, introspectedTable);
        topLevelClass.addField(field);

        Method method = new Method();
        //set the setGroupByClause method
        method.setName("setGroupByClause");
        method.addParameter(new Parameter(FullyQualifiedJavaType.getStringInstance(), "groupByClause"));
        // Body lines are written out as raw text, so this statement must be valid Java as it
        // stands.
        method.addBodyLine(" this.groupByClause = groupByClause; ");
        method.setVisibility(JavaVisibility.PUBLIC);
        commentGenerator.addGeneralMethodComment(method, introspectedTable);

        topLevelClass.addMethod(method);

        method = new Method();
        method.setName("getGroupByClause");
        method.setReturnType(FullyQualifiedJavaType.getStringInstance());
        method.setVisibility(JavaVisibility.PUBLIC);
        method.addBodyLine(" return groupByClause; ");
        commentGenerator.addGeneralMethodComment(method, introspectedTable);

        topLevelClass.addMethod(method);

        // The loop also sees the setter and getter just added, but neither is named clear. If the
        // class has no clear() with zero parameters, nothing resets the field.
        Iterator<Method> methodIt = topLevelClass.getMethods().iterator();
        while (methodIt.hasNext()) {
            method = methodIt.next();
            if (method.getName().equals("clear") && method.getParameters().size() == 0) {
                // The line is appended after clear()'s existing body lines, so it runs last.
                method.addBodyLine("groupByClause = null; ");
            }
        }
        // Returning true lets generation of the class go on.
        return true;

    }
}
