/*
 * Appends custom MyBatis mapper statements for one introspected table to the mapper's root XML
 * element. addElements walks all columns once to build a base_where fragment of null-guarded
 * equality tests and a comma-separated column list, and to spot columns named create_time and
 * version. It then adds a select-for-update by key, a version-checked selective update, a
 * selective select and two count queries, each gated by a CustomTableConfig flag and some also by
 * primary key or version presence, plus a map-driven select that is always added. The private
 * helpers read the resultMap field and the select head and where include that addElements builds
 * first, so they only work after it has set them up.
 */
package org.mybatis.generator.plugins.generator;

import org.mybatis.generator.api.IntrospectedColumn;
import org.mybatis.generator.api.dom.xml.Attribute;
import org.mybatis.generator.api.dom.xml.TextElement;
import org.mybatis.generator.api.dom.xml.XmlElement;
import org.mybatis.generator.codegen.ibatis2.sqlmap.elements.AbstractXmlElementGenerator;
import org.mybatis.generator.codegen.mybatis3.MyBatis3FormattingUtilities;
import org.mybatis.generator.plugins.configuration.CustomTableConfig;

/**
 * Its only entry point is addElements; the three private helpers return finished elements that
 * addElements appends to the root.
 */
public class CustomAbstractXmlElementGenerator extends AbstractXmlElementGenerator {

    /**
     * Id of the result map that the generated selects refer to; addElements sets it before calling
     * any helper that reads it.
     */
    private String resultMap;

