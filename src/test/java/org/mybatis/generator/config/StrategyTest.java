/*
 * Unit tests for Strategy's three outputs: the annotation text, the XML element and the validation
 * errors. Each test builds a Strategy directly, adds key/value properties and checks exact
 * fragments of the result.
 */
package org.mybatis.generator.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StrategyTest {

    @Test
    public void annotationTextQuotesOnlyNonDigitProperties() {
        // The arguments are the split flag, table name, strategy type and table separator; with a
        // null type, the text names the ROUND enum constant.
        Strategy strategy = new Strategy(true, "t_order", null, "_");
        strategy.addProperty("key", "4");
        strategy.addProperty("name", "abc");
        String text = strategy.toSimpleString();
        assertTrue(text, text.startsWith("@TableSplit(tableName=\"t_order\",split=true,"
                + "strategy=@StrategyAnnotation(strategy=com.aly.common.jdbc.enums.StrategyEnums.ROUND"));
        // Values made only of digits stay unquoted and all others are quoted, so 4 prints bare and
        // abc appears in quotes.
        assertTrue(text, text.contains(", key=4"));
        assertTrue(text, text.contains(", name=\"abc\""));
        assertTrue(text, text.endsWith("),tableSeparator=\"_\")"));
        assertEquals(text, strategy.toString());
    }

    @Test
    public void xmlElementLeavesOutNullSplit() {
        Strategy strategy = new Strategy(null, "t_order", "MOD", null);
        String xml = strategy.toXmlElement().getFormattedContent(0);
        // A null split and a null separator are left out, and with no properties the element
        // closes itself.
        assertEquals("<strategy type=\"MOD\" />", xml);

        strategy.setSplit(false);
        strategy.setTableSeparator("_");
        strategy.addProperty("key", "4");
        xml = strategy.toXmlElement().getFormattedContent(0);
        // The attributes come out as split, tableSeparator, type, and each property becomes a
        // child element.
        assertTrue(xml, xml.startsWith("<strategy split=\"false\" tableSeparator=\"_\" type=\"MOD\">"));
        assertTrue(xml, xml.contains("<property name=\"key\" value=\"4\" />"));
    }

    @Test
    public void validateNeedsStrategyOrKey() {
        Strategy strategy = new Strategy(true, "t_order", "MOD", null);
        // An empty type with no key property is the failing case; the single error names the
        // table.
        strategy.setStrategy("");
        List<String> errors = new ArrayList<String>();
        strategy.validate(errors, "t_order");
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).contains("t_order"));

        errors.clear();
        strategy.addProperty("key", "4");
        strategy.validate(errors, "t_order");
        assertFalse(errors.iterator().hasNext());
    }
}
