package com.ixsavel.radio.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.ixsavel.radio.dto.Client;
import com.ixsavel.radio.dto.Device;
import com.ixsavel.radio.exceptions.ConversionException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley request that parses a single JSON object into a Client DTO.
 */
public class MTGClientRequest extends JsonRequest<Client> {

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
	public MTGClientRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<Client> listener, Response.ErrorListener errorListener) {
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
	public MTGClientRequest(String url, JSONObject jsonRequest,
			Response.Listener<Client> listener, Response.ErrorListener errorListener) {
		// A null body means GET; any body means POST.
		this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest,
				listener, errorListener);
	}

	/**
	 * Parser method that will parse the response into a {@link Client} object.
	 * At parsing level the client's {@link Client} is converted into its
	 * equivalent data transfer object.
	 * 
	 * @see MTGClientRequest#convertJsonToDTO(JSONObject)
	 */
	@Override
	public Response<Client> parseNetworkResponse(NetworkResponse response) {
		String jsonString;

		try {
			jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
		} catch (JSONException e) {
			// A response that is not a JSON object, such as an array, fails here as a ParseError.
			return Response.error(new ParseError(e));
		}

		Client client;
		try {
			client = convertJsonToDTO(jsonObject);
		} catch (ConversionException e) {
			// A conversion failure is a plain VolleyError, kept apart from malformed JSON, which
			// is reported as a ParseError.
			return Response.error(new VolleyError(e));
		}

		return Response.success(client,
				HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * Method that converts client's {@link Client} object into data transfer
	 * object.
	 * 
	 * @param jsonObject
	 *            {@link JSONObject} that will be converted to {@link Client}
	 * @return Data transfer object {@link Client}
	 * @throws ConversionException
	 */
	public Client convertJsonToDTO(JSONObject jsonObject)
			throws ConversionException {
		// "id" and "name" are both required and read as strings, so a numeric id is converted to
		// text.
		Client client = new Client();
		try {
			client.setId(jsonObject.getString("id"));
			client.setName(jsonObject.getString("name"));

			ArrayList<Device> devices = new ArrayList<Device>();

			// A missing or null "devices" gives an empty list, never null.
			if (!jsonObject.isNull("devices")) {
				JSONArray devicesArray = jsonObject.getJSONArray("devices");
				// One malformed device fails the whole client.
				for (int i = 0; i < devicesArray.length(); i++) {
					Device device = new Device(
							devicesArray.getJSONObject(i));
					devices.add(device);
				}
			}
			client.setDevices(devices);
		} catch (JSONException e) {
			throw new ConversionException(
					"An exception has been thrown whilst attempting to convert the JSON response"
                            + e.getMessage(), e);
		}
		return client;
	}
}
