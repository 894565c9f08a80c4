package com.brisarix.webservice.integration;

import com.brisarix.automation.property.PropertyManager;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class WebServiceTestHelper {
	static Logger log = Logger.getLogger(WebServiceTestHelper.class.getName());
	public String serviceUrl;
	public String methodName;
	public Map<String, String> mapParams = new HashMap<String, String>();

	public Map<String, String> getMap() {
		return mapParams;
	}

	public void setMap(Map<String, String> map) {
		this.mapParams = map;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	/**
	 * Uses the argument map, not the mapParams field. With endpoint E, service S and {a=1, b=2},
	 * the URL is E/S?a=1&b=2. Keys and values are URL-encoded; pair order follows the map's iteration order.
	 */
	public ClientResponse getResponse(Map<String, String> mapParams) {
		ClientResponse webResponse = null;
		String queryService = "";
		try {
			Client client = Client.create();
			queryService = PropertyManager.getResourceBundle().getString(
					"webservice.endpoint")
					+ "/"
					+ PropertyManager.getResourceBundle().getString(
							"webservice.service") + "?";
			Iterator it = mapParams.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry) it.next();
				queryService = queryService
						+ URLEncoder.encode(String.valueOf(pairs.getKey()), "UTF-8") + "="
						+ URLEncoder.encode(String.valueOf(pairs.getValue()), "UTF-8") + "&";
			}
			// Drop the trailing '&' (or the '?' when there are no parameters)
			if (queryService.length() > 0) {
				queryService = queryService.substring(0,
						queryService.length() - 1);
			}
			WebResource webResource = client.resource(queryService);
			// The Accept header asks the service for JSON.
			webResponse = webResource.accept("application/json").get(
					ClientResponse.class);
		} catch (Exception e) {
			log.error("Error In Getting Response ::\n" + e.getMessage(), e);

		}
		// Null whenever any step throws, including a missing property, a null map or a failed
		// request. The error is only logged, with its stack trace.
		return webResponse;
	}

	/**
	 * Same request as the map variant, but with no query string and no trailing '?'.
	 */
	public ClientResponse getResponse() {
		ClientResponse webResponse = null;
		String queryService = "";
		try {
			Client client = Client.create();
			queryService = PropertyManager.getResourceBundle().getString(
					"webservice.endpoint")
					+ "/"
					+ PropertyManager.getResourceBundle().getString(
							"webservice.service");
			WebResource webResource = client.resource(queryService);
			webResponse = webResource.accept("application/json").get(
					ClientResponse.class);
		} catch (Exception e) {
			log.error("Error In Getting Response ::\n" + e.getMessage(), e);

		}
		return webResponse;
	}

}
