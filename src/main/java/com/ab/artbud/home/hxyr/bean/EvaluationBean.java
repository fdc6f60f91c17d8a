/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.ab.artbud.home.hxyr.bean;

public class EvaluationBean {
}