    @Override
    public void addElements(XmlElement xmlElement) {
        // Set only when a column's escaped name is exactly create_time; it turns on the
        // startTime/endTime range filter in selectByMap.
        boolean createTimeFlag = false;
        // Holds the column whose escaped name is exactly version, or stays null; a non-null value
        // enables the version-checked update.
        IntrospectedColumn versionColumn = null;
        XmlElement baseWhere = new XmlElement("sql");
        baseWhere.addAttribute(new Attribute("id", "base_where"));
        StringBuilder sb = new StringBuilder();
        StringBuilder baseColumns = new StringBuilder();
        XmlElement baseColumnListElement = new XmlElement("sql");
        baseColumnListElement.addAttribute(new Attribute("id", "Base_Column_List"));
        // One pass fills both the where fragment and the column list. For a column user_name with
        // property userName the loop adds an if testing userName != null that holds " and
        // user_name = " plus its parameter clause; MyBatis's where element strips the leading and
        // from the first condition that holds.
        for (IntrospectedColumn introspectedColumn : introspectedTable.getAllColumns()) {
            XmlElement selectNotNullElement = new XmlElement("if");
            // sb is reused, so it is cleared before the test text and again before the SQL text.
            sb.setLength(0);
            sb.append(introspectedColumn.getJavaProperty());
            sb.append(" != null");
            selectNotNullElement.addAttribute(new Attribute("test", sb.toString()));
            sb.setLength(0);
            sb.append(" and ");
            sb.append(MyBatis3FormattingUtilities.getEscapedColumnName(introspectedColumn));
            sb.append(" = ");
            sb.append(MyBatis3FormattingUtilities.getParameterClause(introspectedColumn));
            selectNotNullElement.addElement(new TextElement(sb.toString()));
            baseWhere.addElement(selectNotNullElement);
            // Each name is followed by a comma and space; the trailing pair is cut off when the
            // list is emitted.
            baseColumns.append(MyBatis3FormattingUtilities.getEscapedColumnName(introspectedColumn)).append(", ");
            if (MyBatis3FormattingUtilities.getEscapedColumnName(introspectedColumn).equals("create_time")) {
                createTimeFlag = true;
            }
            if (MyBatis3FormattingUtilities.getEscapedColumnName(introspectedColumn).equals("version")) {
                versionColumn = introspectedColumn;
            }
        }
        // Adds Base_Column_List only when the existing mapper text does not already contain the
        // base column list id, so the fragment is not declared twice; the check is a plain
        // substring search over the whole formatted mapper.
        if (!xmlElement.getFormattedContent(0).contains(introspectedTable.getBaseColumnListId())) {
            // Drops the final two characters, so "id, name, " becomes "id, name".
            baseColumnListElement.addElement(new TextElement(baseColumns.substring(0, baseColumns.length() - 2)));
            xmlElement.addElement(baseColumnListElement);
        }
        XmlElement columnInclude = new XmlElement("include");
        columnInclude.addAttribute(new Attribute("refid", "Base_Column_List"));
        // Builds the shared select head: select, the Base_Column_List include indented three
        // levels, then from and the aliased table name; selectSelective and
        // selectByPrimaryKeyForUpdate both start with this same TextElement.
        sb = new StringBuilder();
        sb.append("select \n");
        sb.append(columnInclude.getFormattedContent(3));
        sb.append("\n    from ");
        sb.append(introspectedTable.getAliasedFullyQualifiedTableNameAtRuntime());
        TextElement selectText = new TextElement(sb.toString());

        XmlElement inclueBaseWhere = new XmlElement("include");
        inclueBaseWhere.addAttribute(new Attribute("refid", "base_where"));
        // Wrapping the include in a where element lets MyBatis emit WHERE only when some if holds;
        // with every property null the query has no where clause and matches all rows.
        XmlElement inclueBaseWhereElement = new XmlElement("where");
        inclueBaseWhereElement.addElement(inclueBaseWhere);

        // Chooses the result map that includes BLOB fields when the rules generate one, otherwise
        // the base result map.
        if (introspectedTable.getRules().generateResultMapWithBLOBs()) {
            resultMap = introspectedTable.getResultMapWithBLOBsId();
        } else {
            resultMap = introspectedTable.getBaseResultMapId();
        }


        //for update
        if (CustomTableConfig.enableSelectForUpdate && introspectedTable.hasPrimaryKeyColumns()) {
            XmlElement selectByPrimaryKeyForUpdate = addSelectByPrimaryKeyForUpdate(selectText);
            xmlElement.addElement(selectByPrimaryKeyForUpdate);
        }

        //version
        if (versionColumn != null && CustomTableConfig.enableUpdateByVersion) {
            XmlElement updateVersionElement = addUpdateVersion(versionColumn);
            xmlElement.addElement(updateVersionElement);
        }

        // The base_where fragment is appended even when none of the statements that include it are
        // enabled.
        xmlElement.addElement(baseWhere);

        // Takes the record type as parameter, so each non-null property becomes an equality filter
        // through base_where.
        if (introspectedTable.hasPrimaryKeyColumns() && CustomTableConfig.enableSelectSelective) {
            XmlElement selectSelective = new XmlElement("select");
            selectSelective.addAttribute(new Attribute("id", "selectSelective"));
            selectSelective.addAttribute(new Attribute("resultMap", resultMap));
            selectSelective.addAttribute(new Attribute("parameterType", introspectedTable.getBaseRecordType()));
            selectSelective.addElement(selectText);
            selectSelective.addElement(inclueBaseWhereElement);
            xmlElement.addElement(selectSelective);
        }

        //select count(1)
        if (CustomTableConfig.enableSelectCountSelective) {
            String selectCount = "select \n" +
                    "      count(1) \n" +
                    "    from " + introspectedTable.getFullyQualifiedTableNameAtRuntime();
            TextElement selectCountText = new TextElement(selectCount);
            XmlElement selectCountSelective = new XmlElement("select");
            selectCountSelective.addAttribute(new Attribute("id", "selectCountSelective"));
            selectCountSelective.addAttribute(new Attribute("resultType", "Integer"));
            selectCountSelective.addAttribute(new Attribute("parameterType", introspectedTable.getBaseRecordType()));
            selectCountSelective.addElement(selectCountText);
            // The same where element instance is added to several statements; later code in this
            // class builds new elements from it rather than adding to it.
            selectCountSelective.addElement(inclueBaseWhereElement);
            xmlElement.addElement(selectCountSelective);
        }


        //selectByMap
        XmlElement selectByMap = addSelectByMap(columnInclude, inclueBaseWhereElement, createTimeFlag);
        xmlElement.addElement(selectByMap);

        // Same count query as above but taking a Map, so the filters read map keys named like the
        // record's properties.
        if (CustomTableConfig.enableSelectCountByMap) {
            String selectCount = "select \n" +
                    "      count(1) \n" +
                    "    from " + introspectedTable.getFullyQualifiedTableNameAtRuntime();
            TextElement selectCountText = new TextElement(selectCount);
            XmlElement selectCountSelective = new XmlElement("select");
            selectCountSelective.addAttribute(new Attribute("id", "selectCountByMap"));
            selectCountSelective.addAttribute(new Attribute("resultType", "Integer"));
            selectCountSelective.addAttribute(new Attribute("parameterType", "Map"));
            selectCountSelective.addElement(selectCountText);
            selectCountSelective.addElement(inclueBaseWhereElement);
            xmlElement.addElement(selectCountSelective);
        }


    }

