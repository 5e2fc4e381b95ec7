package com.ixsavel.radio.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.JsonPathException;
import com.ixsavel.radio.dto.Distribution;
import com.ixsavel.radio.dto.DistributionFormat;
import com.ixsavel.radio.dto.DistributionMap;
import com.ixsavel.radio.dto.DistributionType;
import com.ixsavel.radio.dto.ProgramItem;
import com.ixsavel.radio.dto.Skin;
import com.ixsavel.radio.exceptions.ConversionException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that extends the {@link JsonRequest} used when the expected result is a {@link JSONArray} in order
 * to simplify the parsing of the result and to return directly a {@link List} of objects
 */
public class MTGProgramSimpleArrayRequest extends JsonRequest<List<ProgramItem>> {
    /**
     * Creates a new request with the given method.
     *
     * @param method        the HTTP method to use
     * @param url           URL to fetch the JSON at
     * @param jsonRequest   A {@link JSONObject} to post with the request. Null is allowed and
     *                      indicates no parameters will be posted along with request.
     * @param listener      Listener to receive the {@link List} response
     * @param errorListener Error listener, or null to ignore errors
     */
    public MTGProgramSimpleArrayRequest(int method, String url, JSONObject jsonRequest,
                                        Response.Listener<List<ProgramItem>> listener, Response.ErrorListener errorListener) {
        // The body is sent as the JSONObject's string form; a null body sends no content.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }

    /**
     * Make a GET request (or a POST request if a body is given) and return a parsed object from JSON.
     *
     * @param url           URL of the request to make
     * @param jsonRequest A {@link JSONObject} to post with the request. Null is allowed and
     *                    indicates no parameters will be posted along with request.
     * @param listener Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public MTGProgramSimpleArrayRequest(String url, JSONObject jsonRequest, Response.Listener<List<ProgramItem>> listener, Response.ErrorListener errorListener) {
        // A null body selects GET, any non-null body selects POST.
        this((jsonRequest == null) ? Request.Method.GET : Request.Method.POST, url, jsonRequest,
                listener, errorListener);
    }

    /**
     * Subclasses must implement this to parse the raw network response
     * and return an appropriate response type. This method will be
     * called from a worker thread.  The response will not be delivered
     * if you return null.
     *
     * @param response Response from the network
     * @return The parsed response, or null in the case of an error
     */
    @Override
    public Response<List<ProgramItem>> parseNetworkResponse(NetworkResponse response) {
        String jsonString = null;
        JSONArray jsonResponse = null;
        try {
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }

        try {
            // The top level must be a JSON array; an object reply fails the whole request as a
            // ParseError.
            jsonResponse = new JSONArray(jsonString);
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
        // Obtain the array of java entities from the json respone
        List<ProgramItem> items = new ArrayList<ProgramItem>();
        // Items are converted one by one; an entry that is not an object or fails conversion is
        // skipped, so the list may be shorter than the array or empty, yet still succeeds.
        for(int i=0; i< jsonResponse.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = jsonResponse.getJSONObject(i);
                if (jsonObject != null) {
                    items.add(convertJsonToDTO(jsonObject));
                }
            } catch (JSONException e) {
                // Proceed with the next item
            } catch (ConversionException e1) {
                // Skip items that cannot be converted
            }
        }
        return Response.success(items, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Throws ConversionException when a required key (id, title, description, publishdate, views,
     * mediafile.id/path, or the category's channel_id/image) is missing or mistyped.
     */
    public ProgramItem convertJsonToDTO(JSONObject jsonResult) throws ConversionException {
        ProgramItem newItem = new ProgramItem();
        DistributionMap distributionMap = new DistributionMap();
        try {
            newItem.setId(jsonResult.getLong("id"));
            newItem.setName(jsonResult.getString("title"));
            newItem.setDescription(jsonResult.getString("description"));
            newItem.setPublishDate(jsonResult.getString("publishdate"));
            // Avoid exception if string is null
            if (!jsonResult.isNull("image")) {
                newItem.setProgramImage(jsonResult.getString("image"));
            }

            // Default logo is an empty string, replaced only when the first category carries a
            // channel object.
            newItem.setStationLogo("");

            //Get channel_category and skin from node
            if (!jsonResult.isNull("categories")) {
                JSONArray categories = jsonResult.getJSONArray("categories");
                // Only the first category is used; an empty categories array throws JSONException
                // and the item is skipped.
                JSONObject channelCategory = categories.getJSONObject(0);

                newItem.setStationId(channelCategory.getLong("channel_id"));
                newItem.setCategoryLogo(channelCategory.getString("image"));
                // The skin is set whenever categories exist, even if it holds no colours because
                // channel is null.
                Skin newSkin = new Skin();
                if(!channelCategory.isNull("channel")) {
                    JSONObject channelObject = channelCategory.getJSONObject("channel");
                   newItem.setStationLogo(channelObject.getString("logo"));
                    newSkin.setProgressbarColor(channelObject.getString("app_progressbar_color"));
                    newSkin.setPlayerBarColor(channelObject.getString("app_playerbar_color"));
                    newSkin.setGradientTopColor(channelObject.getString("app_gradient_top"));
                    newSkin.setGradientBottomColor(channelObject.getString("app_gradient_bottom"));
                }
                newItem.setStationSkin(newSkin);
            }else{
                // -1 marks an item with no categories, i.e. no station.
                newItem.setStationId(-1L);
            }

            //Parse distribution to map
            List<Distribution> streamList = new ArrayList<Distribution>();

                //Get mediafile.id and mediafile.path
                streamList.add(new Distribution(Long.parseLong(JsonPath.read(jsonResult.toString(), "$.mediafile.id") + ""), DistributionType.AUDIO_STREAM, JsonPath.read(jsonResult.toString(), "$.mediafile.path") + "", DistributionFormat.MP3));
                //Default distribution will be mp3.
                distributionMap.put("Standard", streamList);

            newItem.setDistributions(distributionMap);

            newItem.setViews(jsonResult.getInt("views"));

        } catch (JSONException ex) {
            throw new ConversionException("An exception has been thrown whilst attempting to convert the JSON response" +
                    ex.getMessage(), ex);
        } catch (JsonPathException ex) {
            throw new ConversionException("An exception has been thrown whilst attempting to convert the JSON response" +
                    ex.getMessage(), ex);
        } catch (NumberFormatException ex) {
            throw new ConversionException("An exception has been thrown whilst attempting to convert the JSON response" +
                    ex.getMessage(), ex);
        }
        return newItem;
    }
}
