/*
 * Volley request that fetches ad definitions and parses a JSON array of them into Ad objects. The
 * short constructor picks GET or POST depending on whether a body object is given.
 * parseNetworkResponse decodes the body with the response charset and walks the array. For each
 * element it maps ad_type, builds an Ad and attaches its ad_sites list. Any JSON error in any
 * element fails the whole response with a ParseError instead of skipping that element.
 */
package com.ixsavel.radio.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.ixsavel.radio.dto.Ad;
import com.ixsavel.radio.dto.AdType;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MTGAdRequest extends JsonRequest<List<Ad>> {

    /**
     * Constructor
     *
     * @param method        HTTP requesting method
     * @param url           URL request
     * @param jsonRequest   Body request
     * @param listener      Listener that will manage the response
     * @param errorListener Error Listener
     */
    public MTGAdRequest(int method, String url, JSONObject jsonRequest,
                        Response.Listener<List<Ad>> listener, Response.ErrorListener errorListener) {
        // The body is the JSON object's text, or null when no object is given.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }

    /**
     * Constructor
     *
     * @param url           URL request
     * @param jsonRequest   Body request
     * @param listener      Listener that will manage the response
     * @param errorListener Error Listener
     */
    public MTGAdRequest(String url, JSONObject jsonRequest,
                        Response.Listener<List<Ad>> listener, Response.ErrorListener errorListener) {
        // A null jsonRequest selects GET with no body; any object selects POST with its text as
        // the body.
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener,
                errorListener);
    }

    /**
     * Parser method that will parse the response into a list of {@link Ad} objects.
     */
    @Override
    public Response<List<Ad>> parseNetworkResponse(NetworkResponse response) {
        List<Ad> list = new ArrayList<>();
        String jsonString;

        try {
            // Uses the charset named in the Content-Type header, falling back to the request's
            // PROTOCOL_CHARSET when the header names none.
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }

        JSONArray jsonArray;
        int position = 0;
        try {
            jsonArray = new JSONArray(jsonString);
            // isNull is true both past the end and for a JSON null element, so the loop stops at
            // the first null: [a, null, b] yields only a.
            while (!jsonArray.isNull(position)) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(position);
                    // adType stays null for any ad_type other than "takeover" or
                    // "preroll-channel", and the Ad is still built and added.
                    AdType adType = null;
                    // getString throws if "ad_type" is missing, which sends the whole response to
                    // the inner catch.
                    if (jsonObject.getString("ad_type").equals("takeover")) {
                        adType = AdType.TAKEOVER;
                    } else if (jsonObject.getString("ad_type").equals("preroll-channel")) {
                        adType = AdType.PREROLL;
                    }
                    Ad ad = new Ad(
                            jsonObject.getInt("id"),
                            jsonObject.getInt("channel_id"),
                            adType,
                            jsonObject.getString("network"),
                            jsonObject.getInt("interval"),
                            jsonObject.getInt("initial_offset"),
                            jsonObject.getString("view_option"));

                    // "ad_sites" is required; a missing key fails the whole response rather than
                    // leaving the site list empty.
                    JSONArray preRollJsonArray = jsonObject.getJSONArray("ad_sites");
                    int counter = 0;
                    ArrayList<Ad.AdSites> adSitesList = new ArrayList<>();
                    // The same null-stop rule as the outer loop applies, so sites after a null
                    // entry are ignored.
                    while (!preRollJsonArray.isNull(counter)) {
                        JSONObject temp = preRollJsonArray.getJSONObject(counter);
                        Ad.AdSites preRollSite = new Ad.AdSites(
                                temp.getInt("id"),
                                temp.getInt("ad_id"),
                                temp.getString("sid"),
                                temp.getInt("order"),
                                temp.getLong("channel_id"));
                        adSitesList.add(preRollSite);
                        ++counter;
                    }
                    ad.setAdSitesList(adSitesList);
                    list.add(ad);
                } catch (JSONException e) {
                    // Returns at once, so ads already parsed in this response are discarded.
                    return Response.error(new ParseError(e));
                }
                ++position;
            }
        } catch (JSONException e) {
            // Reached when the body is not a JSON array.
            return Response.error(new ParseError(e));
        }

        // Cache headers are derived from the response so Volley can cache the parsed list.
        return Response.success(list, HttpHeaderParser.parseCacheHeaders(response));
    }
}
