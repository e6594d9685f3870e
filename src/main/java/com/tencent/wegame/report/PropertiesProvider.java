/*
 * A contract of four getters with no default behaviour; implementations supply the mode, the name
 * and two property sets.
 */
package com.tencent.wegame.report;

import java.util.Properties;

/**
 * What a page gives the visit reporter: how to report it, under which name, and with which
 * properties.
 */
public interface PropertiesProvider {
    ExposureMode getPageType();

    String getPageName();

    Properties getReportProperties();

    Properties getExtraProperties();
}
