// Stand-in for the host SDK's request error (absent here): a business code other than "0", with the
// response attached, or a transport failure, with an empty JSON response.
package com.weltetia.jdsdk.network.toolbox;

public class HttpError {

    private final HttpResponse httpResponse;
    private final int jsonCode;
    private final String message;

    public HttpError(HttpResponse httpResponse, int jsonCode, String message) {
        this.httpResponse = httpResponse;
        this.jsonCode = jsonCode;
        this.message = message;
    }

    public HttpResponse getHttpResponse() {
        return httpResponse;
    }

    public int getJsonCode() {
        return jsonCode;
    }

    public String getMessage() {
        return message;
    }
}
