/*
 * Turns a JSON array of station objects into RadioStation objects, keeping only those that fit the
 * StationListType given at construction. parseNetworkResponse decodes the body, walks the array,
 * works out each station's type with LIVE as the default, and passes matching stations to
 * convertJsonToDTO. That method builds the skin, branding, images, current program, current song
 * and a single "Live" stream distribution, and the two image selection helpers run after the
 * program and song blocks have filled in their inputs. A date that cannot be read drops that one
 * station, any other conversion failure fails the whole response as a VolleyError, and a JSON
 * structure error fails it as a ParseError.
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
import com.ixsavel.radio.dto.LiveProgram;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.Skin;
import com.ixsavel.radio.dto.SongItem;
import com.ixsavel.radio.dto.StationListType;
import com.ixsavel.radio.exceptions.ConversionException;
import com.ixsavel.radio.helpers.ImageUrlHelper;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley request that parses a station array and keeps only stations matching the requested list
 * type.
 */
public class MTGStationsSimpleArrayRequest extends JsonRequest<List<RadioStation>> {

    /**
     * If this is null, neither type check nor the ALL check can match, so every station is
     * filtered out and the response succeeds with an empty list.
     */
    private StationListType mStationListType;

    /**
     * A null body is passed on as null, otherwise as the object's JSON text; the HTTP method is
     * whatever the caller passes.
     */
    public MTGStationsSimpleArrayRequest(int method, String url, JSONObject jsonRequest,StationListType listType,
                                   Response.Listener<List<RadioStation>> listener, Response.ErrorListener errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
        // The list type decides filtering in parseNetworkResponse, so it must be set before the
        // request runs.
        this.mStationListType = listType;
    }

    public MTGStationsSimpleArrayRequest(String url, JSONObject jsonRequest,
                                              Response.Listener<List<RadioStation>> listener, Response.ErrorListener errorListener, StationListType listType) {
        // Argument order differs from the other constructor: the list type comes last here.
        this((jsonRequest == null) ? Method.GET : Method.POST, url, jsonRequest,listType, listener,
                errorListener);
    }

