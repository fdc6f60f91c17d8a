/*
 * A reply carrying success and msg plus an ArtistBean list that starts empty.
 */
package com.ab.artbud.home.hxyr.bean;

import java.util.ArrayList;
import java.util.List;

public class ArtistResponseBean {

	public String success,msg;
	public List<ArtistBean> Content = new ArrayList<ArtistBean>();
}
