package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ActionType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ActionType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="none"/>
 *     &lt;enumeration value="test_access"/>
 *     &lt;enumeration value="test_config"/>
 *     &lt;enumeration value="initial_setup"/>
 *     &lt;enumeration value="repair"/>
 *     &lt;enumeration value="reset"/>
 *     &lt;enumeration value="start_config"/>
 *     &lt;enumeration value="stop_config"/>
 *     &lt;enumeration value="discover_first_init_and_tests"/>
 *     &lt;enumeration value="discover_first_init_and_tests_shared"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ActionType")
@XmlEnum
public enum ActionType {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("test_access")
    TEST_ACCESS("test_access"),
    @XmlEnumValue("test_config")
    TEST_CONFIG("test_config"),
    @XmlEnumValue("initial_setup")
    INITIAL_SETUP("initial_setup"),
    @XmlEnumValue("repair")
    REPAIR("repair"),
    @XmlEnumValue("reset")
    RESET("reset"),
    @XmlEnumValue("start_config")
    START_CONFIG("start_config"),
    @XmlEnumValue("stop_config")
    STOP_CONFIG("stop_config"),
    @XmlEnumValue("discover_first_init_and_tests")
    DISCOVER_FIRST_INIT_AND_TESTS("discover_first_init_and_tests"),
    @XmlEnumValue("discover_first_init_and_tests_shared")
    DISCOVER_FIRST_INIT_AND_TESTS_SHARED("discover_first_init_and_tests_shared");
    /**
     * This holds the XML token, which differs from the constant name; for example, TEST_ACCESS is
     * written as "test_access".
     */
    private final String value;

    ActionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case sensitive. "TEST_ACCESS", "None" or a value with surrounding
     * spaces matches no constant.
     */
    public static ActionType fromValue(String v) {
        // This is a linear scan over the ten constants, and values() returns a new array copy on
        // each call.
        for (ActionType c: ActionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any unmatched input ends here, null included. For null, equals is false for every
        // constant, so the exception message is just "null".
        throw new IllegalArgumentException(v);
    }

}
