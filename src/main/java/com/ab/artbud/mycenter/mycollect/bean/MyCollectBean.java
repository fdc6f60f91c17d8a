/*
 * Declares a public class that holds no fields or methods.
 */
package com.ab.artbud.mycenter.mycollect.bean;

public class MyCollectBean {
}