    @Override
    public Response<List<RadioStation>> parseNetworkResponse(NetworkResponse response) {
        List<RadioStation> radioStationList = new ArrayList<>();
        String jsonString;

        try {
            // The charset comes from the response headers and falls back to the request's protocol
            // charset when none is given.
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }

        JSONArray jsonArray;

        try {
            // A body whose top level is an object rather than an array ends here with a
            // ParseError.
            jsonArray = new JSONArray(jsonString);
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }

        // Iteration ends at the first null entry, so a JSON null truncates the result.
        for (int i = 0; !jsonArray.isNull(i); i++) {
            JSONObject myJsonObject;
            try {
                // An element that is not a JSON object throws here and fails the whole response,
                // not just that station.
                myJsonObject = jsonArray.getJSONObject(i);
                // A station with no type or an empty type keeps this LIVE default.
                RadioStation.StationType stationType = RadioStation.StationType.LIVE;
                // The station with id 57 is never listed
                if(myJsonObject.optLong("id") != 57){

                    // optString and optLong do not throw, so a station with no id gets 0, passes
                    // the exclusion check, and then fails in convertJsonToDTO because "id" is read
                    // there with getLong.
                    String stationTypeString = myJsonObject.optString("type");
                    if(!TextUtils.isEmpty(stationTypeString)) {
                        try {
                            // Upper-casing first makes the match case-insensitive, so "catchup"
                            // resolves to CATCHUP.
                            stationType = RadioStation.StationType.valueOf(stationTypeString.toUpperCase());
                        } catch (IllegalArgumentException iae) {
                            // An unrecognised type string is treated as LIVE rather than failing
                            // the response.
                            stationType = RadioStation.StationType.LIVE;
                        }
                    }

                    // LIVE counts as both an episode and a live station; CATCHUP only as episode,
                    // PLAYLIST only as live.
                    boolean isEpisodeStation = (stationType == RadioStation.StationType.LIVE) ||
                                               (stationType == RadioStation.StationType.CATCHUP);
                    // For example, a PLAYLIST station in an EPISODE list has isEpisodeStation
                    // false and isLiveStation true, so it is skipped; in a LIVE list it is kept.
                    boolean isLiveStation = (stationType == RadioStation.StationType.LIVE) ||
                                                (stationType == RadioStation.StationType.PLAYLIST);

                    // ALL keeps every station regardless of type.
                    if (((isEpisodeStation && mStationListType == StationListType.EPISODE) ||
                            (isLiveStation && mStationListType == StationListType.LIVE)) ||(mStationListType == StationListType.ALL)) {
                        RadioStation radioStation;
                        try {
                            // convertJsonToDTO works out the type again in the same way, so the
                            // stored type matches the type used for filtering here.
                            radioStation = convertJsonToDTO(myJsonObject);
                        } catch (ConversionException te) {
                            // A station whose timestamp cannot be read is left out; the others are
                            // listed.
                            if (te.getCause() instanceof ParseException) {
                                // Skipping with continue also skips the add below, so the list
                                // keeps going with the next element.
                                continue;
                            }
                            // Any other conversion failure, such as a missing required key, fails
                            // the whole response.
                            return Response.error(new VolleyError(te));
                        }

                        radioStationList.add(radioStation);
                    }
                }

            } catch (JSONException e) {
                // Only getJSONObject can throw here, because the id and type are read with
                // non-throwing opt calls.
                return Response.error(new ParseError(e));
            }
        }

        // Cache entries come from the response headers, so Volley's cache honours the server's
        // caching rules for this list.
        return Response.success(radioStationList,
                HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Required keys are id, name, description, the four colour keys, logo, slogan and livestream;
     * image, currentprogram and currentsong may be missing or null. A JSONException or a
     * ParseException is wrapped in a ConversionException with the original as its cause, and the
     * caller relies on that cause to tell them apart.
     */
    public RadioStation convertJsonToDTO (JSONObject response) throws ConversionException {
        RadioStation radioStation = new RadioStation();
        DistributionMap distributionMap = new DistributionMap();
        // The song and program are created up front so that both are attached to the station even
        // when their JSON blocks are missing.
        SongItem song = new SongItem();
        LiveProgram liveProgram = new LiveProgram();

        // Timestamps are read as UTC in the form "2020-01-31 18:05:00"; the formatter is local
        // because SimpleDateFormat is not thread-safe.
        final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdfDate.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {

            radioStation.setId(response.getLong("id"));
            radioStation.setName(response.getString("name"));
            radioStation.setDescription(response.getString("description"));
            // All four colour keys are required even when empty; empty values leave the Skin
            // defaults unchanged.
            String app_progressbar_color = response.getString("app_progressbar_color");
            String app_playerbar_color = response.getString("app_playerbar_color");
            String app_gradient_top = response.getString("app_gradient_top");
            String app_gradient_bottom = response.getString("app_gradient_bottom");
            Skin stationSkin = new Skin();

            if(!TextUtils.isEmpty(app_progressbar_color)) stationSkin.setProgressbarColor(app_progressbar_color);
            if(!TextUtils.isEmpty(app_playerbar_color)) stationSkin.setPlayerBarColor(app_playerbar_color);
            if(!TextUtils.isEmpty(app_gradient_top)) stationSkin.setGradientTopColor(app_gradient_top);
            if(!TextUtils.isEmpty(app_gradient_bottom)) stationSkin.setGradientBottomColor(app_gradient_bottom);

            radioStation.setStationSkin(stationSkin);
            // The same logo value is turned into two URLs, one at list-icon size and one at large
            // size, and both are passed with the slogan into Branding.
            radioStation.setBranding(new Branding (ImageUrlHelper.getImageUrl(response.getString("logo"), ImageUrlHelper.getListIconSize()), ImageUrlHelper.getImageUrl(response.getString("logo"), ImageUrlHelper.getLargeSize()), response.getString("slogan")));
            radioStation.setLocale(null);
            String lockScreenFallbackImageUrl = "";
            String logoPaddingUrl = "";
            // isNull is true both for a missing key and for a JSON null, so both skip the image
            // scan.
            if(!response.isNull("image")) {
                JSONArray imagesArray = response.getJSONArray("image");
                // If several images share a type, the last one wins.
                for(int i = 0 ; i < imagesArray.length(); i++ ){
                    if(imagesArray.getJSONObject(i).getString("type").equals("logo-padding")) {
                        logoPaddingUrl = (imagesArray.getJSONObject(i).getString("src"));
                    }
                    if(imagesArray.getJSONObject(i).getString("type").equals("lockscreen-fallback")) {
                        lockScreenFallbackImageUrl = imagesArray.getJSONObject(i).getString("src");
                    }
                }
                // The logo is used as padded logo only when an "image" array exists; without one
                // the padded logo stays empty.
                if(TextUtils.isEmpty(logoPaddingUrl))logoPaddingUrl = response.getString("logo");
            }
            // This is an empty string when the station has no "image" array.
            radioStation.setLogoPadding(logoPaddingUrl);
            radioStation.setStationLogo(response.getString("logo"));
            radioStation.setFallbackImage(lockScreenFallbackImageUrl);
            String stationTypeString = response.optString("type");
            RadioStation.StationType stationType = RadioStation.StationType.LIVE;
            if(!TextUtils.isEmpty(stationTypeString)) {
                try {
                    stationType = RadioStation.StationType.valueOf(stationTypeString.toUpperCase());
                } catch (IllegalArgumentException iae) {
                    stationType = RadioStation.StationType.LIVE;
                }
            }
            radioStation.setStationType(stationType);
            String programSquareImage = "";
            String programLandscapeImage = "";

            // Images are collected before the player and list images are chosen below, so this
            // block must stay ahead of those selections.
            if(!response.isNull("currentprogram")) {
                // If present and not null, "currentprogram" must be an object, or the conversion
                // fails.
                JSONObject currentProgram = response.getJSONObject("currentprogram");
                if(currentProgram.has("program_images")) {
                    JSONArray programImages = currentProgram.getJSONArray("program_images");
                    if(programImages.length()>0){
                        for(int i = 0; i < programImages.length(); i++) {
                            // Each image entry keeps its fields under a nested "data" object; the
                            // type is matched ignoring case, other types are ignored, and a later
                            // image of the same type replaces an earlier one.
                            JSONObject imageData = programImages.getJSONObject(i).getJSONObject("data");
                            String type = imageData.getString("type");
                            if (type.equalsIgnoreCase("square")) {
                                programSquareImage = imageData.getString("src");
                            } else if (type.equalsIgnoreCase("landscape")) {
                                programLandscapeImage = imageData.getString("src");
                            }
                        }
                    }
                }
                // Once a current program is present, its title, description and both datetimes are
                // required.
                liveProgram.setProgramName(currentProgram.getString("program_title"));
                liveProgram.setProgramDescription(currentProgram.getString("program_description"));
                // A null sponsor becomes an empty string so it is never stored as null.
                String sponsoredBy = currentProgram.isNull("sponsored_by") ? "" : currentProgram.getString("sponsored_by");
                liveProgram.setSponsoredBy(sponsoredBy);
                // A datetime that does not fit the pattern throws ParseException, which makes the
                // caller drop just this station.
                Date startDatetime = sdfDate.parse(currentProgram.getString("start_datetime"));
                Date endDatetime = sdfDate.parse(currentProgram.getString("end_datetime"));
                liveProgram.setStartTime(startDatetime);
                liveProgram.setEndTime(endDatetime);
            }

            // With no current song the empty SongItem is still attached, so its cover art is empty
            // when the player image is chosen.
            if(!response.isNull("currentsong")) {
                JSONObject currentsong = response.getJSONObject("currentsong");
                JSONObject innerSong = currentsong.getJSONObject("song");
                song.setArtist(innerSong.getString("artist_name"));
                song.setTitle(innerSong.getString("title"));
                // "published_at" is parsed twice, so timePlayed and publishedAt get separate Date
                // objects for the same instant.
                song.setTimePlayed(sdfDate.parse(currentsong.getString("published_at")));
                song.setStationId(response.getLong("id"));
                // Cover art is only set when the key holds a non-null value.
                if(!innerSong.isNull("cover_art")) song.setCoverArt(innerSong.getString("cover_art"));
                song.setPublishedAt(sdfDate.parse(currentsong.getString("published_at")));
                // A missing run length becomes 0.
                song.setRunLength(currentsong.optLong("run_length"));
            }
            // For example, with no cover art, no lock-screen fallback, square "s" and landscape
            // "l", the player gets "s" and the list cell gets "l".
            String liveProgramImage = selectImageForLivePlayer(song.getCoverArt(), lockScreenFallbackImageUrl, programSquareImage, programLandscapeImage);
            // An empty choice leaves the program's logo as it was, rather than setting it to an
            // empty string.
            if(!TextUtils.isEmpty(liveProgramImage)) liveProgram.setProgramLogo(liveProgramImage);
            String stationListProgramLogo = selectImageForStationListCell(programSquareImage, programLandscapeImage);
            if(!TextUtils.isEmpty(stationListProgramLogo)) liveProgram.setListProgramLogo(stationListProgramLogo);

            String mp3AudioStreamUrl = "";
            DistributionFormat mp3AudioFormat = DistributionFormat.MP3;


            ArrayList<String> mp3UrlList = new ArrayList<>();
            ArrayList<DistributionFormat> distributionFormatsList = new ArrayList<>();

            // Unlike the single-station request, "livestream" is required here; a missing key
            // fails conversion.
            JSONArray urlArray = response.getJSONArray("livestream");

            // An entry that is not an object, or that lacks "url" or "format", throws a
            // JSONException and fails the whole response.
            for (int i = 0; !urlArray.isNull(i); i++) {

                // The first AAC stream is preferred as the main stream
                if(TextUtils.isEmpty(mp3AudioStreamUrl)) {
                    if (urlArray.getJSONObject(i).getString("format").equals("AAC")) {
                        mp3AudioStreamUrl = urlArray.getJSONObject(i).getString("url");
                        mp3AudioFormat = DistributionFormat.AAC;
                    }
                }

                // The URL list and the format list grow together, so index i in one matches index
                // i in the other.
                mp3UrlList.add(urlArray.getJSONObject(i).getString("url"));
                distributionFormatsList.add(getDistributionFormatFromJson(urlArray.getJSONObject(i).getString("format")));
            }

            // With no AAC stream the first listed one becomes the main stream and its format is
            // used.
            if(TextUtils.isEmpty(mp3AudioStreamUrl) && !mp3UrlList.isEmpty()) {
                mp3AudioStreamUrl = mp3UrlList.get(0);
                mp3AudioFormat = distributionFormatsList.get(0);
            }

            List<Distribution> distributionList = new ArrayList<>();
            // The distribution is keyed by the station's own id.
            Distribution newDistribution = new Distribution(response.getLong("id"), DistributionType.AUDIO_STREAM, mp3AudioStreamUrl, mp3AudioFormat);
            newDistribution.setFallbacks(mp3UrlList, distributionFormatsList);
            distributionList.add(newDistribution);
            distributionMap.put("Live", distributionList);
            radioStation.setDistributions(distributionMap);
            // The program and song are attached even when empty, so a caller gets empty objects
            // rather than null.
            radioStation.setCurrentProgram(liveProgram);
            radioStation.setCurrentSong(song);
        } catch (JSONException e){
            // The original exception is kept as the cause, so the caller's instanceof
            // ParseException check does not match this branch.
            throw new ConversionException("An exception has been thrown whilst attempting to convert the JSON response" + e.getMessage(), e);
        } catch (ParseException e) {
            throw new ConversionException("An exception has been thrown whilst attempting to parse a date in the JSON response" + e.getMessage(), e);
        }
        return radioStation;
    }

    /**
     * Priority: cover art, then lock-screen fallback, then square, then landscape program image;
     * empty if none.
     */
    private String selectImageForLivePlayer(String coverArt, String lockScreenFallbackImageUrl, String programSquareImage, String programLandscapeImage) {

        String source = "";
        // Any non-empty cover art is used first, even when program images exist.
        if(TextUtils.isEmpty(coverArt)){
            if(!TextUtils.isEmpty(lockScreenFallbackImageUrl)) {
                source = lockScreenFallbackImageUrl;
            }else if(!TextUtils.isEmpty(programSquareImage)) {
                source = programSquareImage;
            }else if(!TextUtils.isEmpty(programLandscapeImage)) {
                source = programLandscapeImage;
            }
        } else {
            source = coverArt;
        }

        // Returns an empty string when all four inputs are empty.
        return source;
    }

    /**
     * The list cell prefers landscape over square, the reverse of the player choice.
     */
    private String selectImageForStationListCell(String programSquareImage, String programLandscapeImage) {

        // Returns an empty string when neither program image was found.
        String source = "";
        if(!TextUtils.isEmpty(programLandscapeImage)) {
            source = programLandscapeImage;
        }else if(!TextUtils.isEmpty(programSquareImage)) {
            source = programSquareImage;
        }

        return source;
    }

    /**
     * Unknown or differently cased formats fall back to MP3.
     */
    private DistributionFormat getDistributionFormatFromJson(String formatStr) {

        // Matching is exact, so "aac" or "hls" in lower case falls through to the MP3 default.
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
