/*
 * Empty class with no fields or methods.
 */
package com.ab.artbud.mycenter.myteam.bean;

public class TeamManageBean {
}
