/*
 * Volley request that loads a category's content listing and turns each entry of its "contents"
 * array into a ProgramItem. parseNetworkResponse first reads the category-level values once: the
 * image, channel_id, an optional channel logo with four colours stored in one Skin, and an
 * optional podcast author. It then converts each content object with convertJsonToDTO and stamps
 * those shared values on every item. Any JSON or conversion error returns an error response, and
 * items already built are dropped.
 */
package com.ixsavel.radio.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.ixsavel.radio.dto.Distribution;
import com.ixsavel.radio.dto.DistributionFormat;
import com.ixsavel.radio.dto.DistributionMap;
import com.ixsavel.radio.dto.DistributionType;
import com.ixsavel.radio.dto.Metadata;
import com.ixsavel.radio.dto.ProgramItem;
import com.ixsavel.radio.dto.Skin;
import com.ixsavel.radio.exceptions.ConversionException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MTGContentRequest extends JsonRequest<List<ProgramItem>> {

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
	public MTGContentRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<List<ProgramItem>> listener, Response.ErrorListener errorListener) {
		// The body is the JSON object's text, or null when no object is given.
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
	public MTGContentRequest(String url, JSONObject jsonRequest,
			Response.Listener<List<ProgramItem>> listener, Response.ErrorListener errorListener) {
		// A null jsonRequest selects GET; any object selects POST.
		this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest,
				listener, errorListener);
	}

	/**
	 * Parser method that will parse the response into a list of
	 * {@link ProgramItem} objects. At parsing level each client's
	 * {@link ProgramItem} is converted into its equivalent data transfer object.
	 * 
	 * @see MTGContentRequest#convertJsonToDTO(JSONObject)
	 */
	@Override
	public Response<List<ProgramItem>> parseNetworkResponse(
			NetworkResponse response) {
		String jsonString;

		try {
			// Uses the charset from the Content-Type header, or PROTOCOL_CHARSET when the header
			// names none.
			jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
		// One Skin is created per response and the same reference is set on every item, so a
		// change made through one item shows in all of them.
		Skin skin = new Skin();
		List<ProgramItem> list = new ArrayList<ProgramItem>();

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			// "image" and "channel_id" are required; if either is missing, the outer catch turns
			// the failure into a ParseError.
			String categoryLogo = jsonObject.getString("image");

			long stationId = jsonObject.getLong("channel_id");
			// logo and author stay empty strings when "channel" or "podcast_metadata" is absent or
			// null, since isNull is true in both cases.
			String logo = "";
			String author = "";

			// When a channel object is present, its logo and all four colour fields are required;
			// a missing one fails the whole response.
			if (!jsonObject.isNull("channel")) {
				JSONObject channel = jsonObject.getJSONObject("channel");

				logo = channel.getString("logo");
				skin.setProgressbarColor(channel.getString("app_progressbar_color"));
				skin.setPlayerBarColor(channel.getString("app_playerbar_color"));
				skin.setGradientTopColor(channel.getString("app_gradient_top"));
				skin.setGradientBottomColor(channel.getString("app_gradient_bottom"));
			}
			if (!jsonObject.isNull("podcast_metadata")) {
				JSONObject podcastMetadata = jsonObject.getJSONObject("podcast_metadata");
				// With Android's org.json, getString on a JSON null returns the text "null", so
				// this check keeps author empty in that case as well as when the key is absent.
				if (podcastMetadata.has("author") &&  !podcastMetadata.getString("author").equals("null")) {
					author = podcastMetadata.getString("author");
				}
			}
			JSONArray jsonArray = jsonObject.getJSONArray("contents");
			int position = 0;

			// Stops at the first null element or at the end of the array, so entries after a null
			// are ignored.
			while (!jsonArray.isNull(position)) {
				JSONObject objects;
				try {
					objects = jsonArray.getJSONObject(position);
				} catch (JSONException e) {
					return Response.error(new ParseError(e));
				}

				try {
					// The item is converted first; the shared category values are applied
					// afterwards, so they are present on every item in the list.
					ProgramItem item = convertJsonToDTO(objects);
					item.setStationLogo(logo);
					item.setStationAuthor(author);
					item.setCategoryLogo(categoryLogo);
					item.setStationId(stationId);
					item.setStationSkin(skin);
					list.add(item);
				} catch (ConversionException e) {

					// A conversion failure is reported as a plain VolleyError rather than a
					// ParseError.
					return Response.error(new VolleyError(e));
				}
				++position;
			}
		} catch (JSONException e) {
			// Covers failures in the top-level fields, the channel object, the podcast metadata
			// and a missing "contents" array.
			return Response.error(new ParseError(e));
		}

		return Response.success(list,
				HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * Method that converts client's {@link ProgramItem} object into data
	 * transfer object.
	 * 
	 * @param jsonObject
	 *            {@link JSONObject} that will be converted to
	 *            {@link ProgramItem}
	 * @return Data transfer object {@link ProgramItem}
	 * @throws ConversionException
	 */
	public ProgramItem convertJsonToDTO(JSONObject jsonObject)
			throws ConversionException {
		// Fields "id", "title", "description", "publishdate" and "views" are required; "image",
		// "mediafile" and "podcast_metadata" are applied only when present and not null.
		ProgramItem episode = new ProgramItem();
		// setDistributions is called with this map only when a mediafile is present.
		DistributionMap dMap = new DistributionMap();

		try {

			episode.setId(jsonObject.getLong("id"));
			episode.setName(jsonObject.getString("title"));
			episode.setDescription(jsonObject.getString("description"));

			episode.setPublishDate(jsonObject.getString("publishdate"));
			episode.setViews(jsonObject.getInt("views"));
			if (!jsonObject.isNull("image")) {
				episode.setProgramImage(jsonObject.getString("image"));
			}
			if (!jsonObject.isNull("mediafile")) {
				List<Distribution> distributionList = new ArrayList<Distribution>();

				// Every episode gets exactly one distribution, typed AUDIO_STREAM and MP3 whatever
				// the file, and stored under the key "Standard".
				DistributionType dt = DistributionType.AUDIO_STREAM;

				JSONObject media = jsonObject.getJSONObject("mediafile");

				long id = media.getLong("id");
				String path = media.getString("path");
				distributionList.add(new Distribution(id, dt, path,
						DistributionFormat.MP3));
				dMap.put("Standard", distributionList);
				episode.setDistributions(dMap);
				// Once a mediafile is present, "duration" is required too.
				episode.setDuration(media.getLong("duration"));

			}

			if (!jsonObject.isNull("podcast_metadata")) {
				Metadata podcastMetadata = new Metadata(
						jsonObject.getJSONObject("podcast_metadata"));
				episode.setMetadata(podcastMetadata);
			}

		} catch (JSONException e) {
			// The JSONException is kept as the cause; parseNetworkResponse turns this into an
			// error response for the whole list.
			throw new ConversionException(
					"An exception has been thrown whilst attempting to convert the JSON response"
                            + e.getMessage(), e);
		}
		return episode;
	}
}
