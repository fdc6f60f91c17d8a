/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.ab.artbud.mycenter.myconcern.bean;

public class MyConcernBean {
}
