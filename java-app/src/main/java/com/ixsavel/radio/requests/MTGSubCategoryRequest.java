/*
 * Loads a category level as a JSON object and returns its sub-categories, plus the level itself as
 * a leaf when it has contents of its own. parseNetworkResponse first reads the optional channel
 * block into the stationLogo and stationName fields. It then converts each entry of categories
 * through convertJsonToDTO, which copies those fields onto every Category, so the channel must be
 * read before any conversion. Missing categories or contents arrays, bad JSON or a failing
 * category end the whole request with an error.
 */
package com.ixsavel.radio.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.ixsavel.radio.dto.Category;
import com.ixsavel.radio.exceptions.ConversionException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MTGSubCategoryRequest extends JsonRequest<List<Category>> {

    /**
     * Shared between parseNetworkResponse and convertJsonToDTO; they stay empty when the response
     * has no channel, or when the channel lacks a logo or a name.
     */
    private String stationLogo = "";
    private String stationName = "";

    public MTGSubCategoryRequest(int method, String url, JSONObject jsonRequest,
                                 Response.Listener<List<Category>> listener, Response.ErrorListener errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }

    public MTGSubCategoryRequest(String url, JSONObject jsonRequest,
                              Response.Listener<List<Category>> listener, Response.ErrorListener errorListener) {
        this((jsonRequest == null) ? Method.GET : Method.POST, url, jsonRequest, listener,
                errorListener);
    }

    @Override
    public Response<List<Category>> parseNetworkResponse(NetworkResponse response) {

        String jsonString;

        try {
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }

        JSONObject responseObj;
        JSONArray categoriesArray;
        JSONArray contentsArray;

        try {
            responseObj = new JSONObject(jsonString);
            // Both arrays are required here; if either key is absent, getJSONArray throws and the
            // response is reported as a ParseError.
            categoriesArray = responseObj.getJSONArray("categories");
            contentsArray = responseObj.getJSONArray("contents");
            if(!responseObj.isNull("channel")) {
                JSONObject channelJsonObject = responseObj.getJSONObject("channel");
                stationLogo = !channelJsonObject.isNull("logo") ? channelJsonObject.getString("logo") : "";
                stationName = !channelJsonObject.isNull("name") ? channelJsonObject.getString("name") : "";
            }
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }

        List<Category> categoryList = new ArrayList<>();
        int index = 0;
        // Ends at the first null entry or past the end, the same way as the other parsers here.
        while(!categoriesArray.isNull(index)){
            JSONObject myJsonObject;
            try {
                myJsonObject = categoriesArray.getJSONObject(index);
            } catch (JSONException e) {
                return Response.error(new ParseError(e));
            }

            try{
                categoryList.add(convertJsonToDTO(myJsonObject));
            } catch (ConversionException te) {
                return Response.error(new VolleyError(te));
            }
            index++;
        }

        // The response itself becomes a leaf category when it has contents
        if(contentsArray.length() > 0) {
            Category category = new Category();
            // If the level itself cannot be converted, the exception is only printed, and the
            // blank Category made above is still added with no fields set from JSON.
            try {
                category = convertJsonToDTO(responseObj);
            } catch (ConversionException e) {
                e.printStackTrace();
            }
            // Set to 0 regardless of the children value in the JSON, so the added entry always
            // reports no sub-categories.
            category.setNbrOfChildren(0);
            categoryList.add(category);
        }

        return Response.success(categoryList,
                HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * id, title, description, parent, channel_id and image are required; children and audio_amount
     * default to 0 and slug to "" when absent.
     */
    public Category convertJsonToDTO (JSONObject response) throws ConversionException {
        Category category = new Category();

        try {
            category.setId(response.getLong("id"));
            category.setTitle(response.getString("title"));
            category.setSlug(response.optString("slug"));
            category.setDescription(response.getString("description"));
            category.setParentId(response.getLong("parent"));
            category.setStationId(response.getLong("channel_id"));
            category.setNbrOfChildren(response.optInt("children"));
            category.setNbrOfEpisodes(response.optInt("audio_amount"));
            category.setProgramLogo(response.getString("image"));
            category.setStationName(stationName);
            category.setStationLogo(stationLogo);
        } catch (JSONException e){
            throw new ConversionException("An exception has been thrown whilst attempting to convert the JSON response" + e.getMessage(), e);
        }

        return category;
    }

}
