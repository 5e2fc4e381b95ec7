package com.ixsavel.radio.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.ixsavel.radio.dto.SongItem;
import com.ixsavel.radio.exceptions.ConversionException;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request used to get the information of a song ({@link SongItem})
 */
public class MTGSongRequest extends JsonRequest<SongItem> {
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
    public MTGSongRequest(int method, String url, JSONObject jsonRequest,
                                          Response.Listener<SongItem> listener, Response.ErrorListener errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }
    public MTGSongRequest(String url,JSONObject jsonRequest, Response.Listener<SongItem> listener, Response.ErrorListener errorListener) {
        this((jsonRequest == null) ? Request.Method.GET : Request.Method.POST,url,jsonRequest,listener,errorListener);
    }
    @Override
    public Response<SongItem> parseNetworkResponse(NetworkResponse response) {
        SongItem mItem = null;
        String jsonString = null;
        JSONObject jsonResponse = null;

        try {
            jsonString = (new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET)));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
        // Strip the callback wrapper around the JSON body
        jsonString = jsonString.substring(9, jsonString.length()-1);
        try {
            jsonResponse = new JSONObject(jsonString);
        } catch (JSONException je){
            return Response.error(new ParseError(je));
        }
        try {
            // Conversion failures are reported as a plain VolleyError, not a ParseError.
            mItem = convertJsonToDTO(jsonResponse);
        } catch(ConversionException e) {
            return Response.error(new VolleyError(e));
        }
        return Response.success(mItem,HttpHeaderParser.parseCacheHeaders(response));
    }

    /** Converts JSON to DTO.
     * @param jsonResult The JSON received in the response
     * @return The obtained DTO
     * @throws ConversionException
     */
    public SongItem convertJsonToDTO(JSONObject jsonResult) throws ConversionException {
        // All four fields are required; any missing key or mistyped value fails the whole
        // conversion.
        SongItem mItem = new SongItem();

        try {
            mItem.setArtist(jsonResult.getString("artist"));
            mItem.setTitle(jsonResult.getString("title"));
            mItem.setStationId(jsonResult.getLong("channel_id"));
            mItem.setCoverArt(jsonResult.getString("cover_art"));

        } catch (JSONException ex) {
            throw new ConversionException("An exception has been thrown whilst attempting to convert the JSON response" +
                    ex.getMessage(), ex);
        }

        return mItem;
    }
}