    /**
     * Builds a select that locks the matching row: the shared select head, then one text line per
     * primary key column. For keys id and type the lines are "where id = ..." and "  and type =
     * ... for update ", so the lock clause lands after the last condition.
     */
    private XmlElement addSelectByPrimaryKeyForUpdate(TextElement selectText) {
        StringBuilder sb = new StringBuilder();
        XmlElement selectByPrimaryKeyForUpdate = new XmlElement("select");
        selectByPrimaryKeyForUpdate.addAttribute(new Attribute("id", "selectByPrimaryKeyForUpdate"));
        selectByPrimaryKeyForUpdate.addAttribute(new Attribute("resultMap", resultMap));
        // With a separate primary key class the key object is the parameter; otherwise the whole
        // record carries the key values.
        String parameterType;
        if (introspectedTable.getRules()
                .generatePrimaryKeyClass()) {
            parameterType = introspectedTable.getPrimaryKeyType();
        } else {
            parameterType = introspectedTable.getBaseRecordType();
        }
        selectByPrimaryKeyForUpdate
                .addAttribute(new Attribute("parameterType", parameterType));
        selectByPrimaryKeyForUpdate.addElement(selectText);
        // Flips after the first key so only the first line starts with where.
        boolean and = false;
        for (int i = 0; i < introspectedTable.getPrimaryKeyColumns().size(); i++) {
            IntrospectedColumn introspectedColumn = introspectedTable.getPrimaryKeyColumns().get(i);
            sb = new StringBuilder();
            if (and) {
                sb.append("  and ");
            } else {
                sb.append("where ");
                and = true;
            }
            // Uses the aliased column name to match the aliased table name in the shared select
            // head.
            sb.append(MyBatis3FormattingUtilities.getAliasedEscapedColumnName(introspectedColumn));
            sb.append(" = ");
            sb.append(MyBatis3FormattingUtilities.getParameterClause(introspectedColumn));
            // Only the last key line gets for update; with a single key that is also the where
            // line.
            if (i == introspectedTable.getPrimaryKeyColumns().size() - 1) {
                sb.append(" for update ");
            }
            selectByPrimaryKeyForUpdate.addElement(new TextElement(sb.toString()));
        }
        return selectByPrimaryKeyForUpdate;
    }

    /**
     * Builds a select whose columns, filters, order and paging all come from map keys; fields and
     * orderBy use ${} and are pasted into the SQL as raw text rather than bound as parameters.
     */
    private XmlElement addSelectByMap(XmlElement columnInclude, XmlElement whereBaseQuery, boolean createTimeFlag) {

        StringBuilder sb = new StringBuilder();

        // The choose emits the fields text when the fields key is non-null, and the
        // Base_Column_List include otherwise.
        XmlElement chooseElement = new XmlElement("choose");

        XmlElement whenElement = new XmlElement("when");
        sb.setLength(0);
        sb.append("fields != null");
        whenElement.addAttribute(new Attribute("test", sb.toString()));
        sb.setLength(0);
        sb.append(" ${fields} ");
        whenElement.addElement(new TextElement(sb.toString()));
        chooseElement.addElement(whenElement);


        XmlElement otherwiseElement = new XmlElement("otherwise");
        sb.setLength(0);
        // The include is formatted into text at indent 0 and placed inside otherwise as a text
        // element.
        sb.append(columnInclude.getFormattedContent(0));
        otherwiseElement.addElement(new TextElement("  " + sb.toString() + "  "));
        chooseElement.addElement(otherwiseElement);

        sb.setLength(0);
        sb.append("select \n");
        // The whole choose is formatted into one text block at indent 2 and joined with the select
        // and from lines.
        sb.append(chooseElement.getFormattedContent(2));
        sb.append("\n    from ");
        sb.append(introspectedTable.getAliasedFullyQualifiedTableNameAtRuntime());
        TextElement selectByMapTextElement = new TextElement(sb.toString());


        XmlElement selectByMap = new XmlElement("select");
        selectByMap.addAttribute(new Attribute("id", "selectByMap"));
        selectByMap.addAttribute(new Attribute("resultMap", resultMap));
        selectByMap.addAttribute(new Attribute("parameterType", "Map"));
        selectByMap.addElement(selectByMapTextElement);

        // The create time conditions below go into this new element built from whereBaseQuery, not
        // into whereBaseQuery itself.
        XmlElement selectQueryElement = new XmlElement(whereBaseQuery);

        // With a create_time column, startTime and endTime bound the range inclusively; each bound
        // applies alone when the other is null.
        if (createTimeFlag) {
            selectQueryElement.addElement(new TextElement(""));
            XmlElement selectNotNullElement = new XmlElement("if");
            sb.setLength(0);
            sb.append("startTime != null");
            selectNotNullElement.addAttribute(new Attribute("test", sb.toString()));
            sb.setLength(0);
            sb.append(" and ");
            // The >= and <= are written as XML entities because a raw < is not allowed in XML
            // text.
            sb.append("create_time &gt;= #{startTime}");
            selectNotNullElement.addElement(new TextElement(sb.toString()));
            selectQueryElement.addElement(selectNotNullElement);

            selectNotNullElement = new XmlElement("if");
            sb.setLength(0);
            sb.append("endTime != null");
            selectNotNullElement.addAttribute(new Attribute("test", sb.toString()));
            sb.setLength(0);
            sb.append(" and ");
            sb.append("create_time &lt;= #{endTime}");
            selectNotNullElement.addElement(new TextElement(sb.toString()));
            selectQueryElement.addElement(selectNotNullElement);
        }

        selectByMap.addElement(selectQueryElement);

        // Adds order by only when orderBy is non-null; its value is inserted as raw SQL.
        XmlElement orderByElement = new XmlElement("if");
        sb.setLength(0);
        sb.append("orderBy != null");
        orderByElement.addAttribute(new Attribute("test", sb.toString()));
        sb.setLength(0);
        sb.append("order by ${orderBy}");
        orderByElement.addElement(new TextElement(sb.toString()));
        selectByMap.addElement(orderByElement);

        // Paging is keyed on startPage: limit takes startPage as the row offset and pageSize as
        // the row count, so startPage 20 with pageSize 10 returns rows 21 to 30.
        XmlElement startPageElement = new XmlElement("if");
        sb.setLength(0);
        sb.append("startPage != null");
        startPageElement.addAttribute(new Attribute("test", sb.toString()));
        sb.setLength(0);
        sb.append("limit #{startPage ,jdbcType=INTEGER}, #{pageSize ,jdbcType=INTEGER}");
        startPageElement.addElement(new TextElement(sb.toString()));
        selectByMap.addElement(startPageElement);
        return selectByMap;
    }

