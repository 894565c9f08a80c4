package com.brisarix.automation.property;

import java.util.ResourceBundle;

public class PropertyManager {
	/** The settings in webservice.properties on the classpath. */
	public static ResourceBundle getResourceBundle() {
		return ResourceBundle.getBundle("webservice");
	}
}
