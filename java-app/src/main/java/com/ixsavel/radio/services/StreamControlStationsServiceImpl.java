/*
 * Wraps a Volley RequestQueue that the caller supplies. Each public call takes a URL from
 * ApiUrlHelper, puts it in the request class that parses that endpoint's answer, and passes it to
 * addRequest, which tags and queues it. Votes and likes are plain JsonObjectRequest POSTs without
 * a body, so their answers arrive as raw JSONObjects rather than DTOs. The tag given to each call
 * is what cancelRequestsTaggedWith later cancels by, so a caller that reuses one tag can drop all
 * of its pending calls together.
 */
package com.ixsavel.radio.services;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixsavel.radio.dto.Ad;
import com.ixsavel.radio.dto.Category;
import com.ixsavel.radio.dto.Client;
import com.ixsavel.radio.dto.ProgramItem;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.Settings;
import com.ixsavel.radio.dto.SocialContent;
import com.ixsavel.radio.dto.StationListType;
import com.ixsavel.radio.exceptions.ServiceException;
import com.ixsavel.radio.helpers.ApiUrlHelper;
import com.ixsavel.radio.requests.MTGAdRequest;
import com.ixsavel.radio.requests.MTGCategoryRequest;
import com.ixsavel.radio.requests.MTGClientRequest;
import com.ixsavel.radio.requests.MTGContentRequest;
import com.ixsavel.radio.requests.MTGSettingsRequest;
import com.ixsavel.radio.requests.MTGSocialStreamRequest;
import com.ixsavel.radio.requests.MTGStationsSimpleArrayRequest;
import com.ixsavel.radio.requests.MTGSubCategoryRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.List;

/**
 * The station API of the app: each call builds its URL through ApiUrlHelper, queues the request
 * class that parses that answer on the shared queue under the caller's tag, and answers through the
 * given listeners on the main thread. A call throws ServiceException when its request can't be
 * built or queued.
 */
public class StreamControlStationsServiceImpl {

    private static final String TAG = StreamControlStationsServiceImpl.class.getSimpleName();

    /**
     * May be null. Then every call throws ServiceException instead of queueing, and neither
     * listener of that call is ever invoked.
     */
    private final RequestQueue mRequestQueue;

    /**
     * The app flavor, sent with the client registration.
     */
    private final String mFlavor;

    public StreamControlStationsServiceImpl(RequestQueue requestQueue, String flavor) {
        mRequestQueue = requestQueue;
        mFlavor = flavor;
    }

    private void addRequest(Request<?> request, String tag) throws ServiceException {
        // The check comes before tagging, so a failed call leaves nothing queued and the request
        // object is simply discarded.
        if (mRequestQueue == null) {
            throw new ServiceException(TAG + ": no request queue for " + request.getUrl());
        }
        // The tag must be set before add, because cancelAll matches the tags of queued requests.
        request.setTag(tag);
        mRequestQueue.add(request);
    }

    public void getApplicationSettings(String app, String version, String lang, Response.Listener<Settings> listener,
                                       Response.ErrorListener errorListener, String tag) throws ServiceException {
        // The request is queued without a body; app, version and lang only shape the URL.
        addRequest(new MTGSettingsRequest(ApiUrlHelper.getSettingsUrl(app, version, lang), null, listener, errorListener), tag);
    }

    /**
     * Registers the device (its ANDROID_ID) as a client; a device registered before gets its
     * client back.
     */
    public void registerClient(String deviceId, Response.Listener<Client> listener, Response.ErrorListener errorListener,
                               String tag) throws ServiceException {
        // For example, deviceId "abc" with flavor "radio" sends
        // {"device_id":"abc","platform":"android","device":<Build.MODEL>,"app":"radio"}. A null
        // deviceId or flavor leaves that key out, because JSONObject.put with a null value removes
        // the key.
        JSONObject body = new JSONObject();
        try {
            body.put("device_id", deviceId);
            body.put("platform", "android");
            body.put("device", Build.MODEL);
            body.put("app", mFlavor);
        } catch (JSONException e) {
            throw new ServiceException("Cannot build the client registration", e);
        }
        // The same device id also goes into the URL, so it travels both in the path ApiUrlHelper
        // builds and in the body.
        addRequest(new MTGClientRequest(ApiUrlHelper.getRegisterClientUrl(deviceId), body, listener, errorListener), tag);
    }

    public void showClientInfo(String clientId, Response.Listener<Client> listener, Response.ErrorListener errorListener,
                               String tag) throws ServiceException {
        // Reuses MTGClientRequest without a body, so lookup and registration both answer with a
        // Client.
        addRequest(new MTGClientRequest(ApiUrlHelper.getClientUrl(clientId), null, listener, errorListener), tag);
    }

    /**
     * The stations of the given list type; with a non-empty updatedTime only those changed after it.
     */
    public void getStations(Response.Listener<List<RadioStation>> listener, Response.ErrorListener errorListener, String tag,
                            String updatedTime, StationListType listType) throws ServiceException {
        addRequest(new MTGStationsSimpleArrayRequest(ApiUrlHelper.getStationsUrl(updatedTime), null, listener, errorListener,
                listType), tag);
    }

