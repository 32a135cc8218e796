/*
 * Holds an API key, secret and namespace, set once in the constructor and exposed only through
 * getters.
 */
package com.fpt.lib.face.objects;

public class APIInfo {
	
	private String apiKey;
	private String apiSecret;
	private String namespace;
	
	public APIInfo (String apiKey, String apiSecret, String namespace){
		this.apiKey = apiKey;
		this.apiSecret = apiSecret;
		this.namespace = namespace;
	}
	
	public String getApiKey(){
		return this.apiKey;
	}
	
	public String getApiSecret(){
		return this.apiSecret;
	}
	
	public String getNamespace(){
		return this.namespace;
	}
}
