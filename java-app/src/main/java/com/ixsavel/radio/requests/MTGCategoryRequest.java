package com.ixsavel.radio.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.ixsavel.radio.dto.Branding;
import com.ixsavel.radio.dto.Category;
import com.ixsavel.radio.exceptions.ConversionException;
import com.ixsavel.radio.helpers.ImageUrlHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley request that parses a JSON array of category objects into a list of Category DTOs.
 */
public class MTGCategoryRequest extends JsonRequest<List<Category>> {

	/**
	 * Constructor
	 * 
	 * @param method
	 *            HTTP requesting method
	 * @param url
	 *            URL request
	 * @param jsonRequest
	 *            Body request
	 * @param listener
	 *            Listener that will manage the response
	 * @param errorListener
	 *            Error Listener
	 */
	public MTGCategoryRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<List<Category>> listener, Response.ErrorListener errorListener) {
		super(method, url, (jsonRequest == null) ? null : jsonRequest
				.toString(), listener, errorListener);
	}

	/**
	 * Constructor
	 * 
	 * @param url
	 *            URL request
	 * @param jsonRequest
	 *            Body request
	 * @param listener
	 *            Listener that will manage the response
	 * @param errorListener
	 *            Error Listener
	 */
	public MTGCategoryRequest(String url, JSONObject jsonRequest,
			Response.Listener<List<Category>> listener, Response.ErrorListener errorListener) {
		// A null body means GET; any body means POST.
		this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest,
				listener, errorListener);
	}

	/**
	 * Parser method that will parse the response into a list of
	 * {@link Category} objects. At parsing level each client's {@link Category}
	 * is converted into its equivalent data transfer object.
	 * 
	 * @see MTGCategoryRequest#convertJsonToDTO(JSONObject)
	 */
	@Override
	public Response<List<Category>> parseNetworkResponse(
			NetworkResponse response) {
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

		List<Category> list = new ArrayList<Category>();
		int position = 0;
		// Parsing stops at the first null element or at the end of the array, so an empty array
		// gives an empty list.
		while (!jsonArray.isNull(position)) {
			JSONObject jsonObject;
			try {
				jsonObject = jsonArray.getJSONObject(position);
			} catch (JSONException e) {
				return Response.error(new ParseError(e));
			}

			try {
				list.add(convertJsonToDTO(jsonObject));
			} catch (ConversionException e) {

				// A conversion failure is wrapped as a plain VolleyError, not a ParseError, so
				// error listeners can tell it apart from malformed JSON.
				return Response.error(new VolleyError(e));
			}
			++position;
		}

		return Response.success(list,
				HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * Method that converts client's {@link Category} object into data transfer
	 * object.
	 * 
	 * @param jsonObject
	 *            {@link JSONObject} that will be converted to
	 *            {@link Category}
	 * @return Data transfer object {@link Category}
	 * @throws ConversionException
	 */
	public Category convertJsonToDTO(JSONObject jsonObject)
			throws ConversionException {
		// All fields read with get* are required and throw if missing. Only "audio_amount" is
		// optional and defaults to 0. The "channel" object may be absent, and then the station
		// logo and name stay unset.
		Category category = new Category();
		try {

			category.setId(jsonObject.getLong("id"));
			category.setTitle(jsonObject.getString("title"));
			category.setSlug(jsonObject.getString("slug"));
			category.setDescription(jsonObject.getString("description"));
			category.setParentId(jsonObject.getLong("parent"));
			category.setStationId(jsonObject.getLong("channel_id"));
			category
					.setNbrOfEpisodes(jsonObject.optInt("audio_amount"));
			// Only the size of the "categories" array is kept; the child objects themselves are
			// not parsed.
			category.setNbrOfChildren((jsonObject.getJSONArray("categories")
					.length()));
			category.setProgramLogo(jsonObject.getString("image"));
			// The branding logo is built from the same "image" value, resized to the list icon
			// size, with an empty second argument.
			Branding brand = new Branding(
					ImageUrlHelper.getImageUrl(jsonObject
							.getString("image"),
							ImageUrlHelper.getListIconSize()), "",
							jsonObject.getString("description"));

			if (!jsonObject.isNull("channel")) {
				JSONObject chan = jsonObject.getJSONObject("channel");
				// Inside "channel", a missing or null logo or name becomes an empty string rather
				// than an error.
				String logo = "", name = "";

				if (!chan.isNull("logo")) {
					logo = chan.getString("logo");
				}
				if (!chan.isNull("name")) {
					name = chan.getString("name");
				}
				category.setStationLogo(logo);
				category.setStationName(name);
			}

			category.setBranding(brand);

		} catch (JSONException e) {
			throw new ConversionException(
					"An exception has been thrown whilst attempting to convert the JSON response"
							+ e.getMessage(), e);
		}
		return category;
	}
}
