/*
 * Turns a Volley HTTP response whose body is a JSON array of song objects into a list of SongItem,
 * each holding an artist and a title. The body is decoded with the charset named in the response
 * headers and parsed as an array. Each element then goes through convertJsonToDTO in order. Any
 * decoding, parsing or conversion failure turns the whole response into an error, so no partial
 * list is returned.
 */
package com.ixsavel.radio.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.ixsavel.radio.dto.SongItem;
import com.ixsavel.radio.exceptions.ConversionException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MTGSongsSimpleArrayRequest extends JsonRequest<List<SongItem>> {

    public MTGSongsSimpleArrayRequest(int method, String url, JSONObject jsonRequest,
                                   Response.Listener<List<SongItem>> listener, Response.ErrorListener errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }

    public MTGSongsSimpleArrayRequest(String url, JSONObject jsonRequest,
                                  Response.Listener<List<SongItem>> listener, Response.ErrorListener errorListener) {
        // A null body selects GET and a non-null body selects POST, and the body is sent as its
        // JSON string through the four-argument constructor.
        this((jsonRequest == null) ? Method.GET : Method.POST, url, jsonRequest, listener,
                errorListener);
    }

    @Override
    public Response<List<SongItem>> parseNetworkResponse(NetworkResponse response) {
        List<SongItem> songItemList = new ArrayList<>();
        String jsonString;

        try {
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }

        JSONArray jsonArray;

        try {
            jsonArray = new JSONArray(jsonString);
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }

        // The org.json isNull check is true both past the end and for a JSON null, so the loop
        // ends at the first null entry: for [s1, null, s2] only s1 is returned.
        for (int i = 0; !jsonArray.isNull(i); i++) {
            JSONObject myJsonObject;
            try {
                myJsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                return Response.error(new ParseError(e));
            }

            SongItem song;
            try{
                song = convertJsonToDTO(myJsonObject);
            } catch (ConversionException te) {
                return Response.error(new VolleyError(te));
            }

            songItemList.add(song);
        }

        return Response.success(songItemList,
                HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Both keys are read with getString, so an object missing artist or title raises
     * ConversionException, which parseNetworkResponse reports as a VolleyError.
     */
    public SongItem convertJsonToDTO (JSONObject response) throws ConversionException {
        SongItem songItem = new SongItem();

        try {
            songItem.setArtist(response.getString("artist"));
            songItem.setTitle(response.getString("title"));
        } catch (JSONException e){
            throw new ConversionException("An exception has been thrown whilst attempting to convert the JSON response" + e.getMessage(), e);
        }

        return songItem;
    }
}
