/*
 * Empty type with no fields or methods, so it carries no data.
 */
package com.galrelor.bean;

public class WatchReportBean {
}
