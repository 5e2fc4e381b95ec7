/*
 * Fetches a stream of social blocks and turns the JSON in the response body into a list of
 * SocialContent items for the listener. parseNetworkResponse accepts either an array of blocks or
 * a single block object, and sends each one through convertJsonToDTO. That method picks a subclass
 * from "block_type" and fills it, using parseArtistInfo, parseFeedItem and findNetworkByProvider
 * for nested objects. The three date formats are instance fields shared by these methods on one
 * request.
 */
package com.ixsavel.radio.requests;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.ixsavel.radio.dto.ArtistContent;
import com.ixsavel.radio.dto.ArtistInfoContent;
import com.ixsavel.radio.dto.Editorial;
import com.ixsavel.radio.dto.EditorialContent;
import com.ixsavel.radio.dto.SocialContent;
import com.ixsavel.radio.dto.SocialFeedItem;
import com.ixsavel.radio.dto.SocialNetwork;
import com.ixsavel.radio.exceptions.ConversionException;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MTGSocialStreamRequest extends JsonRequest<List<SocialContent>> {

    private final String timeZoneUTC = "UTC";

    /**
     * Fields of the request object, so each request has its own formatters. Only dateFormat is
     * switched to UTC, in convertJsonToDTO. shortDateFormat and yearOnlyDateFormat parse in the
     * device's default time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat yearOnlyDateFormat = new SimpleDateFormat("yyyy");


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
    public MTGSocialStreamRequest(int method, String url, JSONObject jsonRequest,
                                  Response.Listener<List<SocialContent>> listener, Response.ErrorListener errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
        // Each attempt times out after 20000 ms, with one retry allowed. Volley grows the timeout
        // by the backoff multiplier, so with 1f the retry waits 20000 + 20000 × 1 = 40000 ms.
        this.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));

    }
    public MTGSocialStreamRequest(String url,JSONObject jsonRequest, Response.Listener<List<SocialContent>> listener, Response.ErrorListener errorListener) {
        this((jsonRequest == null) ? Request.Method.GET : Request.Method.POST,url,jsonRequest,listener,errorListener);
    }

    @Override
    public Response<List<SocialContent>> parseNetworkResponse(NetworkResponse response) {
        List<SocialContent> list;
        String jsonString;
        JSONArray jsonResponseArray = null;
        JSONObject jsonResponseObject = null;
        try {
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }

        list = new ArrayList<>();
        try {
            // A body that parses as an array is parsed twice, once here to test it and once on the
            // next line. Any other body is handled as a single object.
            if (isJSONValidArray(jsonString)) {
                jsonResponseArray = new JSONArray(jsonString);
                int i = 0;
                // isNull is true past the end, and also for a JSON null element. So the loop stops
                // at the first null: [a, null, b] yields only a.
                while (jsonResponseArray.isNull(i) == false) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = jsonResponseArray.getJSONObject(i);
                    } catch (JSONException je) {
                        // Unlike the program list request, one bad element fails the whole
                        // response instead of being skipped.
                        return Response.error(new ParseError(je));
                    }
                    try {
                        SocialContent mContent = convertJsonToDTO(jsonObject);
                        // Blocks whose publish date is null are left out of the list, not reported
                        // as errors.
                        if (mContent.getBlockPublishDate() != null) {
                            list.add(mContent);
                        }
                    } catch (ConversionException e) {
                        return Response.error(new VolleyError(e));
                    }
                    i++;
                }
            }else{
                try {
                    jsonResponseObject = new JSONObject(jsonString);
                }catch (JSONException e3){
                    return Response.error(new ParseError(e3));
                }
                //handle
                try {
                    // A single object yields a list of at most one item.
                    SocialContent mContent = convertJsonToDTO(jsonResponseObject);
                    if (mContent.getBlockPublishDate() != null) {
                        list.add(mContent);
                    }
                } catch (ConversionException e) {
                    return Response.error(new VolleyError(e));
                }
            }
        }catch (JSONException jeArray){
            return Response.error(new ParseError(jeArray));
        }

        return Response.success(list,HttpHeaderParser.parseCacheHeaders(response));
    }

    public boolean isJSONValidArray(String test) {
        try {
            new JSONArray(test);
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

    public SocialContent convertJsonToDTO(JSONObject jsonResult) throws ConversionException {
        // Sets UTC on every call before "published_at" values are parsed, including those in
        // nested social items parsed by parseFeedItem.
        dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneUTC));
        String blockType;
        // For a block_type other than song, hostevent or benchmark, this plain SocialContent is
        // returned, with at most block_id set by this code.
        SocialContent socialContent = new SocialContent();
        try {
            blockType = jsonResult.getString("block_type");
            if (blockType.equals("song")){
                ArtistContent artistContent = new ArtistContent();
                socialContent = artistContent;
                artistContent.setBlockPublishDate(dateFormat.parse((jsonResult.getString("published_at"))));
                artistContent.setChannelId(jsonResult.getLong("channel_id"));

                JSONObject bsong = jsonResult.getJSONObject("song");
                JSONObject bArtist = bsong.getJSONObject("artist");

                artistContent.setArtist(bsong.getString("artist_name"));
                artistContent.setSong(bsong.getString("title"));
                // optInt gives 0 when the song has no numeric "id".
                artistContent.setSongId(bsong.optInt("id"));
                if (bsong.isNull("vote") == false){
                    JSONObject voteObject = bsong.getJSONObject("vote");
                    artistContent.setVote(voteObject.getString("direction"));
                }
                if (!jsonResult.isNull("share")){
                    JSONObject share = jsonResult.getJSONObject("share");
                    artistContent.setShareMessage(share.getString("message"));
                    artistContent.setShareUrl(share.getString("url"));
                }

                artistContent.setSongImage(!bsong.isNull("cover_art")?bsong.getString("cover_art"):"");
                artistContent.setPlayedTimeStamp(dateFormat.parse((jsonResult.getString("published_at"))));
                artistContent.setArtistImage("");
                // Artist details are built only when "images" is present and non-empty. An artist
                // without images gets no ArtistInfoContent, even if it has a name or genre.
                if (!bArtist.isNull("images") && bArtist.getJSONArray("images").length()>0){
                    ArtistInfoContent artistContentInfo = parseArtistInfo(bArtist);
                    // The header id is the song id plus the played time in milliseconds. For
                    // example, song id 42 and a time of 1000 ms give 1042.
                    artistContentInfo.setHeaderId(artistContent.getSongId()+artistContent.getPlayedTimeStamp().getTime());
                    artistContent.setArtistInfoContent(artistContentInfo);
                }
                if (!bArtist.isNull("social")) {
                    JSONArray socialArray = bArtist.getJSONArray("social");
                    ArrayList<SocialFeedItem> mSocialFeedItemList = new ArrayList<SocialFeedItem>();
                    int i = 0;
                    // Like the outer loop, this stops at the first null element or at the end of
                    // the social array. A bad element throws and fails the whole block.
                    while (socialArray.isNull(i) == false) {
                        JSONObject jsonObject = null;
                        jsonObject = socialArray.getJSONObject(i);

                        mSocialFeedItemList.add(parseFeedItem(jsonObject));

                        i++;
                    }
                    artistContent.setSocialFeedItemList(mSocialFeedItemList);
                }
            }else if(blockType.equals("hostevent")){
                EditorialContent editorialContent = new EditorialContent();
                socialContent = editorialContent;
                // A hostevent block holds one social post under "social", parsed the same way as
                // the entries of an artist's social array.
                editorialContent.setEditorialPost(parseFeedItem(jsonResult.getJSONObject("social")));
                editorialContent.setBlockPublishDate(dateFormat.parse(jsonResult.getString("published_at")));
            }else if(blockType.equals("benchmark")){
                // The Editorial constructor reads the block JSON itself. Only the publish date is
                // parsed here.
                Editorial benchmarkContent = new Editorial(jsonResult);
                socialContent = benchmarkContent;
                benchmarkContent.setBlockPublishDate(dateFormat.parse(jsonResult.getString("published_at")));
            }
            if (!jsonResult.isNull("block_id")) {
                socialContent.setBlockId(jsonResult.getLong("block_id"));
            }
        } catch (JSONException ex) {
            // Both JSON and date-parse failures surface as ConversionException, which
            // parseNetworkResponse turns into a VolleyError.
            throw new ConversionException(ex+"");
        } catch (ParseException pe){
            throw new ConversionException(pe +"");
        }
        return socialContent;
    }

    private ArtistInfoContent parseArtistInfo(JSONObject bArtist) throws JSONException, ParseException {
        ArtistInfoContent artistContent = new ArtistInfoContent();
        artistContent.setId(bArtist.getLong("id"));
        artistContent.setArtistName(bArtist.getString("name"));
        // optString gives an empty string for missing text fields, so these never fail the parse.
        artistContent.setTerm(bArtist.optString("term"));
        artistContent.setGenre(bArtist.optString("genre"));
        artistContent.setLocation(bArtist.optString("location"));
        artistContent.setExcerpt(bArtist.optString("excerpt"));
        // A birthday of "0000-00-00" is treated as unknown and left unset rather than parsed.
        if (bArtist.isNull("birthday") == false && !bArtist.getString("birthday").equals("0000-00-00")){
            artistContent.setBirthday(shortDateFormat.parse(bArtist.getString("birthday")));
        }
        if (bArtist.isNull("started") == false){
            // Parsed with the year-only pattern, so a four-digit year gives the first instant of
            // that year in the default time zone.
            artistContent.setStarted(yearOnlyDateFormat.parse(bArtist.getString("started")));
        }
        if (bArtist.isNull("images") == false){
            JSONArray jsonResultArray = bArtist.getJSONArray("images");
            for (int k = 0; k < jsonResultArray.length(); k++) {
                // Retrieve the data for each item of the array
                JSONObject imageName = jsonResultArray.getJSONObject(k);
                // An image without "src" adds an empty name.
                artistContent.addArtistImageName(imageName.optString("src"));
            }
        }

        return artistContent;
    }

    private SocialFeedItem parseFeedItem(JSONObject objectSocial) throws JSONException, ParseException {
        SocialFeedItem socialFeedItem = new SocialFeedItem();
        socialFeedItem.setArtistUser(objectSocial.getString("username"));
        socialFeedItem.setNetwork(findNetworkByProvider(objectSocial.getString("provider")));
        socialFeedItem.setContent(objectSocial.getString("content"));
        // Unlike the optional fields below it, a missing username, provider, content or
        // published_at throws JSONException and fails the block.
        socialFeedItem.setDateTimePosted(dateFormat.parse(objectSocial.getString("published_at")));
        socialFeedItem.setDislikeCount(objectSocial.optInt("dislike_count"));
        socialFeedItem.setLikeCount(objectSocial.optInt("like_count"));
        socialFeedItem.setCommentsCount(objectSocial.optInt("comment_count"));
        socialFeedItem.setTitle(objectSocial.optString("title"));
        socialFeedItem.setRetweetCount(objectSocial.optInt("retweet_count"));
        socialFeedItem.setUrl(!objectSocial.isNull("link")?objectSocial.getString("link"):"");
        socialFeedItem.setUserImageUrl(!objectSocial.isNull("userimage")?objectSocial.getString("userimage"):"");
        socialFeedItem.setRealName(!objectSocial.isNull("realname")?objectSocial.getString("realname"):"");
        try {
            // A missing "type" key throws JSONException. The text "null" leaves the type unset,
            // and a name that is not a SocialItemType constant is printed and ignored.
            if(!objectSocial.getString("type").equals("null"))
            socialFeedItem.setItemType(SocialFeedItem.SocialItemType.valueOf(objectSocial.getString("type")));
        }catch (IllegalArgumentException iae){
            iae.printStackTrace();
        }
        if(!objectSocial.isNull("image")) socialFeedItem.setImageUrl(objectSocial.getString("image"));
        return socialFeedItem;
    }

    private SocialNetwork findNetworkByProvider(String provider) {
        // Matching is exact and case-sensitive: "TW", "FB" and "IG" map to their networks, and any
        // other code, such as "tw", falls back to TWITTER.
        SocialNetwork network = SocialNetwork.TWITTER;
        if (provider.equals("TW")) {
            network = SocialNetwork.TWITTER;
        } else if (provider.equals("FB")) {
            network = SocialNetwork.FACEBOOK;
        } else if (provider.equals("IG")) {
            network = SocialNetwork.INSTAGRAM;
        }
        return network;
    }
}
