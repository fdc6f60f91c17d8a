/*
 * Parsed region tree: Content lists provinces, each with cityList areas, each with streetList
 * streets, and every level carries territoryName and id.
 */
package com.example.dateandadress.bean;

import java.util.ArrayList;

public class China {

	public String  msg;
	
	public String success;
	
	public String attributes;
	
	public ArrayList<Province> Content;

	/**
	 * The nested classes are inner, not static, so each instance is tied to an instance of the
	 * enclosing class.
	 */
	public class Province
	{
		public String territoryName;

		public String id;
		
		public ArrayList<Area> cityList;
		
		public class Area 
		{
			public String territoryName;

			public String id;
			
			public ArrayList<Street> streetList;

			
		   public class Street
		   {
				public String territoryName;

				public String id;
		   }
		   
		   
		}


		

		
	}
	
	
	
}
