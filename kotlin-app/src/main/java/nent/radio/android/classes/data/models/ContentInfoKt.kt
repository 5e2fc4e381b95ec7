/*
 * Builds ContentInfo display records from a channel, podcast or episode, each tagged with its
 * matching ContentType. Each extension copies overline, headline, body and share URL from its
 * model, then composes a localized subtitle through the application-wide context's resources. Only
 * the channel version also fills phone, sponsor and short description, taking most fields from its
 * current program.
 */
@file:JvmName("ContentInfoKt")

package nent.radio.android.classes.data.models

import nent.radio.android.R
import nent.radio.android.ViaplayRadioApplication
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.models.channel.Channel
import nent.radio.android.classes.data.models.podcast.Episode
import nent.radio.android.classes.data.models.podcast.Podcast

/**
 * Headline, share URL, phone and sponsor come from currentProgram, while overline, body and short
 * description come from the channel itself; sponsor text is stored raw and also formatted into the
 * subtitle with the prefix string.
 */
fun Channel.getContentInfo(): ContentInfo {
    val result = ContentInfo(ContentType.CHANNEL)
    result.overline = name
    result.headline = currentProgram.name
    result.body = description
    result.shareUrl = currentProgram.webUrl
    result.phone = currentProgram.phone
    result.sponsor = currentProgram.sponsor?.text
    result.shortDescription = shortDescription

    // Stays empty when the program has no sponsor, so subtitle is never null.
    var sponsor = ""

    if (currentProgram.sponsor != null) {
        sponsor = ViaplayRadioApplication.appContext.resources.getString(
            R.string.CHANNEL_DETAIL_sponsor_prefix, currentProgram.sponsor?.text)
    }

    result.subtitle = sponsor

    return result
}

/**
 * Overline and headline both take the podcast name, so they always match.
 */
fun Podcast.getContentInfo(): ContentInfo {
    val result = ContentInfo(ContentType.PODCAST)
    val resources = ViaplayRadioApplication.appContext.resources
    result.overline = name
    result.headline = name
    result.body = description

    // A null count is shown as 0.
    val seasons = resources.getQuantityString(R.plurals.seasons,
        numberOfSeasons ?: 0, numberOfSeasons ?: 0)

    val episodes = resources.getQuantityString(R.plurals.episodes,
        numberOfEpisodes ?: 0, numberOfEpisodes ?: 0)

    // Joins the two plural strings, e.g. "2 seasons - 14 episodes".
    result.subtitle = "${seasons} - ${episodes}"
    result.shareUrl = webUrl
    return result
}

/**
 * Season and episode are passed to the template as strings, so season 2 and episode 5 become "2"
 * and "5"; when the condition fails, subtitle stays empty rather than null.
 */
fun Episode.getContentInfo(): ContentInfo {
    val result = ContentInfo(ContentType.EPISODE)
    val resources = ViaplayRadioApplication.appContext.resources
    result.overline = title
    result.headline = title
    result.body = description

    var subtitle = ""

    // Episode number 0 means no season/episode subtitle is shown
    if (season != null && episode != null && episode != 0) {
        subtitle = resources.getString(R.string.PODCAST_DETAIL_podcast_subtitle,
            season.toString(), episode.toString())
    }

    result.subtitle = subtitle
    result.shareUrl = webUrl

    return result
}