    public void getStations(Response.Listener<List<RadioStation>> listener, Response.ErrorListener errorListener, String tag,
                            StationListType listType) throws ServiceException {
        // Delegates with an empty updatedTime, which is the full-list case of the method above.
        getStations(listener, errorListener, tag, "", listType);
    }

    public void getCategoriesForStation(long stationId, Response.Listener<List<Category>> listener,
                                        Response.ErrorListener errorListener, String tag) throws ServiceException {
        addRequest(new MTGCategoryRequest(ApiUrlHelper.getCategoriesForStationUrl(stationId), null, listener, errorListener), tag);
    }

    /**
     * The sub-categories of a category given by its slug or its id.
     */
    public void getSubCategoriesForCategory(String slugOrId, Response.Listener<List<Category>> listener,
                                            Response.ErrorListener errorListener, String tag) throws ServiceException {
        addRequest(new MTGSubCategoryRequest(ApiUrlHelper.getSubCategoriesUrl(slugOrId), null, listener, errorListener), tag);
    }

    /**
     * The episodes of a category given by its slug or its id, newest first.
     */
    public void getContentsForCategory(String slugOrId, Response.Listener<List<ProgramItem>> listener,
                                       Response.ErrorListener errorListener, String tag) throws ServiceException {
        addRequest(new MTGContentRequest(ApiUrlHelper.getCategoryContentsUrl(slugOrId), null, listener, errorListener), tag);
    }

    /**
     * The social stream of a channel between from and to, or the latest blocks when both are null.
     * clientId may be empty (no client yet); with one, the client's votes and likes are marked.
     */
    public void getSocialStreamFromChannel(Context context, String clientId, long channelId, String app, String lang,
                                           Date from, Date to, Response.Listener<List<SocialContent>> listener,
                                           Response.ErrorListener errorListener, String tag) throws ServiceException {
        // The context argument is not passed on; only the URL depends on the client, channel, app,
        // lang and the two dates.
        addRequest(new MTGSocialStreamRequest(ApiUrlHelper.getSocialStreamUrl(clientId, channelId, app, lang, from, to), null,
                listener, errorListener), tag);
    }

    /**
     * The timeline block of the song a channel plays under a stream title (Base64); an empty list
     * when there is none.
     */
    public void getSocialTimeLineBySongTitle(long channelId, String titleBase64, Response.Listener<List<SocialContent>> listener,
                                             Response.ErrorListener errorListener, String tag) throws ServiceException {
        // Shares MTGSocialStreamRequest with the channel stream, so both answers arrive as
        // List<SocialContent>.
        addRequest(new MTGSocialStreamRequest(ApiUrlHelper.getSocialBySongTitleUrl(channelId, titleBase64), null, listener,
                errorListener), tag);
    }

    /**
     * A client's vote on a song, direction "up" or "down".
     */
    public void voteSong(String songId, String clientId, String direction, long channelId, Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener, String tag) throws ServiceException {
        // All parameters travel in the URL ApiUrlHelper builds. A response that isn't a JSON
        // object reaches errorListener as a parse error instead of reaching listener.
        addRequest(new JsonObjectRequest(Request.Method.POST, ApiUrlHelper.getVoteSongUrl(songId, clientId, direction, channelId),
                null, listener, errorListener), tag);
    }

    public void likeEditorial(String editorialId, String clientId, long channelId, Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener, String tag) throws ServiceException {
        // Same POST shape as voteSong; like and dislike differ only in the URL ApiUrlHelper
        // builds.
        addRequest(new JsonObjectRequest(Request.Method.POST, ApiUrlHelper.getLikeEditorialUrl(editorialId, clientId, channelId),
                null, listener, errorListener), tag);
    }

    public void dislikeEditorial(String editorialId, String clientId, long channelId, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener, String tag) throws ServiceException {
        addRequest(new JsonObjectRequest(Request.Method.POST, ApiUrlHelper.getDislikeEditorialUrl(editorialId, clientId, channelId),
                null, listener, errorListener), tag);
    }

    /**
     * The ad set-ups (takeovers and prerolls) for an app version.
     */
    public void getAdListing(Response.Listener<List<Ad>> listener, String version, Response.ErrorListener errorListener,
                             String tag) throws ServiceException {
        // Unlike the other calls, listener comes before version here, so the argument order must
        // be followed exactly.
        addRequest(new MTGAdRequest(ApiUrlHelper.getAdListingUrl(version), null, listener, errorListener), tag);
    }

    public void cancelRequestsTaggedWith(String tag) throws ServiceException {
        if (mRequestQueue == null) {
            throw new ServiceException(TAG + ": no request queue");
        }
        // Volley compares tags by identity (==), so pass the same String object used when
        // queueing. A null tag makes Volley throw IllegalArgumentException. Cancelled requests
        // never call their listeners, not even the error listener.
        mRequestQueue.cancelAll(tag);
    }
}
