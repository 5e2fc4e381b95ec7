/*
 * Reads and writes the app's local state as keys in a Preferences DataStore, with lists and
 * objects stored as JSON strings through the shared json helper. Every access goes through read or
 * edit, which take the companion-wide mutex. The non-suspending setters go through write, which
 * launches edit on a background scope, while the resets and the settings savers suspend until
 * their edit is done. The DataStore, mutex and scope live in the companion, so separately injected
 * instances act as one.
 */
package nent.radio.android.classes.data.dataStore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer
import nent.radio.android.classes.data.enums.Vote
import nent.radio.android.classes.data.models.Ad
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.data.models.User
import nent.radio.android.classes.data.models.settings.Settings
import nent.radio.android.classes.helpers.json

/**
 * Local state of the app, kept in one Preferences DataStore file: the onboarding flag, dismissed
 * banners, the keep-listening items, episode progress, song votes, the user, cached settings and
 * ad settings, and the Firebase token.
 *
 * Every instance works on the same DataStore. Plain setters return at once and write in the
 * background; reads and writes share one lock taken in call order, so a read made after a setter
 * returned sees what it wrote.
 */
class DataStoreManager @Inject constructor(@ApplicationContext private val context: Context) {

    companion object {
        private const val DATA_STORE_NAME = "radio"

        private val ONBOARDING_COMPLETED = booleanPreferencesKey("onboarding_completed")
        private val DISABLED_BANNERS = stringSetPreferencesKey("disabled_banners")
        private val SAVED_ITEMS = stringPreferencesKey("saved_items")
        private val ADS_SETTINGS = stringPreferencesKey("ads_settings")
        private val SETTINGS = stringPreferencesKey("settings")
        private val USER = stringPreferencesKey("user")
        private val FIREBASE_TOKEN = stringPreferencesKey("firebase_token")

        // The player saves progress under the media id as a String and the lists read it with the
        // episode's Int id; both end in the same key.
        private fun episodeProgressKey(id: String) = intPreferencesKey("episode_progress_$id")
        /**
         * One key per song id, holding the Vote name.
         */
        private fun voteKey(id: String) = stringPreferencesKey("vote_$id")

        private val savedItemsSerializer = ListSerializer(PlayableItem.serializer())
        private val adsSerializer = ListSerializer(Ad.serializer())

        // Two DataStores on one file fail, so there is one per file for the whole process.
        private val dataStores = HashMap<String, DataStore<Preferences>>()
        private val lock = Mutex()
        /**
         * SupervisorJob keeps one failed write from cancelling the scope, so later writes still
         * run.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        private fun dataStoreOf(context: Context): DataStore<Preferences> = synchronized(dataStores) {
            // Resolving through applicationContext gives every caller the same file path, and so
            // the same map key.
            val file = context.applicationContext.preferencesDataStoreFile(DATA_STORE_NAME)
            // getOrPut creates the DataStore only on the first call for a path; later calls reuse
            // it.
            dataStores.getOrPut(file.absolutePath) { PreferenceDataStoreFactory.create { file } }
        }
    }

    private val dataStore = dataStoreOf(context)

    private suspend fun read(): Preferences = lock.withLock { dataStore.data.first() }

    private suspend fun edit(transform: (MutablePreferences) -> Unit) {
        // transform runs inside DataStore's edit on the current stored values, so
        // read-modify-write setters such as savePlayableItem see every earlier write.
        lock.withLock { dataStore.edit { transform(it) } }
    }

    /**
     * Starts the write on the caller's thread, so it takes its place on the lock before this
     * returns, and finishes it in the background.
     */
    private fun write(transform: (MutablePreferences) -> Unit) {
        // Without UNDISPATCHED, the coroutine might reach the lock only after a later read, and
        // that read would then miss this write.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { edit(transform) }
    }

    // Firebase token

    fun saveFirebaseToken(token: String) = write { it[FIREBASE_TOKEN] = token }

    /**
     * Null until saveFirebaseToken has written a token.
     */
    suspend fun getFirebaseToken(): String? = read()[FIREBASE_TOKEN]

    // Onboarding

    suspend fun shouldShowOnboardingGuide(): Boolean = read()[ONBOARDING_COMPLETED] != true

    fun completeGuide() = write { it[ONBOARDING_COMPLETED] = true }

    /**
     * Suspends until the key is removed, unlike completeGuide, which only queues its write.
     */
    suspend fun resetOnboarding() = edit { it.remove(ONBOARDING_COMPLETED) }

    // Info banners

    suspend fun isBannerDisabled(id: String): Boolean = read()[DISABLED_BANNERS]?.contains(id) == true

    fun disableBanner(id: String) = write {
        // This is a set union, so adding an id that is already there leaves the set unchanged.
        // With no set stored yet, it starts from empty.
        it[DISABLED_BANNERS] = (it[DISABLED_BANNERS] ?: emptySet()) + id
    }

    // Keep listening

    /**
     * The last played item comes first.
     */
    suspend fun getSavedItems(): ArrayList<PlayableItem> = savedItems(read())

    /**
     * Puts the item first; an earlier entry with the same id is dropped.
     */
    fun savePlayableItem(item: PlayableItem) = write { preferences ->
        val items = savedItems(preferences)
        // Example: stored [B, A, C] and item A give [B, C] here, then [A, B, C] after the insert.
        items.removeAll { it.id == item.id }
        items.add(0, item)
        preferences[SAVED_ITEMS] = json.encodeToString(savedItemsSerializer, items)
    }

    fun removePlayableItem(id: String) = write { preferences ->
        val items = savedItems(preferences)
        items.removeAll { it.id == id }
        // An id that is not in the list leaves it unchanged, but the list is still written back.
        preferences[SAVED_ITEMS] = json.encodeToString(savedItemsSerializer, items)
    }

    suspend fun resetKeepListening() = edit { it.remove(SAVED_ITEMS) }

    private fun savedItems(preferences: Preferences): ArrayList<PlayableItem> {
        // With no stored value this yields a new empty list. The result is always a fresh
        // ArrayList, so callers can change it without touching the stored data.
        return preferences[SAVED_ITEMS]?.let { ArrayList(json.decodeFromString(savedItemsSerializer, it)) }
            ?: ArrayList()
    }

    // Episode progress, in seconds

    fun saveEpisodeProgress(id: String, seconds: Int) = write { it[episodeProgressKey(id)] = seconds }

    /**
     * 0 when nothing was saved for the episode.
     */
    suspend fun getEpisodeProgress(id: Int): Int = read()[episodeProgressKey(id.toString())] ?: 0

    // Song votes

    suspend fun getVoteById(id: String): Vote = read()[voteKey(id)]?.let { Vote.valueOf(it) } ?: Vote.NONE

    /**
     * Stores the name, which getVoteById turns back with Vote.valueOf. A stored name that matches
     * no constant makes that read throw.
     */
    fun saveVote(id: String, vote: Vote) = write { it[voteKey(id)] = vote.name }

    // User

    /**
     * A user with no birth date and no gender until one is saved.
     */
    suspend fun getUser(): User = read()[USER]?.let { json.decodeFromString(User.serializer(), it) } ?: User()

    /**
     * Replaces the whole stored user with this one.
     */
    fun updateUser(user: User) = write { it[USER] = json.encodeToString(User.serializer(), user) }

    // Settings

    suspend fun getSettings(): Settings? = read()[SETTINGS]?.let { json.decodeFromString(Settings.serializer(), it) }

    /**
     * Once this returns, a later getSettings call is sure to see the new value.
     */
    suspend fun saveSettings(settings: Settings) = edit {
        it[SETTINGS] = json.encodeToString(Settings.serializer(), settings)
    }

    // Ad settings

    suspend fun getAdsSettings(): ArrayList<Ad>? = read()[ADS_SETTINGS]?.let { ArrayList(json.decodeFromString(adsSerializer, it)) }

    /**
     * Ads are kept as one JSON list, and getAdsSettings returns null until this has run once.
     */
    suspend fun saveAdsSettings(ads: ArrayList<Ad>) = edit {
        it[ADS_SETTINGS] = json.encodeToString(adsSerializer, ads)
    }
}
