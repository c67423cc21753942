package org.zentenor.mobisolutions.librairies.utils.http;

/**
 * Resultat d'une requete HTTP : code et corps de la reponse
 */
public class HttpResultBean {
	int code;
	String response;

	public HttpResultBean(int code, String response) {
		this.code = code;
		this.response = response;
	}

	public int getCode() {
		return code;
	}

	public String getResponse() {
		return response;
	}
}
