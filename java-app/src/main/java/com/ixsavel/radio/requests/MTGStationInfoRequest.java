/*
 * Fetches one radio station as a JSON object and maps it to a RadioStation, including branding
 * built from the logo and a single live audio Distribution. parseNetworkResponse decodes the body
 * with the header charset, parses it as an object and hands it to convertJsonToDTO. Decode and
 * parse failures become ParseError, and a ConversionException becomes a plain VolleyError.
 * convertJsonToDTO picks a main stream from the livestream array, preferring the first AAC entry,
 * and keeps every entry as an ordered fallback list, with formats in matching positions.
 */
package com.ixsavel.radio.requests;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.ixsavel.radio.dto.Branding;
import com.ixsavel.radio.dto.Distribution;
import com.ixsavel.radio.dto.DistributionFormat;
import com.ixsavel.radio.dto.DistributionMap;
import com.ixsavel.radio.dto.DistributionType;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.exceptions.ConversionException;
import com.ixsavel.radio.helpers.ImageUrlHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MTGStationInfoRequest extends JsonRequest<RadioStation> {

    public MTGStationInfoRequest(int method, String url, JSONObject jsonRequest,
                                Response.Listener<RadioStation> listener, Response.ErrorListener errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }

    public MTGStationInfoRequest(String url, JSONObject jsonRequest,
                              Response.Listener<RadioStation> listener, Response.ErrorListener errorListener) {
        this((jsonRequest == null) ? Method.GET : Method.POST, url, jsonRequest, listener,
                errorListener);
    }

    @Override
    public Response<RadioStation> parseNetworkResponse(NetworkResponse response) {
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
            return Response.error(new ParseError(e));
        }

            RadioStation radioStation;
            try{
            radioStation = convertJsonToDTO(jsonObject);
        } catch (ConversionException te) {
            return Response.error(new VolleyError(te));
        }


        return Response.success(radioStation,
                HttpHeaderParser.parseCacheHeaders(response));
    }

    public RadioStation convertJsonToDTO (JSONObject response) throws ConversionException {
        RadioStation radioStation = new RadioStation();
        DistributionMap distributionMap = new DistributionMap();

        try {

            radioStation.setId(response.getLong("id"));
            radioStation.setName(response.getString("name"));
            radioStation.setDescription(response.getString("description"));
            // The logo string becomes two image URLs through ImageUrlHelper, one at the list icon
            // size and one at the large size, and both go into Branding with the slogan; the raw
            // logo is also stored on its own below.
            radioStation.setBranding(new Branding (ImageUrlHelper.getImageUrl(response.getString("logo"), ImageUrlHelper.getListIconSize()), ImageUrlHelper.getImageUrl(response.getString("logo"), ImageUrlHelper.getLargeSize()), response.getString("slogan")));
            radioStation.setStationLogo(response.getString("logo"));
            radioStation.setEnabled(true);
            radioStation.setLocale(null);
            // The type text is upper-cased before the enum lookup, so "radio" and "RADIO" resolve
            // to the same constant name.
            radioStation.setStationType(RadioStation.StationType.valueOf(response.getString("type").toUpperCase()));
            // These start as an empty URL with MP3 as the format; if livestream is null or has no
            // entries, these defaults reach the Distribution unchanged, giving an empty main URL.
            String mp3AudioStreamUrl = "";
            DistributionFormat mp3AudioFormat = DistributionFormat.MP3;


            ArrayList<String> mp3UrlList = new ArrayList<>();
            ArrayList<DistributionFormat> distributionFormatsList = new ArrayList<>();

            if(!response.isNull("livestream")) {
                JSONArray urlArray = response.getJSONArray("livestream");

                // Like the song parser, this stops at the first null entry or at the end of the
                // array; an entry without format or url throws JSONException, which becomes
                // ConversionException.
                for (int i = 0; !urlArray.isNull(i); i++) {

                    // The first AAC stream is preferred as the main stream
                    if(TextUtils.isEmpty(mp3AudioStreamUrl)) {
                        // The match is exact and case-sensitive on "AAC". For [MP3 a, AAC b, AAC
                        // c] the main stream is b with AAC, while both lists still hold all three
                        // entries, a, b and c, in order.
                        if (urlArray.getJSONObject(i).getString("format").equals("AAC")) {
                            mp3AudioStreamUrl = urlArray.getJSONObject(i).getString("url");
                            mp3AudioFormat = DistributionFormat.AAC;
                        }
                    }

                    mp3UrlList.add(urlArray.getJSONObject(i).getString("url"));
                    distributionFormatsList.add(getDistributionFormatFromJson(urlArray.getJSONObject(i).getString("format")));
                }
            }

            // With no AAC entry the first entry wins: for [HLS x, MP3 y] the main stream is x with
            // HLS.
            if(TextUtils.isEmpty(mp3AudioStreamUrl) && !mp3UrlList.isEmpty()) {
                mp3AudioStreamUrl = mp3UrlList.get(0);
                mp3AudioFormat = distributionFormatsList.get(0);
            }

            List<Distribution> distributionList = new ArrayList<>();
            // The distribution reuses the station id, and the main URL also stays in the fallback
            // list.
            Distribution newDistribution = new Distribution(response.getLong("id"), DistributionType.AUDIO_STREAM, mp3AudioStreamUrl, mp3AudioFormat);
            newDistribution.setFallbacks(mp3UrlList, distributionFormatsList);
            distributionList.add(newDistribution);
            // The map holds one key, "Live", whose list has exactly this one distribution.
            distributionMap.put("Live", distributionList);
            radioStation.setDistributions(distributionMap);

        } catch (JSONException e){
            throw new ConversionException("An exception has been thrown whilst attempting to convert the JSON response" + e.getMessage(), e);
        }

        return radioStation;
    }

    /**
     * Unknown format strings, including lower-case spellings such as "aac", fall back to MP3.
     */
    private DistributionFormat getDistributionFormatFromJson(String formatStr) {

        switch(formatStr) {
            case "MP3": {
                return DistributionFormat.MP3;
            }
            case "AAC": {
                return DistributionFormat.AAC;
            }
            case "HLS": {
                return DistributionFormat.HLS;
            }
            default: {
                return DistributionFormat.MP3;
            }

        }
    }
}
