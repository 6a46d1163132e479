/*
 * Holds the table-split settings for one table: the split flag, the bean table name, the strategy
 * type and the separator, plus extra properties inherited from PropertyHolder. It renders these in
 * two forms: a `strategy` XML element for configuration output, and Java annotation source text
 * built by processAnnotationString. Both annotation methods pass the annotation names through
 * processClsName, so the text uses simple class names.
 */
package org.mybatis.generator.config;

import static org.mybatis.generator.internal.util.StringUtility.stringHasValue;

import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

import org.mybatis.generator.api.dom.xml.Attribute;
import org.mybatis.generator.api.dom.xml.XmlElement;
import org.mybatis.generator.internal.util.messages.Messages;

public class Strategy extends PropertyHolder {

	private static final String TABLE_SPLIT_ANNO = "com.aly.common.jdbc.annotation.TableSplit";
	private static final String STRATEGY_ANNO = "com.aly.common.jdbc.annotation.StrategyAnnotation";
	private static final String ENUM_ANNO = "com.aly.common.jdbc.enums.StrategyEnums.ROUND";

	private static final boolean SPLIT_DEFAULT = true;

	private static final String PROP_KEY = "key";

	private Boolean split; // 是否分表

	private String tableName;// 需要生成的表的bean对象名称

	private String strategy; // 分表方案的枚举类型

	private String tableSeparator;// 带后缀的表 分隔符

	public Strategy(Boolean split, String tableName, String strategy, String tableSeparator) {
		super();
		// A null or empty strategy is replaced by the default enum constant, so a Strategy built
		// here has a strategy until setStrategy changes it.
		if (!stringHasValue(strategy)) {
			strategy = ENUM_ANNO;
		}
		this.split = split;
		this.tableName = tableName;
		this.strategy = strategy;
		this.tableSeparator = tableSeparator;
	}

	public Boolean getSplit() {
		return split;
	}

	public void setSplit(Boolean split) {
		this.split = split;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getStrategy() {
		return strategy;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	public String getTableSeparator() {
		return tableSeparator;
	}

	public void setTableSeparator(String tableSeparator) {
		this.tableSeparator = tableSeparator;
	}

	public XmlElement toXmlElement() {
		XmlElement xmlElement = new XmlElement("strategy"); //$NON-NLS-1$

		if (stringHasValue(strategy)) {
			xmlElement.addAttribute(new Attribute("type", strategy)); //$NON-NLS-1$
		}

		// When split is null, the attribute is omitted rather than written as false.
		if (split != null) {
			xmlElement.addAttribute(new Attribute("split",
					(split) ? "true" : "false")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (stringHasValue(tableSeparator)) {
			xmlElement.addAttribute(new Attribute("tableSeparator", tableSeparator));
		}

		addPropertyXmlElements(xmlElement);

		return xmlElement;
	}

	public void validate(List<String> errors, String tableName) {
		// Reports an error only when both the strategy and the "key" property are empty.
		if (!stringHasValue(strategy) && !stringHasValue(getProperty(PROP_KEY))) {
			errors.add(Messages.getString("ValidationError.28", tableName)); //$NON-NLS-1$
		}
	}

	public String toString() {
		return processAnnotationString(TABLE_SPLIT_ANNO, STRATEGY_ANNO, strategy);
	}

	public String toSimpleString() {
		return processAnnotationString(processClsName(TABLE_SPLIT_ANNO), processClsName(STRATEGY_ANNO), strategy);
	}

	private String processAnnotationString(String tableSplitName, String strategyName, String strategy) {
		StringBuffer sb = new StringBuffer("@");
		sb.append(processClsName(tableSplitName));
		sb.append("(");
		sb.append("tableName=\"").append(this.tableName).append("\"");
		if (split != null) {
			sb.append(",split=").append(split);
		}
		sb.append(",strategy=@").append(processClsName(strategyName));
		sb.append("(strategy=").append(strategy);

		@SuppressWarnings("unchecked")
		Enumeration<String> enums = (Enumeration<String>) this.getProperties().propertyNames();
		// Properties with an empty key or an empty value are skipped entirely, so no empty
		// assignments appear in the annotation.
		while (enums.hasMoreElements()) {
			String key = enums.nextElement();
			if (!stringHasValue(key) || !stringHasValue(getProperty(key))) {
				continue;
			}
			sb.append(", ").append(key).append("=");
			// Values made only of digits are written bare as numeric literals, while others are
			// quoted; "12" becomes 12 and "a1" becomes "a1".
			if (Pattern.matches("^\\d+$", getProperty(key))) {
				sb.append(getProperty(key));
			} else {
				sb.append("\"").append(getProperty(key)).append("\"");
			}
		}
		sb.append(")");
		if (stringHasValue(tableSeparator)) {
			sb.append(",tableSeparator=\"").append(tableSeparator).append("\"");
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * "a.b.C" gives "C"; a null or dotless name is returned unchanged.
	 */
	private String processClsName(String fullName) {
		if (fullName == null || fullName.indexOf(".") == -1) {
			return fullName;
		}
		return fullName.substring(fullName.lastIndexOf(".") + 1);
	}
	
	/**
	 * Returns the fully qualified names of both annotation types, unlike the shortened names used
	 * in the generated text.
	 */
	public String[] getAnnotationCls() {
		return new String[] {TABLE_SPLIT_ANNO, STRATEGY_ANNO};
	}

	public static void main(String[] args) {
		System.out.println(TABLE_SPLIT_ANNO);
	}

}
