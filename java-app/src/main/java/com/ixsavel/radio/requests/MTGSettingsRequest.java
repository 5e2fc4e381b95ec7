/*
 * Downloads the app settings and turns the JSON object in the response body into a Settings value
 * for the listener. Volley calls parseNetworkResponse, which decodes the bytes, parses them as a
 * JSONObject and hands that to convertJsonToDTO. convertJsonToDTO fills each group of settings
 * only when its key is present and not null, using two private helpers for the channel flags and
 * the favourite channel list. Failures to decode, to parse or to convert all come back as error
 * responses, never as a partly filled Settings.
 */
package com.ixsavel.radio.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.ixsavel.radio.dto.Settings;
import com.ixsavel.radio.exceptions.ConversionException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to retrieve the settings of the app
 */
public class MTGSettingsRequest extends JsonRequest<Settings> {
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
    public MTGSettingsRequest(int method, String url, JSONObject jsonRequest,
                              Response.Listener<Settings> listener, Response.ErrorListener errorListener) {
        // A null body is passed as null, so no body is sent; otherwise the object's JSON text is
        // the request body.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }
    public MTGSettingsRequest(String url,JSONObject jsonRequest, Response.Listener<Settings> listener, Response.ErrorListener errorListener) {
        // The method follows the body: no body means GET, any body means POST.
        this((jsonRequest == null) ? Request.Method.GET : Request.Method.POST,url,jsonRequest,listener,errorListener);
    }
    @Override
    public Response<Settings> parseNetworkResponse(NetworkResponse response) {
        Settings settingsItem = null;
        String jsonString = null;
        JSONObject jsonResponse = null;
        try {
            // The charset comes from the response headers, falling back to the default protocol
            // charset when the headers name none.
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
        try {
            jsonResponse = new JSONObject(jsonString);
        } catch (JSONException je){
            return Response.error(new ParseError(je));
        }

        try {
            // Conversion errors reach the error listener wrapped in a VolleyError, while decode
            // and parse errors arrive as ParseError.
            settingsItem = convertJsonToDTO(jsonResponse);
        } catch(ConversionException e) {
            return Response.error(new VolleyError(e));
        }
        return Response.success(settingsItem,HttpHeaderParser.parseCacheHeaders(response));
    }

    public Settings convertJsonToDTO(JSONObject jsonResult) throws ConversionException {
       Settings settingsItem = new Settings();
        // Any JSONException inside a present group, such as a share object without "url", aborts
        // the whole conversion, even if earlier groups were already filled.
        try {
            //Share
            if (!jsonResult.isNull("share")){
               JSONObject share = jsonResult.getJSONObject("share");
               settingsItem.setShareMessage(share.getString("message"));
               settingsItem.setShareUrl(share.getString("url"));
            }

            if (!jsonResult.isNull("channels")){
                settingsItem.setChannelsConfig(getChannelsConfigFromJson(jsonResult.getJSONObject("channels")));
            }

            //Force update
            if (!jsonResult.isNull("force_update")){
                JSONObject force = jsonResult.getJSONObject("force_update");
                // Any non-zero number counts as forced, so 2 gives true, and 0 gives false.
                settingsItem.setForce(force.getInt("force") != 0);
                settingsItem.setForceUrl(force.getString("url"));
                settingsItem.setInfoText(force.getString("info_txt"));
                settingsItem.setButtonText(force.getString("button_txt"));
            }

            //Privacy policy
            if (!jsonResult.isNull("privacy_policy"))
                settingsItem.setPrivacyPolicyUrl(jsonResult.getString("privacy_policy"));

            if (!jsonResult.isNull("catchup_favourite_enabled")) {
                // Only exactly 1 enables favourites, so 2 gives false here, unlike the non-zero
                // checks used for force and catchup.
                settingsItem.setFavouriteEnabled(jsonResult.getInt("catchup_favourite_enabled") == 1);
            }

            //Contact Form
            if (!jsonResult.isNull("contact_form"))
                settingsItem.setContactFormUrl(jsonResult.getString("contact_form"));

            if (!jsonResult.isNull("server_time"))
                settingsItem.setServerTime(jsonResult.getLong("server_time"));

            if (!jsonResult.isNull("catchup_enabled"))
                settingsItem.setCatchupEnabled(jsonResult.getInt("catchup_enabled") != 0);

            if (!jsonResult.isNull("podcast_channel")) {
                // Podcasts are enabled just by the key being present and not null. If getLong then
                // fails, the whole conversion still fails with ConversionException.
                settingsItem.setPodcastEnabled(true);
                settingsItem.setPodcastChannel(jsonResult.getLong("podcast_channel"));
            }

            // An absent or null key leaves the favourite channels as Settings initialises them.
            if (!jsonResult.isNull("favourite_channels"))
                settingsItem.setFavouriteChannels(parseJSONArrayToArrayList(jsonResult.getJSONArray("favourite_channels")));

            return settingsItem;
        } catch (JSONException ex) {
            throw new ConversionException("An exception has been thrown whilst attempting to convert the JSON response" +
                    ex.getMessage(), ex);
        }
    }

    /**
     * Each element is stored as a Long station id, so 7 and "7" both give 7L, as the favourite
     * lists compare them; an element that is not a number is skipped. The list is raw and unchecked.
     */
    private ArrayList parseJSONArrayToArrayList(JSONArray jsonArray) {
        ArrayList parsedJSONArray = new ArrayList();
        if(jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0;i < len;i++) {
                try {
                    parsedJSONArray.add(jsonArray.getLong(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return parsedJSONArray;
    }

    private Map<String, Boolean> getChannelsConfigFromJson(JSONObject channelsConfigJson) {
        // Maps each key of the channels object to true only when its value, read as a string, is
        // exactly "1". For example "1" gives true, while "0" or "true" give false.
        Map<String, Boolean> channelsConfig = new HashMap<>();
        try {
            Iterator<?> keys = channelsConfigJson.keys();
            String key;

            while(keys.hasNext()) {
                key = (String) keys.next();
                channelsConfig.put(key, channelsConfigJson.getString(key).equals("1"));
            }

        } catch (JSONException e) {
            // A failing key stops the loop. Keys already read stay in the returned map, so the
            // result can hold only some of the channels.
            e.printStackTrace();
        }
        return channelsConfig;
    }

 }
