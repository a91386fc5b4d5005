/*
 * Declares no fields or methods, so an instance carries no state.
 */
package com.galrelor.bean;

public class RobotBean {
}
