package com.ixsavel.radio.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.ixsavel.radio.dto.Device;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley request that posts an optional JSON body and delivers the reply as a single Device built
 * from the top-level JSON object.
 */
public class MTGDeviceRequest extends JsonRequest<Device> {
    /**
     * Creates a new request.
     *
     * @param method        the HTTP method to use
     * @param url           URL to fetch the JSON at
     * @param jsonRequest   A {@link JSONObject} to post with the request. Null is allowed and
     *                      indicates no parameters will be posted along with request.
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public MTGDeviceRequest(int method, String url, JSONObject jsonRequest,
                          Response.Listener<Device> listener, Response.ErrorListener errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }
    public MTGDeviceRequest(String url,JSONObject jsonRequest, Response.Listener<Device> listener, Response.ErrorListener errorListener) {
        // A null body selects GET, any non-null body selects POST, even an empty JSONObject.
        this((jsonRequest == null) ? Request.Method.GET : Request.Method.POST,url,jsonRequest,listener,errorListener);
    }
    @Override
    public Response<Device> parseNetworkResponse(NetworkResponse response) {
        Device mDevice = null;
        String jsonString = null;
        JSONObject jsonResponse = null;
        try {
            // Decodes with the charset named in the response headers; a charset the platform
            // cannot decode becomes a ParseError.
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
        try {
           // The body must be a JSON object; an array or malformed text is reported as a
           // ParseError and no Device is built.
           jsonResponse = new JSONObject(jsonString);
        } catch (JSONException je){
            return Response.error(new ParseError(je));
        }
        // Device reads its own fields from the object, so errors raised there are not caught here.
        mDevice = new Device(jsonResponse);
        return Response.success(mDevice,HttpHeaderParser.parseCacheHeaders(response));
    }
}