    /**
     * Builds a selective update that also checks and bumps the version: one if per non-key column
     * inside set, so null properties leave their columns unchanged, then the key conditions and a
     * version match.
     */
    private XmlElement addUpdateVersion(IntrospectedColumn versionColumn) {

        XmlElement updateByPrimaryKeyAndVersionSelective = new XmlElement("update");
        updateByPrimaryKeyAndVersionSelective.addAttribute(new Attribute("id", "updateByPrimaryKeyAndVersionSelective"));
        updateByPrimaryKeyAndVersionSelective.addAttribute(new Attribute("parameterType", introspectedTable.getBaseRecordType()));

        StringBuilder sb = new StringBuilder();
        XmlElement updateElement = new XmlElement("set");
        for (IntrospectedColumn introspectedColumn : introspectedTable.getAllColumns()) {
            // Key columns are left out of the set block because they identify the row in the where
            // part.
            if (introspectedTable.getPrimaryKeyColumns().contains(introspectedColumn)) {
                continue;
            }
            XmlElement updateNotNullElement = new XmlElement("if");
            sb.setLength(0);
            sb.append(introspectedColumn.getJavaProperty());
            sb.append(" != null");
            updateNotNullElement.addAttribute(new Attribute("test", sb.toString()));
            sb.setLength(0);
            // The version column becomes version + 1 instead of its parameter, and only when the
            // record's version property is non-null, since it sits inside the same if.
            if (MyBatis3FormattingUtilities.getEscapedColumnName(introspectedColumn).equals("version")) {
                sb.append("version").append(" = ").append("version + 1");
            } else {
                sb.append(MyBatis3FormattingUtilities.getEscapedColumnName(introspectedColumn))
                        .append(" = ").append(MyBatis3FormattingUtilities.getParameterClause(introspectedColumn));
            }

            // Every assignment ends in a comma; MyBatis's set element removes the trailing comma
            // of the last one included.
            sb.append(",");
            updateNotNullElement.addElement(new TextElement(sb.toString()));
            updateElement.addElement(updateNotNullElement);
        }

        sb.setLength(0);
        sb.append("update ");
        sb.append(introspectedTable.getFullyQualifiedTableNameAtRuntime());
        TextElement updateText = new TextElement(sb.toString());
        updateByPrimaryKeyAndVersionSelective.addElement(updateText);
        updateByPrimaryKeyAndVersionSelective.addElement(updateElement);

        // Key conditions are plain text, not inside a where element, so the first line has to
        // start with where itself.
        boolean and = false;
        for (IntrospectedColumn introspectedColumn : introspectedTable.getPrimaryKeyColumns()) {
            sb.setLength(0);
            if (and) {
                sb.append("  and ");
            } else {
                sb.append("where ");
                and = true;
            }
            sb.append(MyBatis3FormattingUtilities.getEscapedColumnName(introspectedColumn));
            sb.append(" = ");
            sb.append(MyBatis3FormattingUtilities.getParameterClause(introspectedColumn));
            updateByPrimaryKeyAndVersionSelective.addElement(new TextElement(sb.toString()));
        }

        sb.setLength(0);
        // The row matches only while its stored version equals the record's version, and the set
        // block raises it by one, so a second update carrying the same old version matches no row.
        sb.append("and version = ").append(MyBatis3FormattingUtilities.getParameterClause(versionColumn));
        updateByPrimaryKeyAndVersionSelective.addElement(new TextElement(sb.toString()));
        return updateByPrimaryKeyAndVersionSelective;
    }
}
