/*
 * Has no fields, so Gson fills nothing and any JSON object parses into it.
 */
package com.galrelor.bean;

public class ClearMessageBean {
}
