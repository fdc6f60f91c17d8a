/*
 * Parsed certification reply; success equal to "OK" means the submission succeeded.
 */
package com.ab.artbud.mycenter.certification;

/**
 * 实名认证
 *
 */
public class CertificationBean {
	public String success;
	public String msg;
	public String attributes;
	public String content;
}
