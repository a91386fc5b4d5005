/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package com.galrelor.bean;

public class IsCanExamBean {
}
